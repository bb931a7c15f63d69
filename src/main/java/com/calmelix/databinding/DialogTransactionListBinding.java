/*
 * Gives typed access to the dialog_transaction_list layout: an ImageView and a RecyclerView under
 * a LinearLayout root. inflate builds the tree, optionally attaches it to a parent, and calls
 * bind. bind checks btnCloseDialog before recyclerViewDialog and either returns an immutable
 * holder or throws a NullPointerException naming the first ID that is missing.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DialogTransactionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseDialog;

  /**
   * Only bound here; no adapter or layout manager is set, so the RecyclerView shows no items until
   * one is configured elsewhere.
   */
  @NonNull
  public final RecyclerView recyclerViewDialog;

  /**
   * The constructor is private, so an instance exists only after bind has found both children.
   */
  private DialogTransactionListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseDialog, @NonNull RecyclerView recyclerViewDialog) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.recyclerViewDialog = recyclerViewDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent's layout parameters but never attaches; the check below adds the
    // root only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // If btnCloseDialog is absent, id stays R.id.btnCloseDialog and the RecyclerView lookup is
    // skipped.
    missingId: {
      id = R.id.btnCloseDialog;
      ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.recyclerViewDialog;
      RecyclerView recyclerViewDialog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDialog == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException rather than the missing-ID error.
      return new DialogTransactionListBinding((LinearLayout) rootView, btnCloseDialog,
          recyclerViewDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
