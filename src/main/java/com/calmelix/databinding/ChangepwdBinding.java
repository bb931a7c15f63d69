/*
 * Gives typed, non-null access to the views of the changepwd layout, including an action-bar row,
 * a back card and a layout around the SMS PIN field. Inflating always goes through bind, which
 * checks eight required children in a fixed order. It constructs the binding only when every one
 * is present and otherwise throws with the resource name of the first missing one. Because the
 * lookups stop at the first failure, only one missing ID is reported per call even if several are
 * absent.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ChangepwdBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with the LinearLayout type established by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final Button btnPwd;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText newpwd;

  @NonNull
  public final EditText oldpwd;

  @NonNull
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final EditText smspin;

  /**
   * Private, so every instance comes from bind after each argument has passed its null check.
   */
  private ChangepwdBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull Button btnPwd, @NonNull CardView cvBack, @NonNull LinearLayout llActionBar,
      @NonNull EditText newpwd, @NonNull EditText oldpwd, @NonNull RelativeLayout rlSmsPin,
      @NonNull EditText smspin) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btnPwd = btnPwd;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.newpwd = newpwd;
    this.oldpwd = oldpwd;
    this.rlSmsPin = rlSmsPin;
    this.smspin = smspin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller is responsible
    // for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means the value passed to bind is
    // always the layout root, never the parent. The parent, when given, still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.changepwd, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangepwdBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.btn_pwd;
      Button btnPwd = ViewBindings.findChildViewById(rootView, id);
      if (btnPwd == null) {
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

      id = R.id.newpwd;
      EditText newpwd = ViewBindings.findChildViewById(rootView, id);
      if (newpwd == null) {
        break missingId;
      }

      id = R.id.oldpwd;
      EditText oldpwd = ViewBindings.findChildViewById(rootView, id);
      if (oldpwd == null) {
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

      // All eight views were found. The root is cast to LinearLayout here, so binding a root of
      // another type throws ClassCastException.
      return new ChangepwdBinding((LinearLayout) rootView, Scroll, btnPwd, cvBack, llActionBar,
          newpwd, oldpwd, rlSmsPin, smspin);
    }
    // Resolves the failed ID to its full resource name. For example, with cv_back absent, id is
    // R.id.cv_back and the message ends in something like com.calmelix:id/cv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
