/*
 * Holds direct references to the views of the registration layout, so callers reach them without
 * repeated id lookups. The two inflate methods build the view tree from R.layout.registration and
 * pass its root to bind. bind looks up eighteen child views by id and, only when every one is
 * found, hands them with the root to the private constructor. Instances therefore come only from
 * bind, and each public field keeps the same view for the life of the binding.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class RegistrationBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the view it is given to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aadharno;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText email;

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
  public final EditText pancard;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final RelativeLayout rlScheme;

  @NonNull
  public final Spinner sDiscount;

  @NonNull
  public final Spinner sGroup;

  @NonNull
  public final Spinner sScheme;

  @NonNull
  public final Spinner sState;

  @NonNull
  public final TextView txtScheme;

  @NonNull
  public final TextView txtState;

  /**
   * Private, so every instance comes from bind after all eighteen lookups returned non-null views,
   * which is what backs the NonNull marks on the fields.
   */
  private RegistrationBinding(@NonNull LinearLayout rootView, @NonNull EditText aadharno,
      @NonNull Button btnRegister, @NonNull CardView cvBack, @NonNull EditText email,
      @NonNull EditText firm, @NonNull EditText fname, @NonNull LinearLayout llActionBar,
      @NonNull EditText lname, @NonNull EditText mobile, @NonNull EditText pancard,
      @NonNull EditText pincode, @NonNull RelativeLayout rlScheme, @NonNull Spinner sDiscount,
      @NonNull Spinner sGroup, @NonNull Spinner sScheme, @NonNull Spinner sState,
      @NonNull TextView txtScheme, @NonNull TextView txtState) {
    this.rootView = rootView;
    this.aadharno = aadharno;
    this.btnRegister = btnRegister;
    this.cvBack = cvBack;
    this.email = email;
    this.firm = firm;
    this.fname = fname;
    this.llActionBar = llActionBar;
    this.lname = lname;
    this.mobile = mobile;
    this.pancard = pancard;
    this.pincode = pincode;
    this.rlScheme = rlScheme;
    this.sDiscount = sDiscount;
    this.sGroup = sGroup;
    this.sScheme = sScheme;
    this.sState = sState;
    this.txtScheme = txtScheme;
    this.txtState = txtState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so the inflater can take layout params from the parent without
    // adding the view; adding happens once below, and only when asked.
    View root = inflater.inflate(R.layout.registration, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw, with
    // id still holding the view that was not found. The lookups run in field order, so when
    // several views are missing, the first one checked is the one reported.
    missingId: {
      id = R.id.aadharno;
      EditText aadharno = ViewBindings.findChildViewById(rootView, id);
      if (aadharno == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.rl_scheme;
      RelativeLayout rlScheme = ViewBindings.findChildViewById(rootView, id);
      if (rlScheme == null) {
        break missingId;
      }

      id = R.id.sDiscount;
      Spinner sDiscount = ViewBindings.findChildViewById(rootView, id);
      if (sDiscount == null) {
        break missingId;
      }

      id = R.id.sGroup;
      Spinner sGroup = ViewBindings.findChildViewById(rootView, id);
      if (sGroup == null) {
        break missingId;
      }

      id = R.id.sScheme;
      Spinner sScheme = ViewBindings.findChildViewById(rootView, id);
      if (sScheme == null) {
        break missingId;
      }

      id = R.id.sState;
      Spinner sState = ViewBindings.findChildViewById(rootView, id);
      if (sState == null) {
        break missingId;
      }

      id = R.id.txtScheme;
      TextView txtScheme = ViewBindings.findChildViewById(rootView, id);
      if (txtScheme == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      // Reached only when all eighteen views were found.
      return new RegistrationBinding((LinearLayout) rootView, aadharno, btnRegister, cvBack, email,
          firm, fname, llActionBar, lname, mobile, pancard, pincode, rlScheme, sDiscount, sGroup,
          sScheme, sState, txtScheme, txtState);
    }
    // Example: if fname is the first missing view, id still holds R.id.fname, getResourceName
    // turns it into a name ending in id/fname, and the exception message is the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
