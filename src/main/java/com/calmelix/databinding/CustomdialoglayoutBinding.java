/*
 * Binds the customdialoglayout layout, a LinearLayout root holding a ListView, to typed
 * references. The inflate overloads inflate the layout and hand the tree to bind. bind takes the
 * root itself as customdialog and looks up only dialoglist, throwing with that id's resource name
 * if it is absent.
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

public final class CustomdialoglayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customdialog;

  @NonNull
  public final ListView dialoglist;

  private CustomdialoglayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customdialog, @NonNull ListView dialoglist) {
    this.rootView = rootView;
    this.customdialog = customdialog;
    this.dialoglist = dialoglist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomdialoglayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomdialoglayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customdialoglayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomdialoglayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as customdialog without a lookup, so dialoglist is the only id that can
      // be reported missing.
      LinearLayout customdialog = (LinearLayout) rootView;

      id = R.id.dialoglist;
      ListView dialoglist = ViewBindings.findChildViewById(rootView, id);
      if (dialoglist == null) {
        break missingId;
      }

      return new CustomdialoglayoutBinding((LinearLayout) rootView, customdialog, dialoglist);
    }
    // Reached only by the break above, so id here is always R.id.dialoglist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
