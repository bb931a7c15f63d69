/*
 * Binds the customdialog_temp_booking layout to typed references. These are the LinearLayout root,
 * two Buttons, two RadioButtons, five TextViews, a TableLayout and a nested LinearLayout. Both
 * inflate overloads inflate the layout and pass the tree to bind. bind looks the children up by id
 * in field order and returns the holder only when all are found. customdialog is the root itself
 * rather than a searched child, so getRoot and customdialog hand back the same view. The first
 * absent id ends the lookups and is reported in a NullPointerException.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class CustomdialogTempBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookId;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TableLayout cardtopuplist;

  @NonNull
  public final LinearLayout customdialog;

  @NonNull
  public final LinearLayout paymentOptionLayout;

  @NonNull
  public final RadioButton radioOnliePayment;

  @NonNull
  public final RadioButton radioWallet;

  @NonNull
  public final TextView tdiscount;

  @NonNull
  public final TextView tfare;

  @NonNull
  public final TextView ticketId;

  @NonNull
  public final TextView txtnote;

  private CustomdialogTempBookingBinding(@NonNull LinearLayout rootView, @NonNull TextView bookId,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull TableLayout cardtopuplist,
      @NonNull LinearLayout customdialog, @NonNull LinearLayout paymentOptionLayout,
      @NonNull RadioButton radioOnliePayment, @NonNull RadioButton radioWallet,
      @NonNull TextView tdiscount, @NonNull TextView tfare, @NonNull TextView ticketId,
      @NonNull TextView txtnote) {
    this.rootView = rootView;
    this.bookId = bookId;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cardtopuplist = cardtopuplist;
    this.customdialog = customdialog;
    this.paymentOptionLayout = paymentOptionLayout;
    this.radioOnliePayment = radioOnliePayment;
    this.radioWallet = radioWallet;
    this.tdiscount = tdiscount;
    this.tfare = tfare;
    this.ticketId = ticketId;
    this.txtnote = txtnote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomdialogTempBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomdialogTempBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customdialog_temp_booking, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null. addView is
      // given the root inflated against that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomdialogTempBookingBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run here, book_id through txtnote, and id is set before each. For example, a
    // tree missing radio_wallet breaks out with id equal to R.id.radio_wallet, and the last four
    // lookups never run.
    missingId: {
      id = R.id.book_id;
      TextView bookId = ViewBindings.findChildViewById(rootView, id);
      if (bookId == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cardtopuplist;
      TableLayout cardtopuplist = ViewBindings.findChildViewById(rootView, id);
      if (cardtopuplist == null) {
        break missingId;
      }

      // Taken by cast from the root, not searched. id still holds R.id.cardtopuplist at this
      // point, and a non-LinearLayout root fails here with ClassCastException.
      LinearLayout customdialog = (LinearLayout) rootView;

      id = R.id.paymentOptionLayout;
      LinearLayout paymentOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionLayout == null) {
        break missingId;
      }

      id = R.id.radio_onlie_payment;
      RadioButton radioOnliePayment = ViewBindings.findChildViewById(rootView, id);
      if (radioOnliePayment == null) {
        break missingId;
      }

      id = R.id.radio_wallet;
      RadioButton radioWallet = ViewBindings.findChildViewById(rootView, id);
      if (radioWallet == null) {
        break missingId;
      }

      id = R.id.tdiscount;
      TextView tdiscount = ViewBindings.findChildViewById(rootView, id);
      if (tdiscount == null) {
        break missingId;
      }

      id = R.id.tfare;
      TextView tfare = ViewBindings.findChildViewById(rootView, id);
      if (tfare == null) {
        break missingId;
      }

      id = R.id.ticket_id;
      TextView ticketId = ViewBindings.findChildViewById(rootView, id);
      if (ticketId == null) {
        break missingId;
      }

      id = R.id.txtnote;
      TextView txtnote = ViewBindings.findChildViewById(rootView, id);
      if (txtnote == null) {
        break missingId;
      }

      // Every argument has been null-checked or cast from the non-null root above, which keeps the
      // @NonNull field annotations true.
      return new CustomdialogTempBookingBinding((LinearLayout) rootView, bookId, btnCancel,
          btnConfirm, cardtopuplist, customdialog, paymentOptionLayout, radioOnliePayment,
          radioWallet, tdiscount, tfare, ticketId, txtnote);
    }
    // Produces names like "com.calmelix:id/radio_wallet" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
