/*
 * Binds the contactus layout, whose root is a RelativeLayout, to typed references for the views
 * beneath it: two LinearLayouts, six TextViews and a CardView. Either inflate overload inflates
 * the layout and passes the tree to bind. bind resolves the nine ids one at a time and builds the
 * holder only when every one is found. A missing id stops the search and surfaces as a
 * NullPointerException naming that id, so the holder never exposes a null field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ContactusBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, and getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardreceivelist;

  @NonNull
  public final TextView cuaddress;

  @NonNull
  public final TextView cucity;

  @NonNull
  public final TextView cuemail;

  @NonNull
  public final TextView cumobile;

  @NonNull
  public final TextView cusite;

  @NonNull
  public final TextView custate;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  private ContactusBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cardreceivelist,
      @NonNull TextView cuaddress, @NonNull TextView cucity, @NonNull TextView cuemail,
      @NonNull TextView cumobile, @NonNull TextView cusite, @NonNull TextView custate,
      @NonNull CardView cvBack, @NonNull LinearLayout llActionBar) {
    this.rootView = rootView;
    this.cardreceivelist = cardreceivelist;
    this.cuaddress = cuaddress;
    this.cucity = cucity;
    this.cuemail = cuemail;
    this.cumobile = cumobile;
    this.cusite = cusite;
    this.custate = custate;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the root is not attached
    // anywhere and callers must add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call so that inflate returns the layout root rather than the
    // parent; the optional attach follows separately.
    View root = inflater.inflate(R.layout.contactus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactusBinding bind(@NonNull View rootView) {
    int id;
    // A lookup failure breaks out of this block with id still set to the failed lookup. For
    // example, a tree lacking cuemail leaves id at R.id.cuemail, and cumobile through
    // ll_action_bar are never looked up.
    missingId: {
      id = R.id.cardreceivelist;
      LinearLayout cardreceivelist = ViewBindings.findChildViewById(rootView, id);
      if (cardreceivelist == null) {
        break missingId;
      }

      id = R.id.cuaddress;
      TextView cuaddress = ViewBindings.findChildViewById(rootView, id);
      if (cuaddress == null) {
        break missingId;
      }

      id = R.id.cucity;
      TextView cucity = ViewBindings.findChildViewById(rootView, id);
      if (cucity == null) {
        break missingId;
      }

      id = R.id.cuemail;
      TextView cuemail = ViewBindings.findChildViewById(rootView, id);
      if (cuemail == null) {
        break missingId;
      }

      id = R.id.cumobile;
      TextView cumobile = ViewBindings.findChildViewById(rootView, id);
      if (cumobile == null) {
        break missingId;
      }

      id = R.id.cusite;
      TextView cusite = ViewBindings.findChildViewById(rootView, id);
      if (cusite == null) {
        break missingId;
      }

      id = R.id.custate;
      TextView custate = ViewBindings.findChildViewById(rootView, id);
      if (custate == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches getRoot's return type; a tree with a different root
      // type fails here with ClassCastException.
      return new ContactusBinding((RelativeLayout) rootView, cardreceivelist, cuaddress, cucity,
          cuemail, cumobile, cusite, custate, cvBack, llActionBar);
    }
    // Yields a name such as "com.calmelix:id/cusite", which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
