/*
 * Gives typed access to the dialog_mob_otp_custom_layout views: two TextViews used as buttons, two
 * EditTexts, a resendOTPTxt TextView and an error TextView, all under a LinearLayout root. inflate
 * creates the tree and, on request, adds it to a parent before calling bind. bind searches for the
 * six IDs in a fixed order. It returns an immutable holder when all are present, or throws a
 * NullPointerException naming the first missing one.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogMobOtpCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Bound to et_exs_mob_otp, so the ID differs from the et_exs_mob field in the similar mobile
   * dialog, although the field layout is the same.
   */
  @NonNull
  public final EditText etExsMobOtp;

  @NonNull
  public final EditText etNewMobOtp;

  @NonNull
  public final TextView resendOTPTxt;

  @NonNull
  public final TextView tvError;

  /**
   * The constructor is private and stores only the views that bind has already checked for null.
   */
  private DialogMobOtpCustomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull EditText etExsMobOtp,
      @NonNull EditText etNewMobOtp, @NonNull TextView resendOTPTxt, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etExsMobOtp = etExsMobOtp;
    this.etNewMobOtp = etNewMobOtp;
    this.resendOTPTxt = resendOTPTxt;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMobOtpCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachment off, so the root stays detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMobOtpCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the next check calls addView only when attachToParent is
    // true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_mob_otp_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMobOtpCustomLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Each lookup is limited to views beneath rootView, so the shared btn_cancel and btn_submit
    // IDs resolve within this dialog only. For example, if et_new_mob_otp is absent, id ends as
    // R.id.et_new_mob_otp and the last two lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_exs_mob_otp;
      EditText etExsMobOtp = ViewBindings.findChildViewById(rootView, id);
      if (etExsMobOtp == null) {
        break missingId;
      }

      id = R.id.et_new_mob_otp;
      EditText etNewMobOtp = ViewBindings.findChildViewById(rootView, id);
      if (etNewMobOtp == null) {
        break missingId;
      }

      id = R.id.resendOTPTxt;
      TextView resendOTPTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendOTPTxt == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The root cast happens only after all six children are found, so a missing child is
      // reported before a wrong root type would be.
      return new DialogMobOtpCustomLayoutBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          etExsMobOtp, etNewMobOtp, resendOTPTxt, tvError);
    }
    // getResourceName turns the numeric ID held in id back into its resource name, so the message
    // reads as the layout's ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
