/*
 * Binds the offline_report_row layout, a root LinearLayout holding nine TextViews and the Button
 * downloadReceipt, into typed fields. inflate builds a new tree and routes it into bind, which
 * checks the ten ids in order and either constructs the binding or throws naming the first one
 * absent. Each bound row owns its own views, so fields read from one binding never refer to
 * another row's widgets.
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

public final class OfflineReportRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView billNo;

  @NonNull
  public final TextView custMobileno;

  @NonNull
  public final TextView custName;

  @NonNull
  public final TextView custNo;

  /**
   * The only non-TextView child; a view under download_receipt that is not a Button fails the
   * lookup's cast.
   */
  @NonNull
  public final Button downloadReceipt;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView trnDate;

  @NonNull
  public final TextView trnId;

  /**
   * Private, so only bind creates instances, and it does so after all ten lookups returned
   * non-null.
   */
  private OfflineReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView billNo, @NonNull TextView custMobileno, @NonNull TextView custName,
      @NonNull TextView custNo, @NonNull Button downloadReceipt, @NonNull TextView serviceName,
      @NonNull TextView status, @NonNull TextView trnDate, @NonNull TextView trnId) {
    this.rootView = rootView;
    this.amount = amount;
    this.billNo = billNo;
    this.custMobileno = custMobileno;
    this.custName = custName;
    this.custNo = custNo;
    this.downloadReceipt = downloadReceipt;
    this.serviceName = serviceName;
    this.status = status;
    this.trnDate = trnDate;
    this.trnId = trnId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is not part of any view hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row's own root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.offline_report_row, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineReportRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups follow field order and the first missing id ends the search. For example, if
      // amount, bill_no and cust_mobileno resolve but cust_name does not, id is R.id.cust_name and
      // the six remaining lookups are skipped.
      TextView amount = ViewBindings.findChildViewById(rootView, R.id.amount);
      if (amount == null) {
        id = R.id.amount;
        break missingId;
      }

      TextView billNo = ViewBindings.findChildViewById(rootView, R.id.bill_no);
      if (billNo == null) {
        id = R.id.bill_no;
        break missingId;
      }

      TextView custMobileno = ViewBindings.findChildViewById(rootView, R.id.cust_mobileno);
      if (custMobileno == null) {
        id = R.id.cust_mobileno;
        break missingId;
      }

      TextView custName = ViewBindings.findChildViewById(rootView, R.id.cust_name);
      if (custName == null) {
        id = R.id.cust_name;
        break missingId;
      }

      TextView custNo = ViewBindings.findChildViewById(rootView, R.id.cust_no);
      if (custNo == null) {
        id = R.id.cust_no;
        break missingId;
      }

      // The generic lookup result is cast to Button at this assignment, so a mismatched widget
      // type throws ClassCastException here.
      Button downloadReceipt = ViewBindings.findChildViewById(rootView, R.id.download_receipt);
      if (downloadReceipt == null) {
        id = R.id.download_receipt;
        break missingId;
      }

      TextView serviceName = ViewBindings.findChildViewById(rootView, R.id.service_name);
      if (serviceName == null) {
        id = R.id.service_name;
        break missingId;
      }

      // The id is the bare name status, and it must exist in this layout under exactly that name.
      TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        id = R.id.status;
        break missingId;
      }

      TextView trnDate = ViewBindings.findChildViewById(rootView, R.id.trn_date);
      if (trnDate == null) {
        id = R.id.trn_date;
        break missingId;
      }

      TextView trnId = ViewBindings.findChildViewById(rootView, R.id.trn_id);
      if (trnId == null) {
        id = R.id.trn_id;
        break missingId;
      }

      // Reached only when all ten children were found; a root of any class other than LinearLayout
      // throws ClassCastException here.
      return new OfflineReportRowBinding((LinearLayout) rootView, amount, billNo, custMobileno,
          custName, custNo, downloadReceipt, serviceName, status, trnDate, trnId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name of the first absent
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
