/*
 * Binds the moutstanding_custom_layout tree, rooted at a RelativeLayout, to eight TextViews.
 * Callers inflate through either overload or pass an existing tree to bind. bind resolves all
 * eight IDs in a fixed order, and the first one missing aborts with a NullPointerException that
 * names it, so a partly bound object is never returned. The fields are final and public, so
 * callers write into the views directly while the binding only holds references.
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

public final class MoutstandingCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView debitvalue;

  @NonNull
  public final TextView firm;

  @NonNull
  public final TextView mcode;

  @NonNull
  public final TextView oprid;

  @NonNull
  public final TextView oprname;

  @NonNull
  public final TextView outstandingValue;

  @NonNull
  public final TextView receivedValue;

  @NonNull
  public final TextView refillValue;

  /**
   * Private: only bind builds instances, and only after each TextView has passed its null check.
   */
  private MoutstandingCustomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debitvalue, @NonNull TextView firm, @NonNull TextView mcode,
      @NonNull TextView oprid, @NonNull TextView oprname, @NonNull TextView outstandingValue,
      @NonNull TextView receivedValue, @NonNull TextView refillValue) {
    this.rootView = rootView;
    this.debitvalue = debitvalue;
    this.firm = firm;
    this.mcode = mcode;
    this.oprid = oprid;
    this.oprname = oprname;
    this.outstandingValue = outstandingValue;
    this.receivedValue = receivedValue;
    this.refillValue = refillValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoutstandingCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not applied until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoutstandingCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout parameters and the add happens below.
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.moutstanding_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoutstandingCustomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching. After a break, id identifies the first of the eight
    // views found missing; any later ones are never checked.
    missingId: {
      id = R.id.debitvalue;
      TextView debitvalue = ViewBindings.findChildViewById(rootView, id);
      if (debitvalue == null) {
        break missingId;
      }

      id = R.id.firm;
      TextView firm = ViewBindings.findChildViewById(rootView, id);
      if (firm == null) {
        break missingId;
      }

      id = R.id.mcode;
      TextView mcode = ViewBindings.findChildViewById(rootView, id);
      if (mcode == null) {
        break missingId;
      }

      id = R.id.oprid;
      TextView oprid = ViewBindings.findChildViewById(rootView, id);
      if (oprid == null) {
        break missingId;
      }

      id = R.id.oprname;
      TextView oprname = ViewBindings.findChildViewById(rootView, id);
      if (oprname == null) {
        break missingId;
      }

      id = R.id.outstandingValue;
      TextView outstandingValue = ViewBindings.findChildViewById(rootView, id);
      if (outstandingValue == null) {
        break missingId;
      }

      id = R.id.receivedValue;
      TextView receivedValue = ViewBindings.findChildViewById(rootView, id);
      if (receivedValue == null) {
        break missingId;
      }

      id = R.id.refillValue;
      TextView refillValue = ViewBindings.findChildViewById(rootView, id);
      if (refillValue == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // every child was found.
      return new MoutstandingCustomLayoutBinding((RelativeLayout) rootView, debitvalue, firm, mcode,
          oprid, oprname, outstandingValue, receivedValue, refillValue);
    }
    // If refillValue were the first absent view, the message would end in id/refillValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
