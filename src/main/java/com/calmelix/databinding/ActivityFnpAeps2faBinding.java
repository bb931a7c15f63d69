/*
 * Holds the views of the activity_fnp_aeps2fa layout: a LinearLayout root with two Buttons, two
 * Spinners, two EditTexts, a RelativeLayout, a TextView and a CardView. inflate builds the tree,
 * attaches it to parent if asked, and passes it to bind. bind finds the nine child views by id and
 * builds the binding only when all are present; otherwise it throws with the name of the first one
 * missing.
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

public final class ActivityFnpAeps2faBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aepsaddmoneybtn;

  @NonNull
  public final Button btnUpdateDetails;

  @NonNull
  public final CardView cvBack;

  /**
   * Field names follow the ids in camel case, so ip_serviceOption becomes ipServiceOption, while
   * ids without underscores such as ipetmobile stay unchanged.
   */
  @NonNull
  public final Spinner ipServiceOption;

  @NonNull
  public final EditText ipetmobile;

  @NonNull
  public final EditText ipetuid;

  /**
   * Typed as RelativeLayout, so the view with id rl_device_type must be one; findChildViewById
   * returns a generic type, and a mismatch fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final RelativeLayout rlDeviceType;

  @NonNull
  public final Spinner spKycType;

  @NonNull
  public final TextView tvTitle;

  private ActivityFnpAeps2faBinding(@NonNull LinearLayout rootView,
      @NonNull Button aepsaddmoneybtn, @NonNull Button btnUpdateDetails,
      @NonNull CardView cvBack, @NonNull Spinner ipServiceOption, @NonNull EditText ipetmobile,
      @NonNull EditText ipetuid, @NonNull RelativeLayout rlDeviceType,
      @NonNull Spinner spKycType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aepsaddmoneybtn = aepsaddmoneybtn;
    this.btnUpdateDetails = btnUpdateDetails;
    this.cvBack = cvBack;
    this.ipServiceOption = ipServiceOption;
    this.ipetmobile = ipetmobile;
    this.ipetuid = ipetuid;
    this.rlDeviceType = rlDeviceType;
    this.spKycType = spKycType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFnpAeps2faBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFnpAeps2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; with true it would return
    // parent, and bind would then work on the wrong view.
    View root = inflater.inflate(R.layout.activity_fnp_aeps2fa, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFnpAeps2faBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order decides which id is reported: if aepsaddmoneybtn and tv_title are both missing, id
      // still holds R.id.aepsaddmoneybtn when the block is left.
      id = R.id.aepsaddmoneybtn;
      Button aepsaddmoneybtn = ViewBindings.findChildViewById(rootView, id);
      if (aepsaddmoneybtn == null) {
        break missingId;
      }

      id = R.id.btnUpdateDetails;
      Button btnUpdateDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateDetails == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ip_serviceOption;
      Spinner ipServiceOption = ViewBindings.findChildViewById(rootView, id);
      if (ipServiceOption == null) {
        break missingId;
      }

      id = R.id.ipetmobile;
      EditText ipetmobile = ViewBindings.findChildViewById(rootView, id);
      if (ipetmobile == null) {
        break missingId;
      }

      id = R.id.ipetuid;
      EditText ipetuid = ViewBindings.findChildViewById(rootView, id);
      if (ipetuid == null) {
        break missingId;
      }

      id = R.id.rl_device_type;
      RelativeLayout rlDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceType == null) {
        break missingId;
      }

      id = R.id.sp_kyc_type;
      Spinner spKycType = ViewBindings.findChildViewById(rootView, id);
      if (spKycType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityFnpAeps2faBinding((LinearLayout) rootView, aepsaddmoneybtn,
          btnUpdateDetails, cvBack, ipServiceOption, ipetmobile, ipetuid, rlDeviceType, spKycType,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form of the id, for example
    // "<package>:id/ipetuid", which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
