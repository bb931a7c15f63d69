/*
 * Gives typed access to the dialog_creditcard_confirmation layout: two Buttons and five TextViews
 * under a LinearLayout root. inflate turns the layout resource into a view tree, optionally adds
 * it to a parent, then passes the root to bind. bind looks up the seven children by ID in a fixed
 * order and, if all are present, wraps them in an immutable holder. Otherwise it throws a
 * NullPointerException that names the first ID it could not find.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogCreditcardConfirmationBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it typed as LinearLayout
   * rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvMobNo;

  /**
   * The constructor is private; bind, reached directly or through inflate, is the only caller, and
   * it passes a view only after checking that it is non-null.
   */
  private DialogCreditcardConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull TextView tvAmount,
      @NonNull TextView tvCardName, @NonNull TextView tvCardNumber, @NonNull TextView tvCharge,
      @NonNull TextView tvMobNo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvAmount = tvAmount;
    this.tvCardName = tvCardName;
    this.tvCardNumber = tvCardNumber;
    this.tvCharge = tvCharge;
    this.tvMobNo = tvMobNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreditcardConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no layout parameters from any
    // container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreditcardConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment happens, if requested, in the
    // next step, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_creditcard_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreditcardConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Order matters for the error: if both tv_amount and tv_mob_no were absent, id would be
    // R.id.tv_amount at the break, so only tv_amount would be reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_mob_no;
      TextView tvMobNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMobNo == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a LinearLayout raises
      // ClassCastException only when all seven children exist.
      return new DialogCreditcardConfirmationBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          tvAmount, tvCardName, tvCardNumber, tvCharge, tvMobNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
