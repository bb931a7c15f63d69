/*
 * Binds the myprofile layout to typed fields: a root LinearLayout plus twenty child views. Most of
 * them are pro-prefixed TextViews, alongside two CardViews, an ImageView, three layout containers
 * and a plain View. The inflate overloads create the tree and hand it to bind, which resolves
 * every id once and then either builds the object or throws. The private constructor only stores
 * what bind found, and callers afterwards read the public final fields directly instead of
 * searching the hierarchy again.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MyprofileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The cast in bind means the layout's outermost
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardreceivelist;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final CardView cvEdit;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final TextView proAddress;

  @NonNull
  public final TextView proBal;

  @NonNull
  public final TextView proBdate;

  @NonNull
  public final TextView proCity;

  @NonNull
  public final TextView proCommision;

  @NonNull
  public final TextView proDpattern;

  @NonNull
  public final TextView proEmail;

  @NonNull
  public final TextView proFirm;

  @NonNull
  public final TextView proMcode;

  @NonNull
  public final TextView proMid;

  @NonNull
  public final TextView proMobile;

  @NonNull
  public final TextView proName;

  @NonNull
  public final TextView proParent;

  @NonNull
  public final RelativeLayout rlActionbar;

  /**
   * Typed as plain View, so a widget of any class under id spacer passes the lookup. Every other
   * field needs a view of its declared type or a subclass.
   */
  @NonNull
  public final View spacer;

  /**
   * Private, so instances come only from bind, which passes no argument until its lookup has
   * returned non-null.
   */
  private MyprofileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardreceivelist,
      @NonNull CardView cvBack, @NonNull CardView cvEdit, @NonNull ImageView ivProfile,
      @NonNull LinearLayout llActionBar, @NonNull TextView proAddress, @NonNull TextView proBal,
      @NonNull TextView proBdate, @NonNull TextView proCity, @NonNull TextView proCommision,
      @NonNull TextView proDpattern, @NonNull TextView proEmail, @NonNull TextView proFirm,
      @NonNull TextView proMcode, @NonNull TextView proMid, @NonNull TextView proMobile,
      @NonNull TextView proName, @NonNull TextView proParent, @NonNull RelativeLayout rlActionbar,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.cardreceivelist = cardreceivelist;
    this.cvBack = cvBack;
    this.cvEdit = cvEdit;
    this.ivProfile = ivProfile;
    this.llActionBar = llActionBar;
    this.proAddress = proAddress;
    this.proBal = proBal;
    this.proBdate = proBdate;
    this.proCity = proCity;
    this.proCommision = proCommision;
    this.proDpattern = proDpattern;
    this.proEmail = proEmail;
    this.proFirm = proFirm;
    this.proMcode = proMcode;
    this.proMid = proMid;
    this.proMobile = proMobile;
    this.proName = proName;
    this.proParent = proParent;
    this.rlActionbar = rlActionbar;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflater has no parent to build the root's layout
    // params from, and the caller must place getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attaching is requested, because attachment is
    // done separately by addView below.
    View root = inflater.inflate(R.layout.myprofile, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyprofileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups run in field order and the first null stops the chain. For example, if
      // cardreceivelist and cv_back are found but cv_edit is absent, id becomes R.id.cv_edit and
      // the block exits. The lookups from iv_profile onward never run, so the message names only
      // cv_edit even when more ids are missing. A view that exists but has another type fails at
      // this assignment with ClassCastException instead.
      LinearLayout cardreceivelist = ViewBindings.findChildViewById(rootView, R.id.cardreceivelist);
      if (cardreceivelist == null) {
        id = R.id.cardreceivelist;
        break missingId;
      }

      CardView cvBack = ViewBindings.findChildViewById(rootView, R.id.cv_back);
      if (cvBack == null) {
        id = R.id.cv_back;
        break missingId;
      }

      CardView cvEdit = ViewBindings.findChildViewById(rootView, R.id.cv_edit);
      if (cvEdit == null) {
        id = R.id.cv_edit;
        break missingId;
      }

      ImageView ivProfile = ViewBindings.findChildViewById(rootView, R.id.iv_profile);
      if (ivProfile == null) {
        id = R.id.iv_profile;
        break missingId;
      }

      // ll_action_bar and rl_actionbar are separate ids, and both must be present for binding to
      // succeed.
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, R.id.ll_action_bar);
      if (llActionBar == null) {
        id = R.id.ll_action_bar;
        break missingId;
      }

      TextView proAddress = ViewBindings.findChildViewById(rootView, R.id.pro_address);
      if (proAddress == null) {
        id = R.id.pro_address;
        break missingId;
      }

      TextView proBal = ViewBindings.findChildViewById(rootView, R.id.pro_bal);
      if (proBal == null) {
        id = R.id.pro_bal;
        break missingId;
      }

      TextView proBdate = ViewBindings.findChildViewById(rootView, R.id.pro_bdate);
      if (proBdate == null) {
        id = R.id.pro_bdate;
        break missingId;
      }

      TextView proCity = ViewBindings.findChildViewById(rootView, R.id.pro_city);
      if (proCity == null) {
        id = R.id.pro_city;
        break missingId;
      }

      TextView proCommision = ViewBindings.findChildViewById(rootView, R.id.pro_commision);
      if (proCommision == null) {
        id = R.id.pro_commision;
        break missingId;
      }

      TextView proDpattern = ViewBindings.findChildViewById(rootView, R.id.pro_dpattern);
      if (proDpattern == null) {
        id = R.id.pro_dpattern;
        break missingId;
      }

      TextView proEmail = ViewBindings.findChildViewById(rootView, R.id.pro_email);
      if (proEmail == null) {
        id = R.id.pro_email;
        break missingId;
      }

      TextView proFirm = ViewBindings.findChildViewById(rootView, R.id.pro_firm);
      if (proFirm == null) {
        id = R.id.pro_firm;
        break missingId;
      }

      TextView proMcode = ViewBindings.findChildViewById(rootView, R.id.pro_mcode);
      if (proMcode == null) {
        id = R.id.pro_mcode;
        break missingId;
      }

      TextView proMid = ViewBindings.findChildViewById(rootView, R.id.pro_mid);
      if (proMid == null) {
        id = R.id.pro_mid;
        break missingId;
      }

      TextView proMobile = ViewBindings.findChildViewById(rootView, R.id.pro_mobile);
      if (proMobile == null) {
        id = R.id.pro_mobile;
        break missingId;
      }

      TextView proName = ViewBindings.findChildViewById(rootView, R.id.pro_name);
      if (proName == null) {
        id = R.id.pro_name;
        break missingId;
      }

      TextView proParent = ViewBindings.findChildViewById(rootView, R.id.pro_parent);
      if (proParent == null) {
        id = R.id.pro_parent;
        break missingId;
      }

      RelativeLayout rlActionbar = ViewBindings.findChildViewById(rootView, R.id.rl_actionbar);
      if (rlActionbar == null) {
        id = R.id.rl_actionbar;
        break missingId;
      }

      // As the last lookup, spacer is reported only when all nineteen ids before it were found.
      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }

      // The root is cast only after all twenty lookups have succeeded, so a non-LinearLayout root
      // surfaces as ClassCastException here and not as a missing view.
      return new MyprofileBinding((LinearLayout) rootView, cardreceivelist, cvBack, cvEdit,
          ivProfile, llActionBar, proAddress, proBal, proBdate, proCity, proCommision, proDpattern,
          proEmail, proFirm, proMcode, proMid, proMobile, proName, proParent, rlActionbar, spacer);
    }
    // Converts the numeric id into its package:type/entry name, for example
    // com.calmelix:id/pro_bal, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code guarding against an incomplete
    // layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
