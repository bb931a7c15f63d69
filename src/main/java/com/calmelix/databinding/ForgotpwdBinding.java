/*
 * Binds the forgotpwd layout: eight required children of a LinearLayout root, among them the
 * inputs email, mobileno and smspin and the two RelativeLayout containers rlEmailId and rlSmsPin.
 * inflate creates the views, and bind looks each one up by id in the order the fields are
 * declared. It fails fast with a NullPointerException naming the first id not found, and builds
 * the binding only after every lookup succeeds.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ForgotpwdBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and narrowed to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnForgot;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText mobileno;

  @NonNull
  public final RelativeLayout rlEmailId;

  @NonNull
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final EditText smspin;

  private ForgotpwdBinding(@NonNull LinearLayout rootView, @NonNull Button btnForgot,
      @NonNull CardView cvBack, @NonNull EditText email, @NonNull LinearLayout llActionBar,
      @NonNull EditText mobileno, @NonNull RelativeLayout rlEmailId,
      @NonNull RelativeLayout rlSmsPin, @NonNull EditText smspin) {
    // Stores only the references bind found. There is no further check, which is why construction
    // goes through bind.
    this.rootView = rootView;
    this.btnForgot = btnForgot;
    this.cvBack = cvBack;
    this.email = email;
    this.llActionBar = llActionBar;
    this.mobileno = mobileno;
    this.rlEmailId = rlEmailId;
    this.rlSmsPin = rlSmsPin;
    this.smspin = smspin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotpwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true, the addView call
    // below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.forgotpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotpwdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      // Lookups stop at the first null. If btn_forgot and smspin are both absent, only btn_forgot
      // is reported.
      id = R.id.btn_forgot;
      Button btnForgot = ViewBindings.findChildViewById(rootView, id);
      if (btnForgot == null) {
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

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.mobileno;
      EditText mobileno = ViewBindings.findChildViewById(rootView, id);
      if (mobileno == null) {
        break missingId;
      }

      id = R.id.rl_email_id;
      // Assigned as a RelativeLayout, so a view with this id of another class throws
      // ClassCastException here.
      RelativeLayout rlEmailId = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailId == null) {
        break missingId;
      }

      id = R.id.rl_sms_pin;
      RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsPin == null) {
        break missingId;
      }

      id = R.id.smspin;
      EditText smspin = ViewBindings.findChildViewById(rootView, id);
      if (smspin == null) {
        break missingId;
      }

      // Reached only when all eight views were found. A root that is not a LinearLayout fails with
      // ClassCastException.
      return new ForgotpwdBinding((LinearLayout) rootView, btnForgot, cvBack, email, llActionBar,
          mobileno, rlEmailId, rlSmsPin, smspin);
    }
    // id is still the failed lookup. getResourceName gives a name of the form package:id/smspin,
    // and throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
