/*
 * Holds typed references to the views of the dthactivation_customer layout, whose root is a
 * ScrollView. Both inflate overloads end in bind, which finds the ten required children by id in a
 * fixed order and passes them with the root to the private constructor. The first child not found
 * stops the search with a NullPointerException naming its resource, so any binding returned has
 * every field set.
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

public final class DthactivationCustomerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText city;

  @NonNull
  public final TextView editproFirm;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText fname;

  @NonNull
  public final EditText lname;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final Spinner state;

  private DthactivationCustomerBinding(@NonNull ScrollView rootView, @NonNull EditText address,
      @NonNull Button btnSubmit, @NonNull EditText city, @NonNull TextView editproFirm,
      @NonNull EditText email, @NonNull EditText fname, @NonNull EditText lname,
      @NonNull EditText mobile, @NonNull EditText pincode, @NonNull Spinner state) {
    // Only stores the views bind has already found and null-checked. Nothing here validates them
    // again.
    this.rootView = rootView;
    this.address = address;
    this.btnSubmit = btnSubmit;
    this.city = city;
    this.editproFirm = editproFirm;
    this.email = email;
    this.fname = fname;
    this.lname = lname;
    this.mobile = mobile;
    this.pincode = pincode;
    this.state = state;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DthactivationCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and its root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthactivationCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below, so here a parent only supplies layout
    // parameters. Passing attachToParent true with a null parent fails in addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dthactivation_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthactivationCustomerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      // Checks go in field order, address first and state last. With city and state both absent,
      // the exception names city.
      id = R.id.address;
      // The lookup covers rootView's descendants at any depth, and the assignment casts the
      // result, so a view with this id that is not an EditText throws ClassCastException.
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.editpro_firm;
      TextView editproFirm = ViewBindings.findChildViewById(rootView, id);
      if (editproFirm == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.pincode;
      EditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.state;
      Spinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null. The ScrollView cast fails with
      // ClassCastException if bind was handed a root of another type.
      return new DthactivationCustomerBinding((ScrollView) rootView, address, btnSubmit, city,
          editproFirm, email, fname, lname, mobile, pincode, state);
    }
    // id still holds the first id not found. For example, R.id.pincode yields a message ending in
    // :id/pincode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
