/*
 * Binds a layout with a LinearLayout root holding an ImageView, a RelativeLayout, a RecyclerView
 * and a TextView, each exposed as a public final field. Inflating always goes through bind, which
 * finds the four children by id in a fixed order and only then builds the object. Anything missing
 * aborts with an exception naming the first absent id. A root of another type fails at the
 * LinearLayout cast.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class BankDetailsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackarrow;

  @NonNull
  public final RelativeLayout relative1;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView reportList;

  @NonNull
  public final TextView txtNodata;

  private BankDetailsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBackarrow, @NonNull RelativeLayout relative1,
      @NonNull RecyclerView reportList, @NonNull TextView txtNodata) {
    this.rootView = rootView;
    this.imgBackarrow = imgBackarrow;
    this.relative1 = relative1;
    this.reportList = reportList;
    this.txtNodata = txtNodata;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root, not parent, is returned and bound; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.bank_details_layout, parent, false);
    // A true flag with a null parent fails here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankDetailsLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Order is img_backarrow, relative1, report_list, txtNodata; the first absent one is the one
    // reported.
    missingId: {
      id = R.id.img_backarrow;
      ImageView imgBackarrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBackarrow == null) {
        break missingId;
      }

      id = R.id.relative1;
      RelativeLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      // Field reportList maps from id report_list, while txtNodata keeps the same spelling for
      // both id and field.
      id = R.id.report_list;
      RecyclerView reportList = ViewBindings.findChildViewById(rootView, id);
      if (reportList == null) {
        break missingId;
      }

      id = R.id.txtNodata;
      TextView txtNodata = ViewBindings.findChildViewById(rootView, id);
      if (txtNodata == null) {
        break missingId;
      }

      return new BankDetailsLayoutBinding((LinearLayout) rootView, imgBackarrow, relative1,
          reportList, txtNodata);
    }
    // getResourceName gives the full package:id/entry name; for a missing report_list it ends in
    // id/report_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
