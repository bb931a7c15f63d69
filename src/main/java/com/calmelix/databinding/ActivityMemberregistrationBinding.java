/*
 * Gives typed access to the twelve views of the activity_memberregistration form: nine EditText
 * fields, a TextView, a Spinner and a Button, all under a ScrollView root. The inflate overloads
 * inflate the layout and hand it to bind, which can also wrap an existing tree. bind looks the ids
 * up in a fixed order and returns a binding only when all twelve are present, so no public field
 * of an instance is null. getRoot returns the ScrollView itself.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityMemberregistrationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText city;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView enquiryMtype;

  @NonNull
  public final EditText firm;

  @NonNull
  public final EditText fname;

  @NonNull
  public final EditText lname;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final EditText refMobile;

  @NonNull
  public final Spinner sState;

  /**
   * Private, so every instance comes from bind and holds views that have each passed a null check.
   */
  private ActivityMemberregistrationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSubmit, @NonNull EditText city, @NonNull EditText email,
      @NonNull TextView enquiryMtype, @NonNull EditText firm, @NonNull EditText fname,
      @NonNull EditText lname, @NonNull EditText mobile, @NonNull EditText password,
      @NonNull EditText pincode, @NonNull EditText refMobile, @NonNull Spinner sState) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.city = city;
    this.email = email;
    this.enquiryMtype = enquiryMtype;
    this.firm = firm;
    this.fname = fname;
    this.lname = lname;
    this.mobile = mobile;
    this.password = password;
    this.pincode = pincode;
    this.refMobile = refMobile;
    this.sState = sState;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind was given; since a ScrollView takes one direct child, the
    // form views found by bind sit beneath that child.
    return rootView;
  }

  @NonNull
  public static ActivityMemberregistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberregistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand below, so parent affects only the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_memberregistration, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberregistrationBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // This is the first lookup; if several views are absent, the error reports the earliest in
      // this order, e.g. btnSubmit before city.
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

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.enquiry_mtype;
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

      id = R.id.password;
      // Only the EditText reference is kept; this class reads no text from it.
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pincode;
      EditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.ref_mobile;
      EditText refMobile = ViewBindings.findChildViewById(rootView, id);
      if (refMobile == null) {
        break missingId;
      }

      id = R.id.sState;
      Spinner sState = ViewBindings.findChildViewById(rootView, id);
      if (sState == null) {
        break missingId;
      }

      // The ScrollView cast comes after all twelve lookups, so a root of another type fails here
      // with ClassCastException instead of the missing-view error.
      return new ActivityMemberregistrationBinding((ScrollView) rootView, btnSubmit, city, email,
          enquiryMtype, firm, fname, lname, mobile, password, pincode, refMobile, sState);
    }
    // Produces messages such as "Missing required view with ID: com.calmelix:id/ref_mobile".
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as an unchecked NullPointerException rather than a checked exception, so callers
    // need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
