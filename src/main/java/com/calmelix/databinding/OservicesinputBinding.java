/*
 * Binds the oservicesinput layout, whose root is a ScrollView, to typed fields. Those fields are
 * seven text inputs, a spinner, a button and a TextInputLayout. inflate creates the tree and
 * delegates to bind. bind resolves the ten children in order and either builds the instance or
 * throws NullPointerException naming the first missing id. The fields are final, so a binding
 * always refers to the views it was built with.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.textfield.TextInputLayout;

public final class OservicesinputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText amnt;

  @NonNull
  public final EditText billNo;

  @NonNull
  public final Button btnoservices;

  @NonNull
  public final EditText custIdNo;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final Spinner oService;

  /**
   * smspin and topuptransferSmspin are looked up independently by their own ids; the binding does
   * not check that one contains the other.
   */
  @NonNull
  public final EditText smspin;

  @NonNull
  public final TextInputLayout topuptransferSmspin;

  private OservicesinputBinding(@NonNull ScrollView rootView, @NonNull EditText amnt,
      @NonNull EditText billNo, @NonNull Button btnoservices, @NonNull EditText custIdNo,
      @NonNull EditText email, @NonNull EditText mobile, @NonNull EditText name,
      @NonNull Spinner oService, @NonNull EditText smspin,
      @NonNull TextInputLayout topuptransferSmspin) {
    this.rootView = rootView;
    this.amnt = amnt;
    this.billNo = billNo;
    this.btnoservices = btnoservices;
    this.custIdNo = custIdNo;
    this.email = email;
    this.mobile = mobile;
    this.name = name;
    this.oService = oService;
    this.smspin = smspin;
    this.topuptransferSmspin = topuptransferSmspin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OservicesinputBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, so the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OservicesinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so bind always receives the layout's top
    // view as rootView rather than parent.
    View root = inflater.inflate(R.layout.oservicesinput, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OservicesinputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.amnt;
      EditText amnt = ViewBindings.findChildViewById(rootView, id);
      if (amnt == null) {
        break missingId;
      }

      id = R.id.bill_no;
      EditText billNo = ViewBindings.findChildViewById(rootView, id);
      if (billNo == null) {
        break missingId;
      }

      id = R.id.btnoservices;
      Button btnoservices = ViewBindings.findChildViewById(rootView, id);
      if (btnoservices == null) {
        break missingId;
      }

      id = R.id.cust_id_no;
      EditText custIdNo = ViewBindings.findChildViewById(rootView, id);
      if (custIdNo == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.oService;
      Spinner oService = ViewBindings.findChildViewById(rootView, id);
      if (oService == null) {
        break missingId;
      }

      id = R.id.smspin;
      EditText smspin = ViewBindings.findChildViewById(rootView, id);
      if (smspin == null) {
        break missingId;
      }

      id = R.id.topuptransfer_smspin;
      // The lookup result is cast to TextInputLayout on assignment, so a view of another type
      // carrying this id fails with ClassCastException rather than the missing-view error.
      TextInputLayout topuptransferSmspin = ViewBindings.findChildViewById(rootView, id);
      if (topuptransferSmspin == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null.
      return new OservicesinputBinding((ScrollView) rootView, amnt, billNo, btnoservices, custIdNo,
          email, mobile, name, oService, smspin, topuptransferSmspin);
    }
    // id holds the first id whose lookup failed; a missing email field reports email, and later
    // views such as name are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
