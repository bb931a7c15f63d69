/*
 * Binds the custom_cancel_dialog layout to typed references: two Buttons, six TextViews, a
 * TableLayout and the LinearLayout root. The inflate overloads inflate the layout and hand the
 * tree to bind. bind looks up each child id in order and builds the holder once all are found. The
 * root is exposed twice, through getRoot and through customdialog, which is assigned the root view
 * itself rather than a looked-up child. A missing child id ends the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class CustomCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView cancelBookId;

  @NonNull
  public final TextView cancelFee;

  @NonNull
  public final TextView cancelId;

  @NonNull
  public final TextView cancelPercent;

  @NonNull
  public final TextView cancelRefund;

  @NonNull
  public final TextView cancelTicketId;

  @NonNull
  public final TableLayout cardtopuplist;

  /**
   * Same object as rootView. bind assigns it from the root without a lookup, so it can never be
   * the view reported missing.
   */
  @NonNull
  public final LinearLayout customdialog;

  @NonNull
  public final TextView txtnote;

  private CustomCancelDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TextView cancelBookId, @NonNull TextView cancelFee,
      @NonNull TextView cancelId, @NonNull TextView cancelPercent, @NonNull TextView cancelRefund,
      @NonNull TextView cancelTicketId, @NonNull TableLayout cardtopuplist,
      @NonNull LinearLayout customdialog, @NonNull TextView txtnote) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cancelBookId = cancelBookId;
    this.cancelFee = cancelFee;
    this.cancelId = cancelId;
    this.cancelPercent = cancelPercent;
    this.cancelRefund = cancelRefund;
    this.cancelTicketId = cancelTicketId;
    this.cardtopuplist = cardtopuplist;
    this.customdialog = customdialog;
    this.txtnote = txtnote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only provides layout parameters and bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.custom_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCancelDialogBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run before the holder is built, and id holds the id of the lookup in progress,
    // so a break reports the first absent view. For example, without cancel_percent, the
    // cancel_refund, cancel_ticket_id, cardtopuplist and txtnote lookups are skipped.
    missingId: {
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

      id = R.id.cancel_book_id;
      TextView cancelBookId = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookId == null) {
        break missingId;
      }

      id = R.id.cancel_fee;
      TextView cancelFee = ViewBindings.findChildViewById(rootView, id);
      if (cancelFee == null) {
        break missingId;
      }

      id = R.id.cancel_id;
      TextView cancelId = ViewBindings.findChildViewById(rootView, id);
      if (cancelId == null) {
        break missingId;
      }

      id = R.id.cancel_percent;
      TextView cancelPercent = ViewBindings.findChildViewById(rootView, id);
      if (cancelPercent == null) {
        break missingId;
      }

      id = R.id.cancel_refund;
      TextView cancelRefund = ViewBindings.findChildViewById(rootView, id);
      if (cancelRefund == null) {
        break missingId;
      }

      id = R.id.cancel_ticket_id;
      TextView cancelTicketId = ViewBindings.findChildViewById(rootView, id);
      if (cancelTicketId == null) {
        break missingId;
      }

      id = R.id.cardtopuplist;
      TableLayout cardtopuplist = ViewBindings.findChildViewById(rootView, id);
      if (cardtopuplist == null) {
        break missingId;
      }

      // customdialog is taken from the root itself, so id is left unchanged and this step cannot
      // break out of the block. findChildViewById searches only descendants, so it would never
      // return the root.
      LinearLayout customdialog = (LinearLayout) rootView;

      id = R.id.txtnote;
      TextView txtnote = ViewBindings.findChildViewById(rootView, id);
      if (txtnote == null) {
        break missingId;
      }

      // The same root reference is passed as both rootView and customdialog, so getRoot() and
      // customdialog always return one object.
      return new CustomCancelDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          cancelBookId, cancelFee, cancelId, cancelPercent, cancelRefund, cancelTicketId,
          cardtopuplist, customdialog, txtnote);
    }
    // The full resource name is reported, e.g. "com.calmelix:id/cancel_fee" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
