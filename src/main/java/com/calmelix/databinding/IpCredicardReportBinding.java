/*
 * Wraps the ip_credicard_report layout: its LinearLayout root plus 11 required child views, mostly
 * TextViews along with one CardView and one Button. inflate builds the tree, optionally attaches
 * it to a parent, and then calls bind. bind looks up every id in the order the fields are declared
 * and builds the binding only if none is missing; otherwise it throws a NullPointerException
 * naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class IpCredicardReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardno;

  @NonNull
  public final CardView cvStatusBg;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView trndate;

  @NonNull
  public final TextView trnid;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvBankname;

  @NonNull
  public final TextView tvBankrefno;

  @NonNull
  public final TextView tvCardholdername;

  @NonNull
  public final TextView tvCharge;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the 11 fields is
   * ever null.
   */
  private IpCredicardReportBinding(@NonNull LinearLayout rootView, @NonNull TextView cardno,
      @NonNull CardView cvStatusBg, @NonNull Button download, @NonNull TextView status,
      @NonNull TextView trndate, @NonNull TextView trnid, @NonNull TextView tvAmount,
      @NonNull TextView tvBankname, @NonNull TextView tvBankrefno,
      @NonNull TextView tvCardholdername, @NonNull TextView tvCharge) {
    this.rootView = rootView;
    this.cardno = cardno;
    this.cvStatusBg = cvStatusBg;
    this.download = download;
    this.status = status;
    this.trndate = trndate;
    this.trnid = trnid;
    this.tvAmount = tvAmount;
    this.tvBankname = tvBankname;
    this.tvBankrefno = tvBankrefno;
    this.tvCardholdername = tvCardholdername;
    this.tvCharge = tvCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IpCredicardReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IpCredicardReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout's own root, which bind
    // needs, rather than the parent; here the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.ip_credicard_report, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IpCredicardReportBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out to the error below.
    int id;
    // Each id assignment comes before its lookup, so on a break the variable names the view that
    // failed. For example, with both trnid and tv_charge absent, the error names trnid, which is
    // checked sixth, and tv_charge is never searched for.
    missingId: {
      id = R.id.cardno;
      // The declared type fixes what findChildViewById returns; a view found under this id but of
      // a different class throws ClassCastException here rather than counting as missing.
      TextView cardno = ViewBindings.findChildViewById(rootView, id);
      if (cardno == null) {
        break missingId;
      }

      id = R.id.cv_status_bg;
      CardView cvStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusBg == null) {
        break missingId;
      }

      id = R.id.download;
      Button download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.trndate;
      TextView trndate = ViewBindings.findChildViewById(rootView, id);
      if (trndate == null) {
        break missingId;
      }

      id = R.id.trnid;
      TextView trnid = ViewBindings.findChildViewById(rootView, id);
      if (trnid == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_bankname;
      TextView tvBankname = ViewBindings.findChildViewById(rootView, id);
      if (tvBankname == null) {
        break missingId;
      }

      id = R.id.tv_bankrefno;
      TextView tvBankrefno = ViewBindings.findChildViewById(rootView, id);
      if (tvBankrefno == null) {
        break missingId;
      }

      id = R.id.tv_cardholdername;
      TextView tvCardholdername = ViewBindings.findChildViewById(rootView, id);
      if (tvCardholdername == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; a bound view of any other class fails here with
      // ClassCastException after all lookups have passed.
      return new IpCredicardReportBinding((LinearLayout) rootView, cardno, cvStatusBg, download,
          status, trndate, trnid, tvAmount, tvBankname, tvBankrefno, tvCardholdername, tvCharge);
    }
    // Only reached through a break, with id holding the failing lookup's id; its full resource
    // name, made of package, type and entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
