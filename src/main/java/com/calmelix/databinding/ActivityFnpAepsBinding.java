/*
 * Binds the views of the activity_fnp_aeps layout to typed, final fields so callers can reach each
 * widget without looking up ids. The root can be built from a LayoutInflater with inflate, or
 * wrapped from an already inflated view with bind; both paths end in bind. bind looks up 35 child
 * ids in a fixed order and passes the results to the private constructor. Each returned instance
 * therefore holds every view, and a layout missing any id fails at binding time instead of on
 * first use.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Instances come only from bind, because the constructor is private, and no field is reassigned
 * after construction.
 */
public final class ActivityFnpAepsBinding implements ViewBinding {
  /**
   * The same view object that bind received, narrowed to LinearLayout; a root of any other type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null whenever an instance exists, because bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final Button btnUpdateDetails;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final Button ipButtonConfirm;

  @NonNull
  public final LinearLayout ipCardTable2;

  @NonNull
  public final LinearLayout ipLayoutAmount;

  @NonNull
  public final LinearLayout ipLayoutBankofbaroda;

  @NonNull
  public final LinearLayout ipLayoutBankofindia;

  @NonNull
  public final LinearLayout ipLayoutCentalbank;

  @NonNull
  public final LinearLayout ipLayoutPunjabbank;

  @NonNull
  public final LinearLayout ipLayoutStatebank;

  @NonNull
  public final AutoCompleteTextView ipLbankList;

  @NonNull
  public final LinearLayout ipLlbank;

  @NonNull
  public final Spinner ipSpTrntype;

  @NonNull
  public final Button ipTbuttonReset;

  @NonNull
  public final LinearLayout ipTrbankdetails;

  @NonNull
  public final TextView ipTxnaction;

  @NonNull
  public final TextView ipTxnbank;

  @NonNull
  public final EditText ipetMobile;

  @NonNull
  public final EditText ipetUid;

  @NonNull
  public final EditText ipetWalletamount;

  @NonNull
  public final Spinner ipserviceOption;

  @NonNull
  public final TextView iptvCustcapture;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout layoutCapture;

  @NonNull
  public final LinearLayout llTrnType;

  @NonNull
  public final LinearLayout llbutton;

  @NonNull
  public final RelativeLayout rlAmount;

  @NonNull
  public final RelativeLayout rlDeviceType;

  @NonNull
  public final RelativeLayout rlTrnType;

  @NonNull
  public final Spinner spKycType;

  @NonNull
  public final TextView tvIpFiveHundred;

  @NonNull
  public final TextView tvIpOnethousand;

  @NonNull
  public final TextView tvIpThreethousand;

  @NonNull
  public final TextView tvIpTwothousand;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional and many share a type (fourteen LinearLayout, five TextView for
   * amounts and titles), so swapping two of them still compiles but wires the wrong widget to a
   * field; keep the order identical to bind's return call.
   */
  private ActivityFnpAepsBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpdateDetails,
      @NonNull CardView cvBack, @NonNull Button ipButtonConfirm,
      @NonNull LinearLayout ipCardTable2, @NonNull LinearLayout ipLayoutAmount,
      @NonNull LinearLayout ipLayoutBankofbaroda, @NonNull LinearLayout ipLayoutBankofindia,
      @NonNull LinearLayout ipLayoutCentalbank, @NonNull LinearLayout ipLayoutPunjabbank,
      @NonNull LinearLayout ipLayoutStatebank, @NonNull AutoCompleteTextView ipLbankList,
      @NonNull LinearLayout ipLlbank, @NonNull Spinner ipSpTrntype, @NonNull Button ipTbuttonReset,
      @NonNull LinearLayout ipTrbankdetails, @NonNull TextView ipTxnaction,
      @NonNull TextView ipTxnbank, @NonNull EditText ipetMobile, @NonNull EditText ipetUid,
      @NonNull EditText ipetWalletamount, @NonNull Spinner ipserviceOption,
      @NonNull TextView iptvCustcapture, @NonNull ImageView ivDone,
      @NonNull LinearLayout layoutCapture, @NonNull LinearLayout llTrnType,
      @NonNull LinearLayout llbutton, @NonNull RelativeLayout rlAmount,
      @NonNull RelativeLayout rlDeviceType, @NonNull RelativeLayout rlTrnType,
      @NonNull Spinner spKycType, @NonNull TextView tvIpFiveHundred,
      @NonNull TextView tvIpOnethousand, @NonNull TextView tvIpThreethousand,
      @NonNull TextView tvIpTwothousand, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpdateDetails = btnUpdateDetails;
    this.cvBack = cvBack;
    this.ipButtonConfirm = ipButtonConfirm;
    this.ipCardTable2 = ipCardTable2;
    this.ipLayoutAmount = ipLayoutAmount;
    this.ipLayoutBankofbaroda = ipLayoutBankofbaroda;
    this.ipLayoutBankofindia = ipLayoutBankofindia;
    this.ipLayoutCentalbank = ipLayoutCentalbank;
    this.ipLayoutPunjabbank = ipLayoutPunjabbank;
    this.ipLayoutStatebank = ipLayoutStatebank;
    this.ipLbankList = ipLbankList;
    this.ipLlbank = ipLlbank;
    this.ipSpTrntype = ipSpTrntype;
    this.ipTbuttonReset = ipTbuttonReset;
    this.ipTrbankdetails = ipTrbankdetails;
    this.ipTxnaction = ipTxnaction;
    this.ipTxnbank = ipTxnbank;
    this.ipetMobile = ipetMobile;
    this.ipetUid = ipetUid;
    this.ipetWalletamount = ipetWalletamount;
    this.ipserviceOption = ipserviceOption;
    this.iptvCustcapture = iptvCustcapture;
    this.ivDone = ivDone;
    this.layoutCapture = layoutCapture;
    this.llTrnType = llTrnType;
    this.llbutton = llbutton;
    this.rlAmount = rlAmount;
    this.rlDeviceType = rlDeviceType;
    this.rlTrnType = rlTrnType;
    this.spKycType = spKycType;
    this.tvIpFiveHundred = tvIpFiveHundred;
    this.tvIpOnethousand = tvIpOnethousand;
    this.tvIpThreethousand = tvIpThreethousand;
    this.tvIpTwothousand = tvIpTwothousand;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params from and the
   * root's layout_ attributes take effect only once the caller attaches it somewhere.
   */
  @NonNull
  public static ActivityFnpAepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root; when false, parent is used only for layout params.
   */
  @NonNull
  public static ActivityFnpAepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to create matching layout
    // params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_fnp_aeps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached at this point when requested, so if bind then throws, the
    // parent still holds the newly added view.
    return bind(root);
  }

  /**
   * Works for a root from inflate or from any other source, such as an included layout; the root
   * itself is not matched against the ids, only views beneath it.
   */
  @NonNull
  public static ActivityFnpAepsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break skips the return at the end of the block, so control reaches the exception code only
    // when some lookup failed.
    missingId: {
      // The id is stored before each lookup so that, after a break, it still names the view that
      // was not found.
      id = R.id.btnUpdateDetails;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at the assignment rather than being treated as missing.
      Button btnUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDetails == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ip_buttonConfirm;
      Button ipButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ipButtonConfirm == null) {
        break missingId;
      }

      id = R.id.ip_cardTable2;
      LinearLayout ipCardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (ipCardTable2 == null) {
        break missingId;
      }

      // Example: if ip_layout_amount is absent, the first four lookups succeed, this one breaks
      // with id equal to R.id.ip_layout_amount, and the remaining 30 lookups never run.
      id = R.id.ip_layout_amount;
      LinearLayout ipLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutAmount == null) {
        break missingId;
      }

      id = R.id.ip_layout_bankofbaroda;
      LinearLayout ipLayoutBankofbaroda = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutBankofbaroda == null) {
        break missingId;
      }

      id = R.id.ip_layout_bankofindia;
      LinearLayout ipLayoutBankofindia = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutBankofindia == null) {
        break missingId;
      }

      id = R.id.ip_layout_centalbank;
      LinearLayout ipLayoutCentalbank = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutCentalbank == null) {
        break missingId;
      }

      id = R.id.ip_layout_punjabbank;
      LinearLayout ipLayoutPunjabbank = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutPunjabbank == null) {
        break missingId;
      }

      id = R.id.ip_layout_statebank;
      LinearLayout ipLayoutStatebank = ViewBindings.findChildViewById(rootView, id);
      if (ipLayoutStatebank == null) {
        break missingId;
      }

      // Declared as AutoCompleteTextView, so the layout must use that class or a subclass for this
      // id.
      id = R.id.ip_lbankList;
      AutoCompleteTextView ipLbankList = ViewBindings.findChildViewById(rootView, id);
      if (ipLbankList == null) {
        break missingId;
      }

      id = R.id.ip_llbank;
      LinearLayout ipLlbank = ViewBindings.findChildViewById(rootView, id);
      if (ipLlbank == null) {
        break missingId;
      }

      id = R.id.ip_sp_trntype;
      Spinner ipSpTrntype = ViewBindings.findChildViewById(rootView, id);
      if (ipSpTrntype == null) {
        break missingId;
      }

      id = R.id.ip_tbuttonReset;
      Button ipTbuttonReset = ViewBindings.findChildViewById(rootView, id);
      if (ipTbuttonReset == null) {
        break missingId;
      }

      id = R.id.ip_trbankdetails;
      LinearLayout ipTrbankdetails = ViewBindings.findChildViewById(rootView, id);
      if (ipTrbankdetails == null) {
        break missingId;
      }

      id = R.id.ip_txnaction;
      TextView ipTxnaction = ViewBindings.findChildViewById(rootView, id);
      if (ipTxnaction == null) {
        break missingId;
      }

      id = R.id.ip_txnbank;
      TextView ipTxnbank = ViewBindings.findChildViewById(rootView, id);
      if (ipTxnbank == null) {
        break missingId;
      }

      id = R.id.ipet_mobile;
      EditText ipetMobile = ViewBindings.findChildViewById(rootView, id);
      if (ipetMobile == null) {
        break missingId;
      }

      id = R.id.ipet_uid;
      EditText ipetUid = ViewBindings.findChildViewById(rootView, id);
      if (ipetUid == null) {
        break missingId;
      }

      id = R.id.ipet_walletamount;
      EditText ipetWalletamount = ViewBindings.findChildViewById(rootView, id);
      if (ipetWalletamount == null) {
        break missingId;
      }

      // This id has no underscore, unlike most others here; the R field name must match the layout
      // id exactly.
      id = R.id.ipserviceOption;
      Spinner ipserviceOption = ViewBindings.findChildViewById(rootView, id);
      if (ipserviceOption == null) {
        break missingId;
      }

      id = R.id.iptv_custcapture;
      TextView iptvCustcapture = ViewBindings.findChildViewById(rootView, id);
      if (iptvCustcapture == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.layout_capture;
      LinearLayout layoutCapture = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapture == null) {
        break missingId;
      }

      id = R.id.ll_trn_type;
      LinearLayout llTrnType = ViewBindings.findChildViewById(rootView, id);
      if (llTrnType == null) {
        break missingId;
      }

      id = R.id.llbutton;
      LinearLayout llbutton = ViewBindings.findChildViewById(rootView, id);
      if (llbutton == null) {
        break missingId;
      }

      id = R.id.rl_amount;
      RelativeLayout rlAmount = ViewBindings.findChildViewById(rootView, id);
      if (rlAmount == null) {
        break missingId;
      }

      id = R.id.rl_device_type;
      RelativeLayout rlDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceType == null) {
        break missingId;
      }

      id = R.id.rl_trn_type;
      RelativeLayout rlTrnType = ViewBindings.findChildViewById(rootView, id);
      if (rlTrnType == null) {
        break missingId;
      }

      id = R.id.sp_kyc_type;
      Spinner spKycType = ViewBindings.findChildViewById(rootView, id);
      if (spKycType == null) {
        break missingId;
      }

      // The four amount labels are looked up one after another; any of them missing stops binding
      // just like the form fields above.
      id = R.id.tv_ip_fiveHundred;
      TextView tvIpFiveHundred = ViewBindings.findChildViewById(rootView, id);
      if (tvIpFiveHundred == null) {
        break missingId;
      }

      id = R.id.tv_ip_onethousand;
      TextView tvIpOnethousand = ViewBindings.findChildViewById(rootView, id);
      if (tvIpOnethousand == null) {
        break missingId;
      }

      id = R.id.tv_ip_threethousand;
      TextView tvIpThreethousand = ViewBindings.findChildViewById(rootView, id);
      if (tvIpThreethousand == null) {
        break missingId;
      }

      id = R.id.tv_ip_twothousand;
      TextView tvIpTwothousand = ViewBindings.findChildViewById(rootView, id);
      if (tvIpTwothousand == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a layout missing a child reports the
      // missing id even if its root is not a LinearLayout.
      return new ActivityFnpAepsBinding((LinearLayout) rootView, btnUpdateDetails, cvBack,
          ipButtonConfirm, ipCardTable2, ipLayoutAmount, ipLayoutBankofbaroda, ipLayoutBankofindia,
          ipLayoutCentalbank, ipLayoutPunjabbank, ipLayoutStatebank, ipLbankList, ipLlbank,
          ipSpTrntype, ipTbuttonReset, ipTrbankdetails, ipTxnaction, ipTxnbank, ipetMobile, ipetUid,
          ipetWalletamount, ipserviceOption, iptvCustcapture, ivDone, layoutCapture, llTrnType,
          llbutton, rlAmount, rlDeviceType, rlTrnType, spKycType, tvIpFiveHundred,
          tvIpOnethousand, tvIpThreethousand, tvIpTwothousand, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals that a required non-null field could not be filled; concat
    // builds the message from the fixed prefix and the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
