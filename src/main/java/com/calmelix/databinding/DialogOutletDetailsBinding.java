/*
 * Gives typed access to the dialog_outlet_details layout: two Buttons, four EditTexts and a
 * TextView under a LinearLayout root. inflate builds the tree from that layout resource, attaches
 * it to a parent only when asked, then passes the root to bind. bind looks up the seven children
 * by ID in declaration order and wraps them in an immutable holder. If any child is missing, bind
 * stops at the first missing ID and throws a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogOutletDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which gives callers the root typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAadhaarNo;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobileNo;

  @NonNull
  public final EditText etPanNo;

  /**
   * tv_change_mob must be a TextView or a subclass, or the typed assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final TextView tvChangeMob;

  /**
   * The constructor is private, so every instance comes from bind with all seven views already
   * checked for null.
   */
  private DialogOutletDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull EditText etAadhaarNo, @NonNull EditText etEmail,
      @NonNull EditText etMobileNo, @NonNull EditText etPanNo, @NonNull TextView tvChangeMob) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etAadhaarNo = etAadhaarNo;
    this.etEmail = etEmail;
    this.etMobileNo = etMobileNo;
    this.etPanNo = etPanNo;
    this.tvChangeMob = tvChangeMob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutletDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout parameters until a caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutletDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off during inflation; the following check adds the root to parent only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_outlet_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutletDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. For example, if et_email and
    // et_pan_no are both absent, id holds R.id.et_email at the break, so only et_email is named
    // and et_mobile_no is never searched.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_no;
      EditText etAadhaarNo = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNo == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_mobile_no;
      EditText etMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNo == null) {
        break missingId;
      }

      id = R.id.et_pan_no;
      EditText etPanNo = ViewBindings.findChildViewById(rootView, id);
      if (etPanNo == null) {
        break missingId;
      }

      id = R.id.tv_change_mob;
      TextView tvChangeMob = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMob == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a wrong root type is noticed
      // only when every child exists.
      return new DialogOutletDetailsBinding((LinearLayout) rootView, btnCancel, btnSubmit, etAadhaarNo,
          etEmail, etMobileNo, etPanNo, tvChangeMob);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
