/*
 * Binds one row of the bank account list: inflate builds it from R.layout.selfbank_list and bind
 * finds six TextViews by id. The row's own RelativeLayout root is also exposed as cardView, so the
 * same view is reachable through cardView and getRoot. A binding is made only if all six text
 * views are present; otherwise bind throws naming the first one missing.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class SelfbankListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by lookup, so it cannot be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final TextView txtAccNo;

  @NonNull
  public final TextView txtAccType;

  @NonNull
  public final TextView txtAccountHolderName;

  @NonNull
  public final TextView txtBankName;

  @NonNull
  public final TextView txtBranchName;

  @NonNull
  public final TextView txtIFSCCode;

  /**
   * Private, so instances come only from bind once every text view was found.
   */
  private SelfbankListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardView,
      @NonNull TextView txtAccNo, @NonNull TextView txtAccType,
      @NonNull TextView txtAccountHolderName, @NonNull TextView txtBankName,
      @NonNull TextView txtBranchName, @NonNull TextView txtIFSCCode) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.txtAccNo = txtAccNo;
    this.txtAccType = txtAccType;
    this.txtAccountHolderName = txtAccountHolderName;
    this.txtBankName = txtBankName;
    this.txtBranchName = txtBranchName;
    this.txtIFSCCode = txtIFSCCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfbankListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfbankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true flag adds the view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.selfbank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfbankListBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a RelativeLayout fails here with
      // ClassCastException and no id is checked.
      RelativeLayout cardView = (RelativeLayout) rootView;

      // Text views are checked in field order; the first null one is what the exception names.
      id = R.id.txtAccNo;
      TextView txtAccNo = ViewBindings.findChildViewById(rootView, id);
      if (txtAccNo == null) {
        break missingId;
      }

      id = R.id.txtAccType;
      TextView txtAccType = ViewBindings.findChildViewById(rootView, id);
      if (txtAccType == null) {
        break missingId;
      }

      id = R.id.txtAccountHolderName;
      TextView txtAccountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountHolderName == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextView txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      id = R.id.txtBranchName;
      TextView txtBranchName = ViewBindings.findChildViewById(rootView, id);
      if (txtBranchName == null) {
        break missingId;
      }

      id = R.id.txtIFSCCode;
      TextView txtIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (txtIFSCCode == null) {
        break missingId;
      }

      // Passes the root twice, once as the root and once as cardView.
      return new SelfbankListBinding((RelativeLayout) rootView, cardView, txtAccNo, txtAccType,
          txtAccountHolderName, txtBankName, txtBranchName, txtIFSCCode);
    }
    // id holds the view whose lookup returned null; getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
