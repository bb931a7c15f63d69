/*
 * Binds the dmrupi_upi layout, a LinearLayout root carrying thirty-two child views: buttons, a
 * check box, card views, many EditText fields, an ImageView, nested LinearLayouts, a RecyclerView,
 * a Spinner, a SurfaceView and two TextViews. Callers get an instance from an inflate overload,
 * which inflates the layout and calls bind, or from bind directly on an existing view. bind
 * resolves each child by id in a fixed order and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id. Each field is
 * a final reference set once in the private constructor, so the binding keeps the views found at
 * bind time.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DmrupiUpiBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnNewTrn;

  @NonNull
  public final Button btnSenderSubmit;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbVerify;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final CardView cvRefresh;

  @NonNull
  public final EditText etAadhaar;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPan;

  @NonNull
  public final EditText etPincode;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSenderMob;

  @NonNull
  public final EditText etUpi;

  @NonNull
  public final ImageView imgclose;

  @NonNull
  public final LinearLayout layoutScandata;

  @NonNull
  public final LinearLayout layoutScantext;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llSenderView;

  @NonNull
  public final LinearLayout llTransactionView;

  @NonNull
  public final EditText pPin;

  @NonNull
  public final RecyclerView rvBeneficiary;

  @NonNull
  public final EditText senderMobile;

  @NonNull
  public final EditText senderName;

  @NonNull
  public final Spinner spState;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvVerify;

  @NonNull
  public final TextView txtBarcodeValue;

  /**
   * Takes its arguments in the same alphabetical-by-field-name order as the field declarations and
   * the lookups in bind. The positional call at the end of bind depends on that order, so adding
   * or removing a view means changing all three places together. With fourteen EditText
   * parameters, a swapped pair still compiles but binds the wrong field.
   */
  private DmrupiUpiBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @NonNull Button btnNewTrn, @NonNull Button btnSenderSubmit, @NonNull Button btnSubmit,
      @NonNull CheckBox cbVerify, @NonNull CardView cvBack, @NonNull CardView cvRefresh,
      @NonNull EditText etAadhaar, @NonNull EditText etAddress, @NonNull EditText etAmount,
      @NonNull EditText etCity, @NonNull EditText etEmail, @NonNull EditText etName,
      @NonNull EditText etPan, @NonNull EditText etPincode, @NonNull EditText etSearch,
      @NonNull EditText etSenderMob, @NonNull EditText etUpi, @NonNull ImageView imgclose,
      @NonNull LinearLayout layoutScandata, @NonNull LinearLayout layoutScantext,
      @NonNull LinearLayout llActionBar, @NonNull LinearLayout llSenderView,
      @NonNull LinearLayout llTransactionView, @NonNull EditText pPin,
      @NonNull RecyclerView rvBeneficiary, @NonNull EditText senderMobile,
      @NonNull EditText senderName, @NonNull Spinner spState, @NonNull SurfaceView surfaceView,
      @NonNull TextView tvVerify, @NonNull TextView txtBarcodeValue) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnNewTrn = btnNewTrn;
    this.btnSenderSubmit = btnSenderSubmit;
    this.btnSubmit = btnSubmit;
    this.cbVerify = cbVerify;
    this.cvBack = cvBack;
    this.cvRefresh = cvRefresh;
    this.etAadhaar = etAadhaar;
    this.etAddress = etAddress;
    this.etAmount = etAmount;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPan = etPan;
    this.etPincode = etPincode;
    this.etSearch = etSearch;
    this.etSenderMob = etSenderMob;
    this.etUpi = etUpi;
    this.imgclose = imgclose;
    this.layoutScandata = layoutScandata;
    this.layoutScantext = layoutScantext;
    this.llActionBar = llActionBar;
    this.llSenderView = llSenderView;
    this.llTransactionView = llTransactionView;
    this.pPin = pPin;
    this.rvBeneficiary = rvBeneficiary;
    this.senderMobile = senderMobile;
    this.senderName = senderName;
    this.spState = spState;
    this.surfaceView = surfaceView;
    this.tvVerify = tvVerify;
    this.txtBarcodeValue = txtBarcodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmrupiUpiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrupiUpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, which bind needs as its
    // argument. Passing true would make inflate return parent instead.
    View root = inflater.inflate(R.layout.dmrupi_upi, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrupiUpiBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the id that failed; the
    // throw below relies on this.
    missingId: {
      // Lookups run in the same order as the constructor parameters. The first missing view ends
      // the search, so later views are not checked and only one id is reported even if several are
      // absent.
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_new_trn;
      Button btnNewTrn = ViewBindings.findChildViewById(rootView, id);
      if (btnNewTrn == null) {
        break missingId;
      }

      id = R.id.btn_sender_submit;
      Button btnSenderSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSenderSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_verify;
      CheckBox cbVerify = ViewBindings.findChildViewById(rootView, id);
      if (cbVerify == null) {
        break missingId;
      }

      // cv_back and ll_action_bar are also required by DmrupiReportBinding, so each layout bound
      // by either class must define views with these ids.
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      // Worked case: if a root has btnAction through cv_back but lacks cv_refresh, this lookup
      // returns null. It breaks out with id equal to R.id.cv_refresh, and none of the views after
      // it are looked up.
      id = R.id.cv_refresh;
      CardView cvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cvRefresh == null) {
        break missingId;
      }

      id = R.id.et_aadhaar;
      EditText etAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaar == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pan;
      EditText etPan = ViewBindings.findChildViewById(rootView, id);
      if (etPan == null) {
        break missingId;
      }

      id = R.id.et_pincode;
      EditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.et_sender_mob;
      EditText etSenderMob = ViewBindings.findChildViewById(rootView, id);
      if (etSenderMob == null) {
        break missingId;
      }

      id = R.id.et_upi;
      EditText etUpi = ViewBindings.findChildViewById(rootView, id);
      if (etUpi == null) {
        break missingId;
      }

      id = R.id.imgclose;
      ImageView imgclose = ViewBindings.findChildViewById(rootView, id);
      if (imgclose == null) {
        break missingId;
      }

      id = R.id.layout_scandata;
      LinearLayout layoutScandata = ViewBindings.findChildViewById(rootView, id);
      if (layoutScandata == null) {
        break missingId;
      }

      id = R.id.layout_scantext;
      LinearLayout layoutScantext = ViewBindings.findChildViewById(rootView, id);
      if (layoutScantext == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_sender_view;
      LinearLayout llSenderView = ViewBindings.findChildViewById(rootView, id);
      if (llSenderView == null) {
        break missingId;
      }

      id = R.id.ll_transaction_view;
      LinearLayout llTransactionView = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionView == null) {
        break missingId;
      }

      id = R.id.pPin;
      EditText pPin = ViewBindings.findChildViewById(rootView, id);
      if (pPin == null) {
        break missingId;
      }

      id = R.id.rv_beneficiary;
      RecyclerView rvBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (rvBeneficiary == null) {
        break missingId;
      }

      id = R.id.sender_mobile;
      EditText senderMobile = ViewBindings.findChildViewById(rootView, id);
      if (senderMobile == null) {
        break missingId;
      }

      id = R.id.sender_name;
      EditText senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sp_state;
      Spinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      // The same id name is looked up by DmrupiScannerViewBinding. Each binding searches only
      // within its own root, so the two do not conflict.
      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      id = R.id.txtBarcodeValue;
      TextView txtBarcodeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtBarcodeValue == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups returned non-null. The cast then requires the
      // root to be a LinearLayout, or a ClassCastException replaces the missing-view error.
      return new DmrupiUpiBinding((LinearLayout) rootView, btnAction, btnNewTrn, btnSenderSubmit,
          btnSubmit, cbVerify, cvBack, cvRefresh, etAadhaar, etAddress, etAmount, etCity, etEmail,
          etName, etPan, etPincode, etSearch, etSenderMob, etUpi, imgclose, layoutScandata,
          layoutScantext, llActionBar, llSenderView, llTransactionView, pPin, rvBeneficiary,
          senderMobile, senderName, spState, surfaceView, tvVerify, txtBarcodeValue);
    }
    // getResourceName turns the int id into a package:type/entry name, such as the entry
    // cv_refresh in the example above, so the message shows a readable identifier rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that wants to
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
