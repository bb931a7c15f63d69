/*
 * Wraps one inflated instance of the ip_aeps layout and exposes its root LinearLayout plus
 * thirty-two child views as final fields, so callers reach them without repeated findViewById
 * calls. Either inflate method builds the view tree and hands it to bind. bind looks up every
 * child by id in a fixed order and only then calls the private constructor. A binding therefore
 * exists only when all children were found; otherwise bind throws a NullPointerException naming
 * the first absent id. The fields are set once and never reassigned, so a binding stays tied to
 * the tree it was built from.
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
 * Implements ViewBinding, whose contract is getRoot. Instances come only from the static
 * factories, because the constructor is private.
 */
public final class IpAepsBinding implements ViewBinding {
  /**
   * Top view of the tree. It is private and reached through getRoot, unlike the public child
   * fields. Its type is LinearLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each child field is public, final and non-null by construction, since bind passes a view in
   * only after its lookup returned non-null. The fields refer to the live views in the tree, so
   * changes made through them act on those views directly.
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
  public final RelativeLayout llAmountInput;

  @NonNull
  public final LinearLayout llbutton;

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

  /**
   * Stores each argument unchanged. Parameter order must match the argument order in bind's final
   * call. Many parameters share a type, such as the LinearLayout ones, so a swap would still
   * compile but tie fields to the wrong views.
   */
  private IpAepsBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull Button ipButtonConfirm, @NonNull LinearLayout ipCardTable2,
      @NonNull LinearLayout ipLayoutAmount, @NonNull LinearLayout ipLayoutBankofbaroda,
      @NonNull LinearLayout ipLayoutBankofindia, @NonNull LinearLayout ipLayoutCentalbank,
      @NonNull LinearLayout ipLayoutPunjabbank, @NonNull LinearLayout ipLayoutStatebank,
      @NonNull AutoCompleteTextView ipLbankList, @NonNull LinearLayout ipLlbank,
      @NonNull Spinner ipSpTrntype, @NonNull Button ipTbuttonReset,
      @NonNull LinearLayout ipTrbankdetails, @NonNull TextView ipTxnaction,
      @NonNull TextView ipTxnbank, @NonNull EditText ipetMobile, @NonNull EditText ipetUid,
      @NonNull EditText ipetWalletamount, @NonNull Spinner ipserviceOption,
      @NonNull TextView iptvCustcapture, @NonNull ImageView ivDone,
      @NonNull LinearLayout layoutCapture, @NonNull RelativeLayout llAmountInput,
      @NonNull LinearLayout llbutton, @NonNull RelativeLayout rlDeviceType,
      @NonNull RelativeLayout rlTrnType, @NonNull Spinner spKycType,
      @NonNull TextView tvIpFiveHundred, @NonNull TextView tvIpOnethousand,
      @NonNull TextView tvIpThreethousand, @NonNull TextView tvIpTwothousand) {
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
    this.llAmountInput = llAmountInput;
    this.llbutton = llbutton;
    this.rlDeviceType = rlDeviceType;
    this.rlTrnType = rlTrnType;
    this.spKycType = spKycType;
    this.tvIpFiveHundred = tvIpFiveHundred;
    this.tvIpOnethousand = tvIpOnethousand;
    this.tvIpThreethousand = tvIpThreethousand;
    this.tvIpTwothousand = tvIpTwothousand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a tree with no parent. LayoutInflater then has no parent to build the root's layout
   * params from, and nothing is attached.
   */
  @NonNull
  public static IpAepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static IpAepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the layout root when it attaches. Passing parent still lets the root's layout params be
    // built from it.
    View root = inflater.inflate(R.layout.ip_aeps, parent, false);
    // Attaching by hand afterwards keeps root as the layout's own top view, which bind needs to
    // cast to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind reaches the caller. When attachToParent is true, the view has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree. rootView must be a LinearLayout, or the cast in the final
   * constructor call fails with ClassCastException, and only after all lookups succeed.
   */
  @NonNull
  public static IpAepsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id that
    // was not found, which the code after the block reports. Example: if cv_back exists but
    // ip_buttonConfirm does not, the block exits with id equal to R.id.ip_buttonConfirm.
    missingId: {
      id = R.id.cv_back;
      // findChildViewById searches the views under rootView, not rootView itself, and yields null
      // when no view has the id. The result type is taken from the variable, so a view of another
      // class carrying this id fails with ClassCastException rather than yielding null.
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported. Only the first absent one in this
      // sequence is named, even if several are missing.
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

      // The declared type here is RelativeLayout. Each variable type must match the class of the
      // view with that id, or the assignment fails as described above.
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

      id = R.id.rl_trn_type;
      RelativeLayout rlTrnType = ViewBindings.findChildViewById(rootView, id);
      if (rlTrnType == null) {
        break missingId;
      }

      // Of the three Spinner lookups, this one and ipserviceOption have no ip_ prefix in the id
      // form they use. Each id must be written exactly as declared in R.id.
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

      // Reached only when all thirty-two lookups returned non-null. The return leaves the method,
      // so the code after the block runs only after a break.
      return new IpAepsBinding((LinearLayout) rootView, cvBack, ipButtonConfirm, ipCardTable2,
          ipLayoutAmount, ipLayoutBankofbaroda, ipLayoutBankofindia, ipLayoutCentalbank,
          ipLayoutPunjabbank, ipLayoutStatebank, ipLbankList, ipLlbank, ipSpTrntype, ipTbuttonReset,
          ipTrbankdetails, ipTxnaction, ipTxnbank, ipetMobile, ipetUid, ipetWalletamount,
          ipserviceOption, iptvCustcapture, ivDone, layoutCapture, llAmountInput, llbutton,
          rlDeviceType, rlTrnType, spKycType, tvIpFiveHundred, tvIpOnethousand, tvIpThreethousand,
          tvIpTwothousand);
    }
    // Turns the numeric id into its full resource name, of the form package:type/entry, ending for
    // example in id/ip_txnbank. This lets the message name the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind never return a partial binding or null. A layout
    // missing any listed child fails at bind time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
