/*
 * Holds typed references to the listview_item_row layout, whose root is a TableLayout holding an
 * ImageView and a TextView. bind reuses the root itself as cardreceivelist and looks up only
 * imgIcon and txtTitle, so those two are the only views it can report missing.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ListviewItemRowBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * The same object as the private root; both refer to the TableLayout at the top of the row.
   */
  @NonNull
  public final TableLayout cardreceivelist;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtTitle;

  private ListviewItemRowBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout cardreceivelist, @NonNull ImageView imgIcon,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardreceivelist = cardreceivelist;
    this.imgIcon = imgIcon;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the TableLayout root, which bind requires;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.listview_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // No lookup is done: the root is the view with this name, so it is cast directly and cannot
      // be missing; a root that is not a TableLayout throws ClassCastException here, before any id
      // is checked.
      TableLayout cardreceivelist = (TableLayout) rootView;

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as the root and once as cardreceivelist.
      return new ListviewItemRowBinding((TableLayout) rootView, cardreceivelist, imgIcon, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
