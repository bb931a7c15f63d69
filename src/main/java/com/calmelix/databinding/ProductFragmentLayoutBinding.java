/*
 * Binds product_fragment_layout, exposing a ListView found by id and exposing the LinearLayout
 * root under two names. inflate creates the root, and bind checks the single required child,
 * throwing NullPointerException with its resource name if it is absent.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ProductFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView productListview;

  @NonNull
  public final LinearLayout reportLayout;

  private ProductFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView productListview, @NonNull LinearLayout reportLayout) {
    this.rootView = rootView;
    this.productListview = productListview;
    this.reportLayout = reportLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind then casts; a non-null parent
    // is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.product_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // productListview is the only view looked up, so it is the only id a failure can report.
      id = R.id.product_listview;
      ListView productListview = ViewBindings.findChildViewById(rootView, id);
      if (productListview == null) {
        break missingId;
      }

      // The root view itself serves as the report layout.
      LinearLayout reportLayout = (LinearLayout) rootView;

      // Both casts yield the same object, so getRoot and reportLayout return one view; a root that
      // is not a LinearLayout throws ClassCastException at the earlier cast.
      return new ProductFragmentLayoutBinding((LinearLayout) rootView, productListview,
          reportLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
