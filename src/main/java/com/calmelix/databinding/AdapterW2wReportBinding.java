/*
 * Binds the adapter_w2w_report layout, a RelativeLayout root holding two LinearLayouts, a Button
 * and twelve TextViews. The inflate overloads build the tree under an optional parent and hand its
 * root to bind. bind looks up all fifteen children by id in a fixed sequence. If each is found, it
 * passes them with the root to the private constructor. If any is missing, the sequence stops
 * there and bind throws NullPointerException carrying that id's resource name, so one missing view
 * makes the whole binding fail.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AdapterW2wReportBinding implements ViewBinding {
  /**
   * Returned by getRoot(); this is the view to add to a container or hand to a list holder.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and dmrRow are the two container rows kept as fields; the remaining fields are a Button
   * and twelve TextViews.
   */
  @NonNull
  public final LinearLayout cardTable2;

  @NonNull
  public final LinearLayout dmrRow;

  @NonNull
  public final Button topupBtn;

  @NonNull
  public final TextView tvAmt;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvChargeGst;

  @NonNull
  public final TextView tvCommission;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFromMid;

  @NonNull
  public final TextView tvNetAmt;

  @NonNull
  public final TextView tvRemarks;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvToMid;

  @NonNull
  public final TextView tvTrnId;

  @NonNull
  public final TextView tvWalletType;

  /**
   * Private: bind is its only caller in this class, and it calls it only after every lookup has
   * returned non-null, so no field is ever null.
   */
  private AdapterW2wReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardTable2, @NonNull LinearLayout dmrRow, @NonNull Button topupBtn,
      @NonNull TextView tvAmt, @NonNull TextView tvCharge, @NonNull TextView tvChargeGst,
      @NonNull TextView tvCommission, @NonNull TextView tvDate, @NonNull TextView tvFromMid,
      @NonNull TextView tvNetAmt, @NonNull TextView tvRemarks, @NonNull TextView tvStatus,
      @NonNull TextView tvToMid, @NonNull TextView tvTrnId, @NonNull TextView tvWalletType) {
    this.rootView = rootView;
    this.cardTable2 = cardTable2;
    this.dmrRow = dmrRow;
    this.topupBtn = topupBtn;
    this.tvAmt = tvAmt;
    this.tvCharge = tvCharge;
    this.tvChargeGst = tvChargeGst;
    this.tvCommission = tvCommission;
    this.tvDate = tvDate;
    this.tvFromMid = tvFromMid;
    this.tvNetAmt = tvNetAmt;
    this.tvRemarks = tvRemarks;
    this.tvStatus = tvStatus;
    this.tvToMid = tvToMid;
    this.tvTrnId = tvTrnId;
    this.tvWalletType = tvWalletType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterW2wReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so no layout params
    // come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterW2wReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind must receive; with a
    // parent given, that parent still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_w2w_report, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterW2wReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so at any break it holds exactly the id whose view was not
    // found.
    missingId: {
      id = R.id.cardTable2;
      LinearLayout cardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTable2 == null) {
        break missingId;
      }

      id = R.id.dmr_row;
      LinearLayout dmrRow = ViewBindings.findChildViewById(rootView, id);
      if (dmrRow == null) {
        break missingId;
      }

      // topup_btn is looked up between the two rows and the text fields, and a missing one stops
      // the sequence before any TextView is checked.
      id = R.id.topup_btn;
      Button topupBtn = ViewBindings.findChildViewById(rootView, id);
      if (topupBtn == null) {
        break missingId;
      }

      id = R.id.tv_amt;
      TextView tvAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvAmt == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      // For example, if cardTable2 through tv_charge are all present but tv_charge_gst is absent,
      // the break fires here and the message names tv_charge_gst, with nothing after it tried.
      id = R.id.tv_charge_gst;
      TextView tvChargeGst = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeGst == null) {
        break missingId;
      }

      id = R.id.tv_commission;
      TextView tvCommission = ViewBindings.findChildViewById(rootView, id);
      if (tvCommission == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_from_mid;
      TextView tvFromMid = ViewBindings.findChildViewById(rootView, id);
      if (tvFromMid == null) {
        break missingId;
      }

      id = R.id.tv_net_amt;
      TextView tvNetAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvNetAmt == null) {
        break missingId;
      }

      id = R.id.tv_remarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_mid;
      TextView tvToMid = ViewBindings.findChildViewById(rootView, id);
      if (tvToMid == null) {
        break missingId;
      }

      id = R.id.tv_trn_id;
      TextView tvTrnId = ViewBindings.findChildViewById(rootView, id);
      if (tvTrnId == null) {
        break missingId;
      }

      // tv_wallet_type is the last of the fifteen lookups; passing it means every view was found.
      id = R.id.tv_wallet_type;
      TextView tvWalletType = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletType == null) {
        break missingId;
      }

      // The arguments are passed in the constructor's declared order; the cast requires the bound
      // root to be a RelativeLayout.
      return new AdapterW2wReportBinding((RelativeLayout) rootView, cardTable2, dmrRow, topupBtn,
          tvAmt, tvCharge, tvChargeGst, tvCommission, tvDate, tvFromMid, tvNetAmt, tvRemarks,
          tvStatus, tvToMid, tvTrnId, tvWalletType);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
