/*
 * Wraps one inflated row layout and exposes its sixteen TextViews as public final fields, so
 * callers reach each view without their own findViewById calls. Both inflate overloads end in
 * bind. bind can also be called on a view already inflated from this layout. It looks up each
 * child id in a fixed order and builds the object only once every lookup succeeds. A root that
 * lacks a required id causes an exception naming that id, and a root that is not a LinearLayout
 * fails at the cast. Instances hold nothing beyond the views they were built with.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepssettlmentListviewRowBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every child field below is found somewhere
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNo;

  @NonNull
  public final TextView actionDate;

  @NonNull
  public final TextView actionRemarks;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView charge;

  @NonNull
  public final TextView discPer;

  @NonNull
  public final TextView discRs;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView trnDate;

  @NonNull
  public final TextView trnID;

  @NonNull
  public final TextView trnType;

  @NonNull
  public final TextView trnsAmount;

  @NonNull
  public final TextView txtMode;

  @NonNull
  public final TextView utr;

  /**
   * Private, so bind is the only way to get an instance, and every field comes from a lookup there
   * that returned non-null.
   */
  private AepssettlmentListviewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNo, @NonNull TextView actionDate, @NonNull TextView actionRemarks,
      @NonNull TextView amount, @NonNull TextView bankName, @NonNull TextView charge,
      @NonNull TextView discPer, @NonNull TextView discRs, @NonNull TextView remarks,
      @NonNull TextView status, @NonNull TextView trnDate, @NonNull TextView trnID,
      @NonNull TextView trnType, @NonNull TextView trnsAmount, @NonNull TextView txtMode,
      @NonNull TextView utr) {
    this.rootView = rootView;
    this.accountNo = accountNo;
    this.actionDate = actionDate;
    this.actionRemarks = actionRemarks;
    this.amount = amount;
    this.bankName = bankName;
    this.charge = charge;
    this.discPer = discPer;
    this.discRs = discRs;
    this.remarks = remarks;
    this.status = status;
    this.trnDate = trnDate;
    this.trnID = trnID;
    this.trnType = trnType;
    this.trnsAmount = trnsAmount;
    this.txtMode = txtMode;
    this.utr = utr;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a container, and nothing is attached.
   */
  @NonNull
  public static AepssettlmentListviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is then used to
   * add the view.
   */
  @NonNull
  public static AepssettlmentListviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated row rather than parent, which bind
    // needs; parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.aepssettlment_listview_row, parent, false);
    // Attaching is done by hand after inflation, so the row is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepssettlmentListviewRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Lookups run in field order, so when several ids are absent only the first one, counting from
    // accountNo, is reported.
    missingId: {
      id = R.id.accountNo;
      TextView accountNo = ViewBindings.findChildViewById(rootView, id);
      if (accountNo == null) {
        break missingId;
      }

      id = R.id.actionDate;
      TextView actionDate = ViewBindings.findChildViewById(rootView, id);
      if (actionDate == null) {
        break missingId;
      }

      id = R.id.actionRemarks;
      TextView actionRemarks = ViewBindings.findChildViewById(rootView, id);
      if (actionRemarks == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.charge;
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.discPer;
      TextView discPer = ViewBindings.findChildViewById(rootView, id);
      if (discPer == null) {
        break missingId;
      }

      id = R.id.discRs;
      TextView discRs = ViewBindings.findChildViewById(rootView, id);
      if (discRs == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.trnDate;
      TextView trnDate = ViewBindings.findChildViewById(rootView, id);
      if (trnDate == null) {
        break missingId;
      }

      id = R.id.trnID;
      TextView trnID = ViewBindings.findChildViewById(rootView, id);
      if (trnID == null) {
        break missingId;
      }

      // The id here is trn_type while the field is trnType; renaming either side needs the other
      // kept in step.
      id = R.id.trn_type;
      TextView trnType = ViewBindings.findChildViewById(rootView, id);
      if (trnType == null) {
        break missingId;
      }

      id = R.id.trnsAmount;
      TextView trnsAmount = ViewBindings.findChildViewById(rootView, id);
      if (trnsAmount == null) {
        break missingId;
      }

      // Same kind of mismatch: id txt_mode feeds field txtMode.
      id = R.id.txt_mode;
      TextView txtMode = ViewBindings.findChildViewById(rootView, id);
      if (txtMode == null) {
        break missingId;
      }

      id = R.id.utr;
      TextView utr = ViewBindings.findChildViewById(rootView, id);
      if (utr == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new AepssettlmentListviewRowBinding((LinearLayout) rootView, accountNo, actionDate,
          actionRemarks, amount, bankName, charge, discPer, discRs, remarks, status, trnDate, trnID,
          trnType, trnsAmount, txtMode, utr);
    }
    // Example: if bankName is the first missing view, id still holds R.id.bankName from its
    // assignment, and getResourceName turns it into the full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
