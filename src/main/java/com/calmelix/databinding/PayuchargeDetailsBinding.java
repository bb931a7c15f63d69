/*
 * Binds the payucharge_details layout to typed fields: a LinearLayout root with four text views
 * and a TableRow. inflate builds the tree and passes its root to bind. bind resolves the five
 * children in order and either returns the binding or throws NullPointerException naming the first
 * missing id. Nothing beyond the view references is stored.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class PayuchargeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chgdamt;

  @NonNull
  public final TextView chgtype;

  @NonNull
  public final TextView maxamt;

  @NonNull
  public final TextView subtype;

  /**
   * trtitle is looked up on its own; the binding does not check which of the text views sit inside
   * this row.
   */
  @NonNull
  public final TableRow trtitle;

  private PayuchargeDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView chgdamt,
      @NonNull TextView chgtype, @NonNull TextView maxamt, @NonNull TextView subtype,
      @NonNull TableRow trtitle) {
    this.rootView = rootView;
    this.chgdamt = chgdamt;
    this.chgtype = chgtype;
    this.maxamt = maxamt;
    this.subtype = subtype;
    this.trtitle = trtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayuchargeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching, which leaves the root's layout
    // params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayuchargeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the return value is the layout's root rather than
    // parent; attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.payucharge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayuchargeDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.chgdamt;
      TextView chgdamt = ViewBindings.findChildViewById(rootView, id);
      if (chgdamt == null) {
        break missingId;
      }

      id = R.id.chgtype;
      TextView chgtype = ViewBindings.findChildViewById(rootView, id);
      if (chgtype == null) {
        break missingId;
      }

      id = R.id.maxamt;
      TextView maxamt = ViewBindings.findChildViewById(rootView, id);
      if (maxamt == null) {
        break missingId;
      }

      id = R.id.subtype;
      TextView subtype = ViewBindings.findChildViewById(rootView, id);
      if (subtype == null) {
        break missingId;
      }

      id = R.id.trtitle;
      TableRow trtitle = ViewBindings.findChildViewById(rootView, id);
      if (trtitle == null) {
        break missingId;
      }

      // Casts to LinearLayout only after all five lookups pass; a root of another type throws
      // ClassCastException here.
      return new PayuchargeDetailsBinding((LinearLayout) rootView, chgdamt, chgtype, maxamt,
          subtype, trtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
