/*
 * Binds the editprofile layout, a LinearLayout root holding fourteen required views, among them
 * the ScrollView field Scroll, the state Spinner sState and the two CardViews cvBack and cvSave.
 * inflate builds the hierarchy and defers to bind. bind resolves each child by id, one after
 * another, and constructs the binding only when all were found; otherwise it throws a
 * NullPointerException carrying the missing resource name. The fields are public and final, so
 * callers read views directly but cannot replace them.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class EditprofileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final EditText aadharno;

  @NonNull
  public final EditText city;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final CardView cvSave;

  @NonNull
  public final EditText editproAddress1;

  @NonNull
  public final EditText editproFirm;

  @NonNull
  public final EditText editproFname;

  @NonNull
  public final EditText editproLname;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText pancard;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final Spinner sState;

  private EditprofileBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull EditText aadharno, @NonNull EditText city, @NonNull CardView cvBack,
      @NonNull CardView cvSave, @NonNull EditText editproAddress1, @NonNull EditText editproFirm,
      @NonNull EditText editproFname, @NonNull EditText editproLname, @NonNull EditText email,
      @NonNull LinearLayout llActionBar, @NonNull EditText pancard, @NonNull EditText pincode,
      @NonNull Spinner sState) {
    // Stores references only. bind is the only caller in this class and has already null-checked
    // each argument.
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.aadharno = aadharno;
    this.city = city;
    this.cvBack = cvBack;
    this.cvSave = cvSave;
    this.editproAddress1 = editproAddress1;
    this.editproFirm = editproFirm;
    this.editproFname = editproFname;
    this.editproLname = editproLname;
    this.email = email;
    this.llActionBar = llActionBar;
    this.pancard = pancard;
    this.pincode = pincode;
    this.sState = sState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned hierarchy is detached and its root layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditprofileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens by hand just below, and
    // only when requested, before bind runs.
    View root = inflater.inflate(R.layout.editprofile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditprofileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      // Lookups start at Scroll and run through sState. findChildViewById searches below rootView
      // at any depth, so views nested inside another container are still found from the root.
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.aadharno;
      EditText aadharno = ViewBindings.findChildViewById(rootView, id);
      if (aadharno == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.cv_save;
      CardView cvSave = ViewBindings.findChildViewById(rootView, id);
      if (cvSave == null) {
        break missingId;
      }

      id = R.id.editpro_address1;
      EditText editproAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (editproAddress1 == null) {
        break missingId;
      }

      id = R.id.editpro_firm;
      // editproFirm is assigned from this lookup as an EditText, so the view with this id in the
      // layout must be an EditText or the assignment throws ClassCastException.
      EditText editproFirm = ViewBindings.findChildViewById(rootView, id);
      if (editproFirm == null) {
        break missingId;
      }

      id = R.id.editpro_fname;
      EditText editproFname = ViewBindings.findChildViewById(rootView, id);
      if (editproFname == null) {
        break missingId;
      }

      id = R.id.editpro_lname;
      EditText editproLname = ViewBindings.findChildViewById(rootView, id);
      if (editproLname == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.pancard;
      EditText pancard = ViewBindings.findChildViewById(rootView, id);
      if (pancard == null) {
        break missingId;
      }

      id = R.id.pincode;
      EditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.sState;
      Spinner sState = ViewBindings.findChildViewById(rootView, id);
      if (sState == null) {
        break missingId;
      }

      // Built only when all fourteen lookups returned non-null. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new EditprofileBinding((LinearLayout) rootView, Scroll, aadharno, city, cvBack, cvSave,
          editproAddress1, editproFirm, editproFname, editproLname, email, llActionBar, pancard,
          pincode, sState);
    }
    // Only a break reaches here, so id is the first required view not found. Its resource name,
    // such as package:id/aadharno, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
