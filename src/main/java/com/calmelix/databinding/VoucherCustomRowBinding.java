/*
 * Binds the voucher_custom_row layout, whose root must be a RelativeLayout, to eight typed child
 * fields: six TextViews, an ImageView and a TableLayout. Inflation creates the tree and passes its
 * root to bind. Bind looks up the children by ID in a fixed order and either builds the binding or
 * throws a NullPointerException naming the first ID it could not resolve.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class VoucherCustomRowBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ImageView cancelVoucher;

  @NonNull
  public final TableLayout cardTable2;

  @NonNull
  public final TextView firmname;

  @NonNull
  public final TextView refNo;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView vdate;

  @NonNull
  public final TextView voucherNo;

  private VoucherCustomRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull ImageView cancelVoucher, @NonNull TableLayout cardTable2,
      @NonNull TextView firmname, @NonNull TextView refNo, @NonNull TextView remarks,
      @NonNull TextView vdate, @NonNull TextView voucherNo) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancelVoucher = cancelVoucher;
    this.cardTable2 = cardTable2;
    this.firmname = firmname;
    this.refNo = refNo;
    this.remarks = remarks;
    this.vdate = vdate;
    this.voucherNo = voucherNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCustomRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherCustomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attachToRoot false yields matching layout parameters without
    // attaching. The addView below then attaches, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.voucher_custom_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherCustomRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancel_voucher;
      ImageView cancelVoucher = ViewBindings.findChildViewById(rootView, id);
      if (cancelVoucher == null) {
        break missingId;
      }

      id = R.id.cardTable2;
      TableLayout cardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTable2 == null) {
        break missingId;
      }

      id = R.id.firmname;
      TextView firmname = ViewBindings.findChildViewById(rootView, id);
      if (firmname == null) {
        break missingId;
      }

      id = R.id.refNo;
      TextView refNo = ViewBindings.findChildViewById(rootView, id);
      if (refNo == null) {
        break missingId;
      }

      id = R.id.remarks;
      // The remarks ID is bound here as a TextView. Because the generic lookup casts to the
      // declared type, a view under this ID whose class is not a TextView would raise
      // ClassCastException instead of the missing-ID error.
      TextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.vdate;
      TextView vdate = ViewBindings.findChildViewById(rootView, id);
      if (vdate == null) {
        break missingId;
      }

      id = R.id.voucherNo;
      TextView voucherNo = ViewBindings.findChildViewById(rootView, id);
      if (voucherNo == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed, so a root that is not a
      // RelativeLayout surfaces as ClassCastException here.
      return new VoucherCustomRowBinding((RelativeLayout) rootView, amount, cancelVoucher,
          cardTable2, firmname, refNo, remarks, vdate, voucherNo);
    }
    // For example, with amount and cancel_voucher found but cardTable2 absent, id is
    // R.id.cardTable2 and its resource name ends the message; later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
