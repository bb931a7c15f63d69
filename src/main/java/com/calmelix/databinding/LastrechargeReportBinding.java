/*
 * Binds the lastrecharge_report layout, whose LinearLayout root holds two buttons, a LinearLayout
 * around them, a view held only as a plain View, and an optional TextView. bind checks the four
 * required ids in order and throws a NullPointerException naming the first absent one. The
 * optional view is looked up afterwards and may be stored as null without any error.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class LastrechargeReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnReferesh;

  /**
   * Typed only as View, so callers must cast it to its real class before using class-specific
   * methods; bind does not check that class.
   */
  @NonNull
  public final View listLastRecharge;

  /**
   * The only field that can be null: callers must check it before use, since bind stores whatever
   * the lookup returned.
   */
  @Nullable
  public final TextView tvNoData;

  private LastrechargeReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout btnLayout, @NonNull Button btnReferesh, @NonNull View listLastRecharge,
      @Nullable TextView tvNoData) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLayout = btnLayout;
    this.btnReferesh = btnReferesh;
    this.listLastRecharge = listLastRecharge;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastrechargeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastrechargeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lastrecharge_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastrechargeReportBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLayout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btnReferesh;
      Button btnReferesh = ViewBindings.findChildViewById(rootView, id);
      if (btnReferesh == null) {
        break missingId;
      }

      id = R.id.listLastRecharge;
      View listLastRecharge = ViewBindings.findChildViewById(rootView, id);
      if (listLastRecharge == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView tvNoData = ViewBindings.findChildViewById(rootView, R.id.tv_no_data);

      // tvNoData goes in whether or not it was found. id is not updated for it, so its absence can
      // never reach the error path below.
      return new LastrechargeReportBinding((LinearLayout) rootView, btnCancel, btnLayout,
          btnReferesh, listLastRecharge, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
