/*
 * Gives typed access to the eleven required views of the enquiry layout, rooted at a LinearLayout.
 * A caller obtains an instance through inflate or bind. bind finds each view by id in a set order
 * and stops at the first one absent with a NullPointerException naming it. Otherwise it builds the
 * binding through the private constructor, so no field of a returned binding is null.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class EnquiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText city;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView enquiryMtype;

  @NonNull
  public final EditText firm;

  @NonNull
  public final EditText fname;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText lname;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText refMobile;

  private EnquiryBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText city, @NonNull CardView cvBack, @NonNull EditText email,
      @NonNull TextView enquiryMtype, @NonNull EditText firm, @NonNull EditText fname,
      @NonNull LinearLayout llActionBar, @NonNull EditText lname, @NonNull EditText mobile,
      @NonNull EditText refMobile) {
    // Only stores the views. Every argument was found and null-checked by bind before this runs.
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.city = city;
    this.cvBack = cvBack;
    this.email = email;
    this.enquiryMtype = enquiryMtype;
    this.firm = firm;
    this.fname = fname;
    this.llActionBar = llActionBar;
    this.lname = lname;
    this.mobile = mobile;
    this.refMobile = refMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view stays detached and its root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquiryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never delegated to the inflater. It is done by addView just below, so a null
    // parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.enquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnquiryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      // The id looked up is R.id.btnSubmit, in camel case, so the layout must declare exactly that
      // id. A btn_submit id would not match, and bind would fail on this first step.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.enquiry_mtype;
      // Assigned as a TextView, so any view with this id that is not a TextView throws
      // ClassCastException here.
      TextView enquiryMtype = ViewBindings.findChildViewById(rootView, id);
      if (enquiryMtype == null) {
        break missingId;
      }

      id = R.id.firm;
      EditText firm = ViewBindings.findChildViewById(rootView, id);
      if (firm == null) {
        break missingId;
      }

      id = R.id.fname;
      EditText fname = ViewBindings.findChildViewById(rootView, id);
      if (fname == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.lname;
      EditText lname = ViewBindings.findChildViewById(rootView, id);
      if (lname == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.ref_mobile;
      EditText refMobile = ViewBindings.findChildViewById(rootView, id);
      if (refMobile == null) {
        break missingId;
      }

      // Runs only after all eleven lookups, btnSubmit through refMobile, returned non-null. The
      // root must also be a LinearLayout or the cast throws ClassCastException.
      return new EnquiryBinding((LinearLayout) rootView, btnSubmit, city, cvBack, email,
          enquiryMtype, firm, fname, llActionBar, lname, mobile, refMobile);
    }
    // id holds the first view not found in the order above. For example, with both email and
    // mobile absent the message names email, in the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
