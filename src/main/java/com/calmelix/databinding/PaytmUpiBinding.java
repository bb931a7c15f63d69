/*
 * Binds the paytm_upi layout, whose RelativeLayout root holds an amount field, a submit button,
 * two radio buttons with their LinearLayout container, and a merchant details block. inflate
 * creates the tree and passes its root to bind. bind first casts the root into the Scroll field.
 * It then looks up seven children in order, returning a populated binding or throwing
 * NullPointerException with the first missing id. Scroll and getRoot return the same view object.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class PaytmUpiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child view: bind assigns the root itself here, so Scroll and getRoot() refer to the same
   * object.
   */
  @NonNull
  public final RelativeLayout Scroll;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final LinearLayout llMerchantDetails;

  /**
   * Declared as a LinearLayout, so only LinearLayout members are reachable through this field; the
   * two radio buttons are bound separately by their own ids.
   */
  @NonNull
  public final LinearLayout radioGroup1;

  @NonNull
  public final RadioButton rdDmr;

  @NonNull
  public final RadioButton rdReguler;

  @NonNull
  public final TextView ttMerchantDetails;

  private PaytmUpiBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Scroll,
      @NonNull Button btnSubmit, @NonNull EditText etAmount,
      @NonNull LinearLayout llMerchantDetails, @NonNull LinearLayout radioGroup1,
      @NonNull RadioButton rdDmr, @NonNull RadioButton rdReguler,
      @NonNull TextView ttMerchantDetails) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btnSubmit = btnSubmit;
    this.etAmount = etAmount;
    this.llMerchantDetails = llMerchantDetails;
    this.radioGroup1 = radioGroup1;
    this.rdDmr = rdDmr;
    this.rdReguler = rdReguler;
    this.ttMerchantDetails = ttMerchantDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaytmUpiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaytmUpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.paytm_upi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaytmUpiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before any missing-view check; Scroll needs no null test because
      // rootView is non-null.
      RelativeLayout Scroll = (RelativeLayout) rootView;

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.llMerchantDetails;
      LinearLayout llMerchantDetails = ViewBindings.findChildViewById(rootView, id);
      if (llMerchantDetails == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      LinearLayout radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rd_dmr;
      RadioButton rdDmr = ViewBindings.findChildViewById(rootView, id);
      if (rdDmr == null) {
        break missingId;
      }

      id = R.id.rd_reguler;
      RadioButton rdReguler = ViewBindings.findChildViewById(rootView, id);
      if (rdReguler == null) {
        break missingId;
      }

      id = R.id.tt_MerchantDetails;
      TextView ttMerchantDetails = ViewBindings.findChildViewById(rootView, id);
      if (ttMerchantDetails == null) {
        break missingId;
      }

      return new PaytmUpiBinding((RelativeLayout) rootView, Scroll, btnSubmit, etAmount,
          llMerchantDetails, radioGroup1, rdDmr, rdReguler, ttMerchantDetails);
    }
    // For example, if tt_MerchantDetails is absent, all six earlier lookups succeed and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
