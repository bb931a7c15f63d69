/*
 * Binds the aeps_reportlist layout: inflate builds the tree, and bind finds the single
 * RecyclerView under the root and returns a binding holding both, or throws NullPointerException
 * naming the id when the RecyclerView is absent.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepsReportlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView aepsrecyclerview;

  private AepsReportlistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView aepsrecyclerview) {
    this.rootView = rootView;
    this.aepsrecyclerview = aepsrecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AepsReportlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AepsReportlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here unless attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.aeps_reportlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepsReportlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aepsrecyclerview;
      RecyclerView aepsrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (aepsrecyclerview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; the RecyclerView is searched for
      // beneath it, not as the root.
      return new AepsReportlistBinding((LinearLayout) rootView, aepsrecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
