/*
 * Binds the dmrupi_report layout: a LinearLayout root holding a CardView, an inner LinearLayout
 * and a RecyclerView, each kept in a final public field set once by the private constructor. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the three children
 * in order and either builds the binding or throws, naming the first one it could not find.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DmrupiReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RecyclerView recyclerview;

  private DmrupiReportBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull LinearLayout llActionBar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmrupiReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrupiReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params and never attaches here. With
    // attachToParent true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dmrupi_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrupiReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new DmrupiReportBinding((LinearLayout) rootView, cvBack, llActionBar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
