/*
 * Binds the activity_cmsonboarding layout: a LinearLayout root holding fifteen EditTexts, three
 * Spinners, a CardView, a second LinearLayout and a Button. inflate creates the tree and passes it
 * to bind, which looks up all twenty-one child views by id in the order the fields are declared.
 * The binding is built only if every lookup succeeds; otherwise bind throws naming the first id
 * not found. The fields are references to views, so text typed or items selected are read through
 * those views, not stored here.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityCmsonboardingBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cvBack;

  /**
   * Fields, lookups and constructor parameters all follow the alphabetical order of the ids. A new
   * view must go into all three at the same position, because the constructor is called
   * positionally and many parameters share the type EditText, so a swap would compile yet bind the
   * wrong view.
   */
  @NonNull
  public final EditText etAadhaarNo;

  @NonNull
  public final EditText etAcNo;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCompanyPanCard;

  @NonNull
  public final EditText etDeviceSerNo;

  @NonNull
  public final EditText etDisc;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etIfsc;

  @NonNull
  public final EditText etMemId;

  @NonNull
  public final EditText etMerLoginPin;

  @NonNull
  public final EditText etMerMobNo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPanCard;

  @NonNull
  public final EditText etPinCode;

  @NonNull
  public final LinearLayout llActionBar;

  /**
   * The Spinners are bound as bare views; no adapter or selection is set here.
   */
  @NonNull
  public final Spinner spBanks;

  @NonNull
  public final Spinner spComType;

  @NonNull
  public final Spinner spState;

  /**
   * The constructor checks nothing itself; bind rejects every null before calling it, and it is
   * private so no other caller can skip that step.
   */
  private ActivityCmsonboardingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull CardView cvBack, @NonNull EditText etAadhaarNo, @NonNull EditText etAcNo,
      @NonNull EditText etAddress, @NonNull EditText etCity,
      @NonNull EditText etCompanyPanCard, @NonNull EditText etDeviceSerNo,
      @NonNull EditText etDisc, @NonNull EditText etEmail, @NonNull EditText etIfsc,
      @NonNull EditText etMemId, @NonNull EditText etMerLoginPin, @NonNull EditText etMerMobNo,
      @NonNull EditText etName, @NonNull EditText etPanCard, @NonNull EditText etPinCode,
      @NonNull LinearLayout llActionBar, @NonNull Spinner spBanks, @NonNull Spinner spComType,
      @NonNull Spinner spState) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvBack = cvBack;
    this.etAadhaarNo = etAadhaarNo;
    this.etAcNo = etAcNo;
    this.etAddress = etAddress;
    this.etCity = etCity;
    this.etCompanyPanCard = etCompanyPanCard;
    this.etDeviceSerNo = etDeviceSerNo;
    this.etDisc = etDisc;
    this.etEmail = etEmail;
    this.etIfsc = etIfsc;
    this.etMemId = etMemId;
    this.etMerLoginPin = etMerLoginPin;
    this.etMerMobNo = etMerMobNo;
    this.etName = etName;
    this.etPanCard = etPanCard;
    this.etPinCode = etPinCode;
    this.llActionBar = llActionBar;
    this.spBanks = spBanks;
    this.spComType = spComType;
    this.spState = spState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsonboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsonboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; with true the inflater
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_cmsonboarding, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsonboardingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With twenty-one lookups a missing view is reported one at a time: if et_email and sp_state
      // are both absent, the first run names et_email, and sp_state shows up only after et_email
      // is restored.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_no;
      EditText etAadhaarNo = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNo == null) {
        break missingId;
      }

      id = R.id.et_ac_no;
      EditText etAcNo = ViewBindings.findChildViewById(rootView, id);
      if (etAcNo == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_company_pan_card;
      EditText etCompanyPanCard = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyPanCard == null) {
        break missingId;
      }

      id = R.id.et_device_ser_no;
      EditText etDeviceSerNo = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceSerNo == null) {
        break missingId;
      }

      id = R.id.et_disc;
      EditText etDisc = ViewBindings.findChildViewById(rootView, id);
      if (etDisc == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_ifsc;
      EditText etIfsc = ViewBindings.findChildViewById(rootView, id);
      if (etIfsc == null) {
        break missingId;
      }

      id = R.id.et_mem_id;
      EditText etMemId = ViewBindings.findChildViewById(rootView, id);
      if (etMemId == null) {
        break missingId;
      }

      id = R.id.et_mer_login_pin;
      EditText etMerLoginPin = ViewBindings.findChildViewById(rootView, id);
      if (etMerLoginPin == null) {
        break missingId;
      }

      id = R.id.et_mer_mob_no;
      EditText etMerMobNo = ViewBindings.findChildViewById(rootView, id);
      if (etMerMobNo == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pan_card;
      EditText etPanCard = ViewBindings.findChildViewById(rootView, id);
      if (etPanCard == null) {
        break missingId;
      }

      id = R.id.et_pin_code;
      EditText etPinCode = ViewBindings.findChildViewById(rootView, id);
      if (etPinCode == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.sp_banks;
      Spinner spBanks = ViewBindings.findChildViewById(rootView, id);
      if (spBanks == null) {
        break missingId;
      }

      id = R.id.sp_com_type;
      Spinner spComType = ViewBindings.findChildViewById(rootView, id);
      if (spComType == null) {
        break missingId;
      }

      id = R.id.sp_state;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      // Reached only after every lookup found its view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityCmsonboardingBinding((LinearLayout) rootView, btnSubmit, cvBack,
          etAadhaarNo, etAcNo, etAddress, etCity, etCompanyPanCard, etDeviceSerNo, etDisc, etEmail,
          etIfsc, etMemId, etMerLoginPin, etMerMobNo, etName, etPanCard, etPinCode, llActionBar,
          spBanks, spComType, spState);
    }
    // getResourceName gives the full package:type/entry form of the id held when the block was
    // left, for example "<package>:id/et_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
