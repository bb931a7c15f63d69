/*
 * Holds typed references to the eleven child views of the activity_ip_credit_card layout: six
 * EditText fields, a Button, a CardView, a RelativeLayout, a Spinner and a TextView. Inflation
 * through either inflate overload ends in bind, which can also be called on a tree inflated
 * elsewhere. bind checks the ids one by one and returns a binding only if all are present;
 * otherwise it throws, so no field of a built instance is ever null. The LinearLayout root is kept
 * privately and returned unchanged by getRoot.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityIpCreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayment;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText edtAmt;

  @NonNull
  public final EditText edtCcnumber;

  @NonNull
  public final EditText edtChn;

  @NonNull
  public final EditText edtMobno;

  @NonNull
  public final EditText edtRemarks;

  @NonNull
  public final EditText edtSmsPin;

  @NonNull
  public final RelativeLayout rlCardDetails;

  @NonNull
  public final Spinner spPaymentOption;

  @NonNull
  public final TextView tvCardDetails;

  /**
   * Private, so bind is the single source of instances and the one place the non-null guarantee is
   * checked.
   */
  private ActivityIpCreditCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayment,
      @NonNull CardView cvBack, @NonNull EditText edtAmt, @NonNull EditText edtCcnumber,
      @NonNull EditText edtChn, @NonNull EditText edtMobno, @NonNull EditText edtRemarks,
      @NonNull EditText edtSmsPin, @NonNull RelativeLayout rlCardDetails,
      @NonNull Spinner spPaymentOption, @NonNull TextView tvCardDetails) {
    this.rootView = rootView;
    this.btnPayment = btnPayment;
    this.cvBack = cvBack;
    this.edtAmt = edtAmt;
    this.edtCcnumber = edtCcnumber;
    this.edtChn = edtChn;
    this.edtMobno = edtMobno;
    this.edtRemarks = edtRemarks;
    this.edtSmsPin = edtSmsPin;
    this.rlCardDetails = rlCardDetails;
    this.spPaymentOption = spPaymentOption;
    this.tvCardDetails = tvCardDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, so the binding and this root always describe
    // one view tree.
    return rootView;
  }

  @NonNull
  public static ActivityIpCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the returned
    // root belongs to no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches and the root is added by hand below, the root is placed
    // in parent at most once, even when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ip_credit_card, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the value just
    // tried; reaching the return means all eleven views were found.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest,
      // e.g. btn_payment is reported before edt_amt.
      id = R.id.btn_payment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.edt_amt;
      EditText edtAmt = ViewBindings.findChildViewById(rootView, id);
      if (edtAmt == null) {
        break missingId;
      }

      id = R.id.edt_ccnumber;
      EditText edtCcnumber = ViewBindings.findChildViewById(rootView, id);
      if (edtCcnumber == null) {
        break missingId;
      }

      id = R.id.edt_chn;
      EditText edtChn = ViewBindings.findChildViewById(rootView, id);
      if (edtChn == null) {
        break missingId;
      }

      id = R.id.edt_mobno;
      EditText edtMobno = ViewBindings.findChildViewById(rootView, id);
      if (edtMobno == null) {
        break missingId;
      }

      id = R.id.edt_remarks;
      EditText edtRemarks = ViewBindings.findChildViewById(rootView, id);
      if (edtRemarks == null) {
        break missingId;
      }

      id = R.id.edt_sms_pin;
      EditText edtSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (edtSmsPin == null) {
        break missingId;
      }

      id = R.id.rl_card_details;
      RelativeLayout rlCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlCardDetails == null) {
        break missingId;
      }

      id = R.id.sp_paymentOption;
      Spinner spPaymentOption = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentOption == null) {
        break missingId;
      }

      id = R.id.tv_card_details;
      TextView tvCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDetails == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup; a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityIpCreditCardBinding((LinearLayout) rootView, btnPayment, cvBack, edtAmt,
          edtCcnumber, edtChn, edtMobno, edtRemarks, edtSmsPin, rlCardDetails, spPaymentOption,
          tvCardDetails);
    }
    // id still holds the failed lookup. For example, R.id.edt_sms_pin yields
    // "com.calmelix:id/edt_sms_pin" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, not as a checked
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
