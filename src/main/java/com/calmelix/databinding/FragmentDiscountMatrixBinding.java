/*
 * Binds the views of the fragment_discount_matrix layout, rooted at a LinearLayout, into typed
 * public fields. Both inflate methods inflate that layout and hand its root to bind. bind fills
 * every field or throws NullPointerException naming the first ID it cannot find, so a returned
 * binding never holds a null view.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class FragmentDiscountMatrixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner patternList;

  @NonNull
  public final TextView patternText;

  /**
   * Set to the root itself rather than found by ID, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final RelativeLayout rlPattern;

  @NonNull
  public final RecyclerView rvDiscReport;

  @NonNull
  public final TextView tvNoData;

  private FragmentDiscountMatrixBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner patternList, @NonNull TextView patternText,
      @NonNull LinearLayout reportLayout, @NonNull RelativeLayout rlPattern,
      @NonNull RecyclerView rvDiscReport, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.patternList = patternList;
    this.patternText = patternText;
    this.reportLayout = reportLayout;
    this.rlPattern = rlPattern;
    this.rvDiscReport = rvDiscReport;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountMatrixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the inflated root rather than
    // parent while still giving it layout params for parent. If attachToParent is true, parent
    // must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_discount_matrix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountMatrixBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order patternList, pattern_text, rl_pattern, rv_disc_report, tv_no_data.
    // If both rl_pattern and tv_no_data are missing, only rl_pattern is reported, because the
    // first null exits the block.
    missingId: {
      id = R.id.patternList;
      Spinner patternList = ViewBindings.findChildViewById(rootView, id);
      if (patternList == null) {
        break missingId;
      }

      id = R.id.pattern_text;
      TextView patternText = ViewBindings.findChildViewById(rootView, id);
      if (patternText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first two
      // lookups have succeeded.
      LinearLayout reportLayout = (LinearLayout) rootView;

      id = R.id.rl_pattern;
      RelativeLayout rlPattern = ViewBindings.findChildViewById(rootView, id);
      if (rlPattern == null) {
        break missingId;
      }

      id = R.id.rv_disc_report;
      RecyclerView rvDiscReport = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscReport == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentDiscountMatrixBinding((LinearLayout) rootView, patternList, patternText,
          reportLayout, rlPattern, rvDiscReport, tvNoData);
    }
    // The message carries the resource name, not the number; a missing tv_no_data gives one ending
    // in com.calmelix:id/tv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
