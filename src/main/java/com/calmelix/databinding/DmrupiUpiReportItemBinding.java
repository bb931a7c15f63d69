/*
 * Holds fixed references to the views of the dmrupi_upi_report_item layout, a CardView root
 * holding a download button and a set of text fields, so callers can fill a report row without
 * repeated lookups. An instance comes from inflate or bind: inflate builds the view tree, and bind
 * resolves each required child by id and throws as soon as one is absent. Every reference is final
 * and set once in the private constructor, so one instance always points at one view tree.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DmrupiUpiReportItemBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind only accepts a view that really is a CardView,
   * because it casts without checking.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so cardView and getRoot() are the same
   * object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final TextView mtAmount;

  @NonNull
  public final TextView mtBankAcMode;

  @NonNull
  public final TextView mtBankName;

  @NonNull
  public final TextView mtCustName;

  @NonNull
  public final TextView mtRecMono;

  @NonNull
  public final TextView mtRecName;

  @NonNull
  public final TextView mtRefno;

  @NonNull
  public final TextView mtRemark;

  @NonNull
  public final TextView mtSenderMobno;

  @NonNull
  public final TextView mtStatus;

  @NonNull
  public final TextView mtTransfertype;

  @NonNull
  public final TextView mtTrndate;

  @NonNull
  public final TextView mtTrnfee;

  @NonNull
  public final TextView mtTrnid;

  @NonNull
  public final TextView transactionfeetxt;

  @NonNull
  public final TextView tvPaySuccessHeader;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of these arguments is
   * null.
   */
  private DmrupiUpiReportItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull Button downloadBtn, @NonNull TextView mtAmount, @NonNull TextView mtBankAcMode,
      @NonNull TextView mtBankName, @NonNull TextView mtCustName, @NonNull TextView mtRecMono,
      @NonNull TextView mtRecName, @NonNull TextView mtRefno, @NonNull TextView mtRemark,
      @NonNull TextView mtSenderMobno, @NonNull TextView mtStatus, @NonNull TextView mtTransfertype,
      @NonNull TextView mtTrndate, @NonNull TextView mtTrnfee, @NonNull TextView mtTrnid,
      @NonNull TextView transactionfeetxt, @NonNull TextView tvPaySuccessHeader) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.downloadBtn = downloadBtn;
    this.mtAmount = mtAmount;
    this.mtBankAcMode = mtBankAcMode;
    this.mtBankName = mtBankName;
    this.mtCustName = mtCustName;
    this.mtRecMono = mtRecMono;
    this.mtRecName = mtRecName;
    this.mtRefno = mtRefno;
    this.mtRemark = mtRemark;
    this.mtSenderMobno = mtSenderMobno;
    this.mtStatus = mtStatus;
    this.mtTransfertype = mtTransfertype;
    this.mtTrndate = mtTrndate;
    this.mtTrnfee = mtTrnfee;
    this.mtTrnid = mtTrnid;
    this.transactionfeetxt = transactionfeetxt;
    this.tvPaySuccessHeader = tvPaySuccessHeader;
  }

  /**
   * Returns the root with its concrete CardView type, narrower than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters written on the root in XML are not turned into
   * real LayoutParams until the caller adds the view to a container.
   */
  @NonNull
  public static DmrupiUpiReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrupiUpiReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false and adds the view by hand: with true, LayoutInflater would
    // return the parent instead of the card, and bind needs the card. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.dmrupi_upi_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrupiUpiReportItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id still holds
    // the one that came back null; the order of the steps decides which id is reported when
    // several views are absent.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even if every child exists.
      CardView cardView = (CardView) rootView;

      id = R.id.download_btn;
      // findChildViewById searches only the descendants of rootView and never matches rootView
      // itself.
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.mt_amount;
      TextView mtAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtAmount == null) {
        break missingId;
      }

      id = R.id.mt_bank_ac_mode;
      TextView mtBankAcMode = ViewBindings.findChildViewById(rootView, id);
      if (mtBankAcMode == null) {
        break missingId;
      }

      id = R.id.mt_bank_name;
      TextView mtBankName = ViewBindings.findChildViewById(rootView, id);
      if (mtBankName == null) {
        break missingId;
      }

      id = R.id.mt_cust_name;
      TextView mtCustName = ViewBindings.findChildViewById(rootView, id);
      if (mtCustName == null) {
        break missingId;
      }

      id = R.id.mt_rec_mono;
      TextView mtRecMono = ViewBindings.findChildViewById(rootView, id);
      if (mtRecMono == null) {
        break missingId;
      }

      id = R.id.mt_rec_name;
      TextView mtRecName = ViewBindings.findChildViewById(rootView, id);
      if (mtRecName == null) {
        break missingId;
      }

      id = R.id.mt_refno;
      TextView mtRefno = ViewBindings.findChildViewById(rootView, id);
      if (mtRefno == null) {
        break missingId;
      }

      id = R.id.mt_remark;
      TextView mtRemark = ViewBindings.findChildViewById(rootView, id);
      if (mtRemark == null) {
        break missingId;
      }

      id = R.id.mt_sender_mobno;
      TextView mtSenderMobno = ViewBindings.findChildViewById(rootView, id);
      if (mtSenderMobno == null) {
        break missingId;
      }

      id = R.id.mt_status;
      TextView mtStatus = ViewBindings.findChildViewById(rootView, id);
      if (mtStatus == null) {
        break missingId;
      }

      id = R.id.mt_transfertype;
      TextView mtTransfertype = ViewBindings.findChildViewById(rootView, id);
      if (mtTransfertype == null) {
        break missingId;
      }

      id = R.id.mt_trndate;
      TextView mtTrndate = ViewBindings.findChildViewById(rootView, id);
      if (mtTrndate == null) {
        break missingId;
      }

      id = R.id.mt_trnfee;
      TextView mtTrnfee = ViewBindings.findChildViewById(rootView, id);
      if (mtTrnfee == null) {
        break missingId;
      }

      id = R.id.mt_trnid;
      TextView mtTrnid = ViewBindings.findChildViewById(rootView, id);
      if (mtTrnid == null) {
        break missingId;
      }

      id = R.id.transactionfeetxt;
      TextView transactionfeetxt = ViewBindings.findChildViewById(rootView, id);
      if (transactionfeetxt == null) {
        break missingId;
      }

      id = R.id.tv_PaySuccessHeader;
      TextView tvPaySuccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySuccessHeader == null) {
        break missingId;
      }

      return new DmrupiUpiReportItemBinding((CardView) rootView, cardView, downloadBtn, mtAmount,
          mtBankAcMode, mtBankName, mtCustName, mtRecMono, mtRecName, mtRefno, mtRemark,
          mtSenderMobno, mtStatus, mtTransfertype, mtTrndate, mtTrnfee, mtTrnid, transactionfeetxt,
          tvPaySuccessHeader);
    }
    // Turns the numeric id into its full resource name, for example package:id/mt_remark when the
    // mt_remark lookup failed, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than returned as null, so callers never receive a binding
    // with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
