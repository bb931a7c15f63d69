/*
 * Gives typed access to the dialog_mob_custom_layout views: two TextViews used as buttons, two
 * EditTexts and two more TextViews, all under a LinearLayout root. inflate creates the tree from
 * the layout resource, attaches it to a parent only on request, and passes the root to bind. bind
 * resolves the six children by ID in a fixed order. It returns an immutable holder when all six
 * exist, or throws a NullPointerException naming the first missing one.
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

public final class DialogMobCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn_cancel and btn_submit are bound as TextView, so the views carrying these IDs must be
   * TextViews or subclasses, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etExsMob;

  @NonNull
  public final EditText etNewMob;

  @NonNull
  public final TextView resendOTPTxt;

  @NonNull
  public final TextView tvError;

  /**
   * The constructor is private, so an instance always comes from bind and every field is non-null.
   */
  private DialogMobCustomLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSubmit, @NonNull EditText etExsMob, @NonNull EditText etNewMob,
      @NonNull TextView resendOTPTxt, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etExsMob = etExsMob;
    this.etNewMob = etNewMob;
    this.resendOTPTxt = resendOTPTxt;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMobCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMobCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches; addView below does that only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_mob_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMobCustomLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // IDs such as btn_cancel are shared with other layouts, but each lookup searches only beneath
    // rootView, so views from another dialog are never picked up. If et_new_mob is missing, id
    // stops at R.id.et_new_mob and resendOTPTxt and tv_error are not searched.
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

      id = R.id.et_exs_mob;
      EditText etExsMob = ViewBindings.findChildViewById(rootView, id);
      if (etExsMob == null) {
        break missingId;
      }

      id = R.id.et_new_mob;
      EditText etNewMob = ViewBindings.findChildViewById(rootView, id);
      if (etNewMob == null) {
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

      // The root is cast last, so a root that is not a LinearLayout fails only after all six
      // lookups succeed.
      return new DialogMobCustomLayoutBinding((LinearLayout) rootView, btnCancel, btnSubmit,
          etExsMob, etNewMob, resendOTPTxt, tvError);
    }
    // getResourceName returns package:type/entry form, for example "com.calmelix:id/tv_error".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
