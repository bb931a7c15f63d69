/*
 * Binds the offline_trn_list layout to typed final fields. Its LinearLayout root holds one button,
 * one image and eleven text views. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up every required child by id in a fixed order. It either returns a
 * fully populated instance or throws, naming the first id it could not find. Instances keep no
 * other state, and getRoot returns the view that was passed to bind.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class OfflineTrnListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTransaction;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvCustid;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpername;

  @NonNull
  public final TextView tvServicetype;

  @NonNull
  public final TextView tvSmscode;

  @NonNull
  public final TextView tvTotalamt;

  /**
   * Bound to txt_amount, which is a separate view from tvAmount (tv_amount), so writing to one
   * does not change the other.
   */
  @NonNull
  public final TextView txtAmount;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private OfflineTrnListBinding(@NonNull LinearLayout rootView, @NonNull Button btnTransaction,
      @NonNull ImageView image, @NonNull TextView tvAmount, @NonNull TextView tvCharge,
      @NonNull TextView tvCustid, @NonNull TextView tvDate, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvOpername, @NonNull TextView tvServicetype,
      @NonNull TextView tvSmscode, @NonNull TextView tvTotalamt, @NonNull TextView txtAmount) {
    this.rootView = rootView;
    this.btnTransaction = btnTransaction;
    this.image = image;
    this.tvAmount = tvAmount;
    this.tvCharge = tvCharge;
    this.tvCustid = tvCustid;
    this.tvDate = tvDate;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvOpername = tvOpername;
    this.tvServicetype = tvServicetype;
    this.tvSmscode = tvSmscode;
    this.tvTotalamt = tvTotalamt;
    this.txtAmount = txtAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineTrnListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineTrnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, so the returned root
    // is the layout's own top view rather than parent; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.offline_trn_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineTrnListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A failed lookup breaks out of this block, which skips the return and falls through to the
    // error path with id still holding the resource that failed.
    missingId: {
      id = R.id.btn_transaction;
      Button btnTransaction = ViewBindings.findChildViewById(rootView, id);
      if (btnTransaction == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_custid;
      TextView tvCustid = ViewBindings.findChildViewById(rootView, id);
      if (tvCustid == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_opername;
      TextView tvOpername = ViewBindings.findChildViewById(rootView, id);
      if (tvOpername == null) {
        break missingId;
      }

      id = R.id.tv_servicetype;
      TextView tvServicetype = ViewBindings.findChildViewById(rootView, id);
      if (tvServicetype == null) {
        break missingId;
      }

      id = R.id.tv_smscode;
      TextView tvSmscode = ViewBindings.findChildViewById(rootView, id);
      if (tvSmscode == null) {
        break missingId;
      }

      id = R.id.tv_totalamt;
      TextView tvTotalamt = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalamt == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; it runs only after
      // all thirteen lookups have succeeded.
      return new OfflineTrnListBinding((LinearLayout) rootView, btnTransaction, image, tvAmount,
          tvCharge, tvCustid, tvDate, tvId, tvName, tvOpername, tvServicetype, tvSmscode,
          tvTotalamt, txtAmount);
    }
    // For example, if tv_date is absent, the message carries its full resource name, and the
    // lookups after it (tv_id through txt_amount) are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
