/*
 * Binds one offer plan row: inflate builds it from R.layout.roffer_plan_row and bind finds the
 * amount and description TextViews by id. The row's own root LinearLayout is also exposed as
 * oferLayout, so only the two text views can ever be reported as missing.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class RofferPlanRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView description;

  /**
   * Always the same object as the root and as getRoot's result; bind takes it from rootView with
   * no lookup.
   */
  @NonNull
  public final LinearLayout oferLayout;

  private RofferPlanRowBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView description, @NonNull LinearLayout oferLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.description = description;
    this.oferLayout = oferLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RofferPlanRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RofferPlanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a true flag adds the view once below; that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.roffer_plan_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RofferPlanRowBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // amount is checked before description, so if both are absent the exception names amount.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type fails here with ClassCastException instead of
      // the missing-view exception.
      LinearLayout oferLayout = (LinearLayout) rootView;

      return new RofferPlanRowBinding((LinearLayout) rootView, amount, description, oferLayout);
    }
    // Reached only after a null lookup, with id naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
