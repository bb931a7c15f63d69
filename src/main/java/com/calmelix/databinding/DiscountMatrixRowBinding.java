/*
 * Wraps one discount_matrix_row layout, a LinearLayout root with two TextView children, so callers
 * reach those children through fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind can also take a view the caller inflated. bind throws if either child is missing.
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

public final class DiscountMatrixRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView serviceName;

  private DiscountMatrixRowBinding(@NonNull LinearLayout rootView, @NonNull TextView discount,
      @NonNull TextView serviceName) {
    this.rootView = rootView;
    this.discount = discount;
    this.serviceName = serviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountMatrixRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountMatrixRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for root without attaching it. The manual
    // addView below does the attaching, so a null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.discount_matrix_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountMatrixRowBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out reports the first missing child. For example, if
    // discount is found but service_name is absent, the message ends with the full resource name
    // of service_name.
    missingId: {
      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      return new DiscountMatrixRowBinding((LinearLayout) rootView, discount, serviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
