/*
 * Binds the dmrupi_scanner_view layout, a LinearLayout root with two FrameLayouts and a
 * SurfaceView, so callers can reach those children through fields instead of repeated lookups.
 * Both inflate overloads route through bind. bind resolves the three children in declaration order
 * and throws at the first one missing.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DmrupiScannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout scanviewback;

  @NonNull
  public final SurfaceView surfaceView;

  private DmrupiScannerViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBack,
      @NonNull FrameLayout scanviewback, @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.scanviewback = scanviewback;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmrupiScannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root is detached and has no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrupiScannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching always returns the layout root itself, which bind needs. The
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.dmrupi_scanner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrupiScannerViewBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, every failed lookup breaks out to the throw below with id still set
    // to that lookup's id. Full success returns from inside the block.
    missingId: {
      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.scanviewback;
      FrameLayout scanviewback = ViewBindings.findChildViewById(rootView, id);
      if (scanviewback == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a LinearLayout; otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new DmrupiScannerViewBinding((LinearLayout) rootView, flBack, scanviewback,
          surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
