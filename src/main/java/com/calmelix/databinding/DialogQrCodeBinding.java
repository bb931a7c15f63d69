/*
 * Gives typed access to the dialog_qr_code layout: two Buttons, an ImageView and two TextViews
 * inside a LinearLayout root. That root is also exposed as bsRoot. inflate creates the tree and
 * optionally attaches it to a parent before calling bind. bind checks the five child IDs in a
 * fixed order and returns an immutable holder, or throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills it by casting the root, not by searching for a child.
   */
  @NonNull
  public final LinearLayout bsRoot;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUPI;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and receives the root twice, as rootView and as bsRoot, both
   * pointing to one LinearLayout.
   */
  private DialogQrCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bsRoot,
      @NonNull Button btnCancel, @NonNull Button btnUPI, @NonNull ImageView ivQr,
      @NonNull TextView tvCountdown, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bsRoot = bsRoot;
    this.btnCancel = btnCancel;
    this.btnUPI = btnUPI;
    this.ivQr = ivQr;
    this.tvCountdown = tvCountdown;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens below when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // This cast runs before any lookup and before id is assigned, so a root that is not a
      // LinearLayout fails with ClassCastException right away, not with the missing-ID error.
      LinearLayout bsRoot = (LinearLayout) rootView;

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Reached only if btnCancel was found; a missing btnCancel has already broken out with id
      // still holding R.id.btnCancel.
      id = R.id.btnUPI;
      Button btnUPI = ViewBindings.findChildViewById(rootView, id);
      if (btnUPI == null) {
        break missingId;
      }

      // If ivQr is absent, the search stops here, and tvCountdown and tvTitle are never looked up.
      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The first argument repeats the cast already held in bsRoot, so both fields refer to the
      // same view.
      return new DialogQrCodeBinding((LinearLayout) rootView, bsRoot, btnCancel, btnUPI, ivQr,
          tvCountdown, tvTitle);
    }
    // The first missing ID in lookup order is named, for example "com.calmelix:id/ivQr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
