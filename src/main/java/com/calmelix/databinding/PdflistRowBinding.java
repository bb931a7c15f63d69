/*
 * Binds the pdflist_row layout, a LinearLayout with one required TextView, pdffile_name. inflate
 * builds the tree and delegates to bind. bind returns the binding, or throws NullPointerException
 * naming the id when that text view is absent.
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

public final class PdflistRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pdffileName;

  /**
   * Private, so instances come only from bind once pdffileName has been found.
   */
  private PdflistRowBinding(@NonNull LinearLayout rootView, @NonNull TextView pdffileName) {
    this.rootView = rootView;
    this.pdffileName = pdffileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdflistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdflistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.pdflist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdflistRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.pdffile_name;
      TextView pdffileName = ViewBindings.findChildViewById(rootView, id);
      if (pdffileName == null) {
        break missingId;
      }

      return new PdflistRowBinding((LinearLayout) rootView, pdffileName);
    }
    // Reached only when pdffile_name was not found; getResourceName turns the int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
