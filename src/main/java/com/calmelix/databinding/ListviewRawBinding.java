/*
 * Wraps the listview_raw layout, whose only view is a TextView root. bind does no child lookups:
 * it checks for null, casts the root to TextView and stores it both as the root and as desc, so
 * getRoot and desc return the same object.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmelix.R;

public final class ListviewRawBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView desc;

  private ListviewRawBinding(@NonNull TextView rootView, @NonNull TextView desc) {
    this.rootView = rootView;
    this.desc = desc;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRawBinding bind(@NonNull View rootView) {
    // With no lookup that could fail, this is the only null guard; a null root throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is desc; a root of any other class throws ClassCastException here.
    TextView desc = (TextView) rootView;

    return new ListviewRawBinding((TextView) rootView, desc);
  }
}
