/*
 * Gives typed access to the views of the customticketdialog layout, whose root is a LinearLayout.
 * Either inflate overload builds the view tree and hands it to bind. bind finds each required
 * child by ID in a fixed order, then either returns an immutable holder of those views or throws a
 * NullPointerException naming the first ID it could not find. The holder's fields point at the
 * same view objects that live in the tree.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.textfield.TextInputLayout;

public final class CustomticketdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bookid;

  @NonNull
  public final TextInputLayout bookidInputLayout;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnReject;

  /**
   * This is the root LinearLayout itself, the same object getRoot returns, so bind takes it by
   * casting the root rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout customdialog;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes a
   * constructor argument only after confirming it is non-null.
   */
  private CustomticketdialogBinding(@NonNull LinearLayout rootView, @NonNull EditText bookid,
      @NonNull TextInputLayout bookidInputLayout, @NonNull Button btnAccept,
      @NonNull Button btnReject, @NonNull LinearLayout customdialog) {
    this.rootView = rootView;
    this.bookid = bookid;
    this.bookidInputLayout = bookidInputLayout;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.customdialog = customdialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomticketdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomticketdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off, so inflation can use the parent's layout
    // parameters while the step below decides whether to attach.
    View root = inflater.inflate(R.layout.customticketdialog, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomticketdialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    // id holds the last ID tried, so after a break it names the failed lookup. For example, if
    // bookid and bookidInputLayout are found but btnAccept is not, the message names btnAccept and
    // btnReject is never searched.
    missingId: {
      id = R.id.bookid;
      EditText bookid = ViewBindings.findChildViewById(rootView, id);
      if (bookid == null) {
        break missingId;
      }

      id = R.id.bookidInputLayout;
      TextInputLayout bookidInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookidInputLayout == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // No null check is needed, because the root is cast rather than looked up; a root that is
      // not a LinearLayout fails with ClassCastException instead of the missing-ID error.
      LinearLayout customdialog = (LinearLayout) rootView;

      return new CustomticketdialogBinding((LinearLayout) rootView, bookid, bookidInputLayout,
          btnAccept, btnReject, customdialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
