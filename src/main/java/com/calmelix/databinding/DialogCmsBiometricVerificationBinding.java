/*
 * Gives typed access to four child views of the dialog_cms_biometric_verification layout under a
 * LinearLayout root. inflate builds the tree from that layout resource, attaches it to a parent
 * only when asked, then calls bind. bind resolves btn_cancel, btn_capture_finger, et_aadhaar_no
 * and sp_device in that order. A successful bind returns an immutable holder; the first ID that is
 * absent stops it with a NullPointerException naming that ID.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogCmsBiometricVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID btn_cancel must be a TextView or a subclass, or the typed assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCaptureFinger;

  @NonNull
  public final EditText etAadhaarNo;

  @NonNull
  public final Spinner spDevice;

  private DialogCmsBiometricVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnCaptureFinger,
      @NonNull EditText etAadhaarNo, @NonNull Spinner spDevice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCaptureFinger = btnCaptureFinger;
    this.etAadhaarNo = etAadhaarNo;
    this.spDevice = spDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogCmsBiometricVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCmsBiometricVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here; the check below adds the root to parent only on request, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_cms_biometric_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCmsBiometricVerificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // For example, with et_aadhaar_no absent, the two TextViews bind, id becomes
    // R.id.et_aadhaar_no, the break skips the sp_device search, and the exception below names
    // et_aadhaar_no.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_capture_finger;
      TextView btnCaptureFinger = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureFinger == null) {
        break missingId;
      }

      id = R.id.et_aadhaar_no;
      EditText etAadhaarNo = ViewBindings.findChildViewById(rootView, id);
      if (etAadhaarNo == null) {
        break missingId;
      }

      id = R.id.sp_device;
      Spinner spDevice = ViewBindings.findChildViewById(rootView, id);
      if (spDevice == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogCmsBiometricVerificationBinding((LinearLayout) rootView, btnCancel,
          btnCaptureFinger, etAadhaarNo, spDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
