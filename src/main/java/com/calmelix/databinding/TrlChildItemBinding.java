/*
 * Binds the trl_child_item layout, whose root is a RelativeLayout, to two buttons and ten text
 * views. inflate creates a new view tree each call and passes it to bind. bind resolves the twelve
 * required ids in a fixed order and returns a new holder, or throws a NullPointerException naming
 * the first missing id. Each inflate produces an independent tree and holder, and no state is
 * shared between instances.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

/**
 * Unlike the other bindings here, the root type is RelativeLayout. Code that treats getRoot() as a
 * LinearLayout would fail to compile against this class.
 */
public final class TrlChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btntopup;

  @NonNull
  public final Button downloadReceipt;

  @NonNull
  public final TextView trlAmount;

  @NonNull
  public final TextView trlBankValue;

  @NonNull
  public final TextView trlDate;

  @NonNull
  public final TextView trlDiscper;

  @NonNull
  public final TextView trlDiscrs;

  @NonNull
  public final TextView trlMcode;

  @NonNull
  public final TextView trlOid;

  @NonNull
  public final TextView trlPmode;

  @NonNull
  public final TextView trlTopup;

  @NonNull
  public final TextView trlWallet;

  /**
   * Ten parameters are TextView, so their order must match bind's call exactly. A swap compiles
   * without error but shows one field's text in another's view.
   */
  private TrlChildItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btntopup,
      @NonNull Button downloadReceipt, @NonNull TextView trlAmount,
      @NonNull TextView trlBankValue, @NonNull TextView trlDate, @NonNull TextView trlDiscper,
      @NonNull TextView trlDiscrs, @NonNull TextView trlMcode, @NonNull TextView trlOid,
      @NonNull TextView trlPmode, @NonNull TextView trlTopup, @NonNull TextView trlWallet) {
    this.rootView = rootView;
    this.btntopup = btntopup;
    this.downloadReceipt = downloadReceipt;
    this.trlAmount = trlAmount;
    this.trlBankValue = trlBankValue;
    this.trlDate = trlDate;
    this.trlDiscper = trlDiscper;
    this.trlDiscrs = trlDiscrs;
    this.trlMcode = trlMcode;
    this.trlOid = trlOid;
    this.trlPmode = trlPmode;
    this.trlTopup = trlTopup;
    this.trlWallet = trlWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static TrlChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, parentless root. When the view is destined for a container, the
    // two-argument-plus-flag form supplies that container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrlChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. When attaching, addView below needs a non-null
    // parent. A container that adds views itself expects attachToParent false.
    View root = inflater.inflate(R.layout.trl_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrlChildItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // btntopup is checked first and trl_wallet last. With both missing, only btntopup is
      // reported.
      id = R.id.btntopup;
      Button btntopup = ViewBindings.findChildViewById(rootView, id);
      if (btntopup == null) {
        break missingId;
      }

      id = R.id.download_receipt;
      Button downloadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (downloadReceipt == null) {
        break missingId;
      }

      id = R.id.trl_amount;
      TextView trlAmount = ViewBindings.findChildViewById(rootView, id);
      if (trlAmount == null) {
        break missingId;
      }

      // The id trl_bankValue mixes case, so a layout edit must keep that exact spelling or this
      // lookup returns null and bind throws.
      id = R.id.trl_bankValue;
      TextView trlBankValue = ViewBindings.findChildViewById(rootView, id);
      if (trlBankValue == null) {
        break missingId;
      }

      id = R.id.trl_date;
      TextView trlDate = ViewBindings.findChildViewById(rootView, id);
      if (trlDate == null) {
        break missingId;
      }

      id = R.id.trl_discper;
      TextView trlDiscper = ViewBindings.findChildViewById(rootView, id);
      if (trlDiscper == null) {
        break missingId;
      }

      id = R.id.trl_discrs;
      TextView trlDiscrs = ViewBindings.findChildViewById(rootView, id);
      if (trlDiscrs == null) {
        break missingId;
      }

      id = R.id.trl_mcode;
      TextView trlMcode = ViewBindings.findChildViewById(rootView, id);
      if (trlMcode == null) {
        break missingId;
      }

      id = R.id.trl_oid;
      TextView trlOid = ViewBindings.findChildViewById(rootView, id);
      if (trlOid == null) {
        break missingId;
      }

      id = R.id.trl_pmode;
      TextView trlPmode = ViewBindings.findChildViewById(rootView, id);
      if (trlPmode == null) {
        break missingId;
      }

      id = R.id.trl_topup;
      TextView trlTopup = ViewBindings.findChildViewById(rootView, id);
      if (trlTopup == null) {
        break missingId;
      }

      id = R.id.trl_wallet;
      TextView trlWallet = ViewBindings.findChildViewById(rootView, id);
      if (trlWallet == null) {
        break missingId;
      }

      // All twelve lookups succeeded. The cast requires the layout root to be a RelativeLayout, or
      // ClassCastException is thrown.
      return new TrlChildItemBinding((RelativeLayout) rootView, btntopup, downloadReceipt, trlAmount,
          trlBankValue, trlDate, trlDiscper, trlDiscrs, trlMcode, trlOid, trlPmode, trlTopup,
          trlWallet);
    }
    // id holds the failing lookup. For example, if every view through trl_oid resolves but
    // trl_pmode does not, the message names trl_pmode, and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
