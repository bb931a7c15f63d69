/*
 * Gives typed access to the eight child views of the activity_ip_aeps2fa layout, held in final
 * fields so callers skip repeated id lookups. Both inflate overloads inflate the layout and hand
 * the new tree to bind, and bind can also wrap a tree that already exists. bind resolves the ids
 * in a fixed order and builds the object only when every one is found, so each public field is
 * non-null for the life of an instance. The root must be a LinearLayout, and getRoot hands back
 * that same view.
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

public final class ActivityIpAeps2faBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aepsaddmoneybtn;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final Spinner ipServiceOption;

  @NonNull
  public final TextView ipetmobile;

  @NonNull
  public final EditText ipetuid;

  @NonNull
  public final RelativeLayout rlDeviceType;

  @NonNull
  public final Spinner spKycType;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes a view for every
   * argument only after checking each one against null.
   */
  private ActivityIpAeps2faBinding(@NonNull LinearLayout rootView, @NonNull Button aepsaddmoneybtn,
      @NonNull CardView cvBack, @NonNull Spinner ipServiceOption, @NonNull TextView ipetmobile,
      @NonNull EditText ipetuid, @NonNull RelativeLayout rlDeviceType,
      @NonNull Spinner spKycType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aepsaddmoneybtn = aepsaddmoneybtn;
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
  public static ActivityIpAeps2faBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpAeps2faBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; false keeps the
    // inflater from attaching, which leaves that to the step below so the tree is added once.
    View root = inflater.inflate(R.layout.activity_ip_aeps2fa, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpAeps2faBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.aepsaddmoneybtn;
      // findChildViewById searches below rootView and returns null when no descendant has the id,
      // which sends control out of the labelled block.
      Button aepsaddmoneybtn = ViewBindings.findChildViewById(rootView, id);
      if (aepsaddmoneybtn == null) {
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
      TextView ipetmobile = ViewBindings.findChildViewById(rootView, id);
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

      // The cast runs only after all eight lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityIpAeps2faBinding((LinearLayout) rootView, aepsaddmoneybtn, cvBack,
          ipServiceOption, ipetmobile, ipetuid, rlDeviceType, spKycType, tvTitle);
    }
    // Resource names come back as package:type/entry, e.g. "com.calmelix:id/cv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
