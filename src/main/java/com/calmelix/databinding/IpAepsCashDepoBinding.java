/*
 * Gives typed, non-null access to the 29 child views of the ip_aeps_cash_depo layout, together
 * with its LinearLayout root. Either inflate overload builds the view tree through the
 * LayoutInflater, adds it to a parent only on request, and hands the root to bind. bind looks up
 * each id in a fixed order and calls the private constructor only when every lookup succeeds. A
 * caller therefore gets either a binding whose fields are all set or a NullPointerException naming
 * the first id that was not found, never a partly filled binding.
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
 * Instances hold no state beyond the final view references captured at construction, so a binding
 * stays tied to the one view tree it was bound to; a fresh tree needs a new call to inflate or
 * bind.
 */
public final class IpAepsCashDepoBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to LinearLayout by the cast there; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below refers to a view inside the root's tree, found by the id in the
   * matching lookup in bind. The fields are final, so callers can read and act on the views but
   * cannot swap them for others.
   */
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
  public final Button ipTbuttonReset;

  @NonNull
  public final LinearLayout ipTrbankdetails;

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
  public final RelativeLayout llAmountInput;

  @NonNull
  public final LinearLayout llbutton;

  @NonNull
  public final RelativeLayout rlDeviceType;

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

  private IpAepsCashDepoBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull Button ipButtonConfirm, @NonNull LinearLayout ipCardTable2,
      @NonNull LinearLayout ipLayoutAmount, @NonNull LinearLayout ipLayoutBankofbaroda,
      @NonNull LinearLayout ipLayoutBankofindia, @NonNull LinearLayout ipLayoutCentalbank,
      @NonNull LinearLayout ipLayoutPunjabbank, @NonNull LinearLayout ipLayoutStatebank,
      @NonNull AutoCompleteTextView ipLbankList, @NonNull LinearLayout ipLlbank,
      @NonNull Button ipTbuttonReset, @NonNull LinearLayout ipTrbankdetails,
      @NonNull TextView ipTxnbank, @NonNull EditText ipetMobile, @NonNull EditText ipetUid,
      @NonNull EditText ipetWalletamount, @NonNull Spinner ipserviceOption,
      @NonNull TextView iptvCustcapture, @NonNull ImageView ivDone,
      @NonNull LinearLayout layoutCapture, @NonNull RelativeLayout llAmountInput,
      @NonNull LinearLayout llbutton, @NonNull RelativeLayout rlDeviceType,
      @NonNull Spinner spKycType, @NonNull TextView tvIpFiveHundred,
      @NonNull TextView tvIpOnethousand, @NonNull TextView tvIpThreethousand,
      @NonNull TextView tvIpTwothousand) {
    this.rootView = rootView;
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
    this.ipTbuttonReset = ipTbuttonReset;
    this.ipTrbankdetails = ipTrbankdetails;
    this.ipTxnbank = ipTxnbank;
    this.ipetMobile = ipetMobile;
    this.ipetUid = ipetUid;
    this.ipetWalletamount = ipetWalletamount;
    this.ipserviceOption = ipserviceOption;
    this.iptvCustcapture = iptvCustcapture;
    this.ivDone = ivDone;
    this.layoutCapture = layoutCapture;
    this.llAmountInput = llAmountInput;
    this.llbutton = llbutton;
    this.rlDeviceType = rlDeviceType;
    this.spKycType = spKycType;
    this.tvIpFiveHundred = tvIpFiveHundred;
    this.tvIpOnethousand = tvIpOnethousand;
    this.tvIpThreethousand = tvIpThreethousand;
    this.tvIpTwothousand = tvIpTwothousand;
  }

  /**
   * Satisfies ViewBinding by returning the root of the bound tree, the ancestor of every view held
   * in the public fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the layout's root is inflated without parent layout parameters and is
   * left detached, so the caller must place getRoot() in the hierarchy.
   */
  @NonNull
  public static IpAepsCashDepoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpAepsCashDepoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout parameters for the root from it, but
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.ip_aeps_cash_depo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the view is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view tree that already holds this layout's content and wraps it without inflating
   * anything.
   */
  @NonNull
  public static IpAepsCashDepoBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out to the error below.
    int id;
    // id is reassigned right before every lookup, so when a check breaks out it still holds the id
    // that failed. For example, if both ip_txnbank and iv_done are absent, the search stops at
    // ip_txnbank, which is checked earlier, and iv_done is never looked up.
    missingId: {
      id = R.id.cv_back;
      // findChildViewById is generic, so the expected type comes from this declaration. A view
      // with this id but of another class fails with a ClassCastException at this assignment
      // rather than being treated as missing.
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

      id = R.id.ll_amount_input;
      RelativeLayout llAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (llAmountInput == null) {
        break missingId;
      }

      id = R.id.llbutton;
      LinearLayout llbutton = ViewBindings.findChildViewById(rootView, id);
      if (llbutton == null) {
        break missingId;
      }

      id = R.id.rl_device_type;
      RelativeLayout rlDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceType == null) {
        break missingId;
      }

      id = R.id.sp_kyc_type;
      Spinner spKycType = ViewBindings.findChildViewById(rootView, id);
      if (spKycType == null) {
        break missingId;
      }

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

      // Reached only when all 29 lookups succeeded. The cast requires the bound root to be a
      // LinearLayout; a root of any other type throws ClassCastException here instead of the
      // missing-view error.
      return new IpAepsCashDepoBinding((LinearLayout) rootView, cvBack, ipButtonConfirm,
          ipCardTable2, ipLayoutAmount, ipLayoutBankofbaroda, ipLayoutBankofindia,
          ipLayoutCentalbank, ipLayoutPunjabbank, ipLayoutStatebank, ipLbankList, ipLlbank,
          ipTbuttonReset, ipTrbankdetails, ipTxnbank, ipetMobile, ipetUid, ipetWalletamount,
          ipserviceOption, iptvCustcapture, ivDone, layoutCapture, llAmountInput, llbutton,
          rlDeviceType, spKycType, tvIpFiveHundred, tvIpOnethousand, tvIpThreethousand,
          tvIpTwothousand);
    }
    // This is reached only through a break above. At that point id holds the failing lookup's id,
    // which is turned into a name such as com.calmelix:id/cv_back for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a tree that lacks a required id fails at bind time rather than later,
    // when the absent field is first used, and no binding object exists for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
