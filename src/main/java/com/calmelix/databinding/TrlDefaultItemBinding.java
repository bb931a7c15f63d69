/*
 * Binds the trl_default_item layout, whose root must be a LinearLayout, to seventeen typed child
 * fields: two Buttons, one ImageView, two nested LinearLayouts and twelve TextViews. The inflate
 * overloads create the tree and pass its root to bind. Bind checks each ID in turn and either
 * constructs the binding with every view present or throws a NullPointerException naming the first
 * absent ID. The fields are final, so one binding keeps pointing at the same views for its whole
 * lifetime.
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

public final class TrlDefaultItemBinding implements ViewBinding {
  /**
   * No public field aliases this root; parentLayout is looked up as a descendant, so it is a
   * different view from the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btntopup;

  @NonNull
  public final LinearLayout childLayout;

  @NonNull
  public final Button downloadReceipt;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView trlAmount;

  @NonNull
  public final TextView trlAmountChild;

  @NonNull
  public final TextView trlBankValue;

  @NonNull
  public final TextView trlDate;

  @NonNull
  public final TextView trlDiscper;

  @NonNull
  public final TextView trlDiscrs;

  @NonNull
  public final TextView trlFirm;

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
   * Private, so the only way to get an instance is bind, called directly or through inflate, which
   * has already checked that none of these arguments is null.
   */
  private TrlDefaultItemBinding(@NonNull LinearLayout rootView, @NonNull Button btntopup,
      @NonNull LinearLayout childLayout, @NonNull Button downloadReceipt,
      @NonNull ImageView ivExpand, @NonNull LinearLayout parentLayout,
      @NonNull TextView trlAmount, @NonNull TextView trlAmountChild,
      @NonNull TextView trlBankValue, @NonNull TextView trlDate, @NonNull TextView trlDiscper,
      @NonNull TextView trlDiscrs, @NonNull TextView trlFirm, @NonNull TextView trlMcode,
      @NonNull TextView trlOid, @NonNull TextView trlPmode, @NonNull TextView trlTopup,
      @NonNull TextView trlWallet) {
    this.rootView = rootView;
    this.btntopup = btntopup;
    this.childLayout = childLayout;
    this.downloadReceipt = downloadReceipt;
    this.ivExpand = ivExpand;
    this.parentLayout = parentLayout;
    this.trlAmount = trlAmount;
    this.trlAmountChild = trlAmountChild;
    this.trlBankValue = trlBankValue;
    this.trlDate = trlDate;
    this.trlDiscper = trlDiscper;
    this.trlDiscrs = trlDiscrs;
    this.trlFirm = trlFirm;
    this.trlMcode = trlMcode;
    this.trlOid = trlOid;
    this.trlPmode = trlPmode;
    this.trlTopup = trlTopup;
    this.trlWallet = trlWallet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrlDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrlDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout parameters. Attaching
    // is left to the explicit addView below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.trl_default_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrlDefaultItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a check breaks out of this block, id names exactly the
    // view that was missing.
    missingId: {
      id = R.id.btntopup;
      // The generic lookup casts its result to the declared type, so a view under this ID that is
      // not a Button raises ClassCastException rather than the missing-ID error.
      Button btntopup = ViewBindings.findChildViewById(rootView, id);
      if (btntopup == null) {
        break missingId;
      }

      id = R.id.child_layout;
      LinearLayout childLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.download_receipt;
      Button downloadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (downloadReceipt == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.trl_amount;
      TextView trlAmount = ViewBindings.findChildViewById(rootView, id);
      if (trlAmount == null) {
        break missingId;
      }

      id = R.id.trl_amount_child;
      TextView trlAmountChild = ViewBindings.findChildViewById(rootView, id);
      if (trlAmountChild == null) {
        break missingId;
      }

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

      id = R.id.trl_firm;
      TextView trlFirm = ViewBindings.findChildViewById(rootView, id);
      if (trlFirm == null) {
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

      // The root is cast only after all seventeen lookups succeed. A root that is not a
      // LinearLayout is therefore reported as ClassCastException even when every child is present.
      return new TrlDefaultItemBinding((LinearLayout) rootView, btntopup, childLayout,
          downloadReceipt, ivExpand, parentLayout, trlAmount, trlAmountChild, trlBankValue, trlDate,
          trlDiscper, trlDiscrs, trlFirm, trlMcode, trlOid, trlPmode, trlTopup, trlWallet);
    }
    // Reached only through a break. For example, a layout lacking trl_date but having all earlier
    // IDs yields a message ending in the resource name of R.id.trl_date, and any later missing IDs
    // go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
