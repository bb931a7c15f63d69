/*
 * Wraps the myledger_report view tree and keeps typed references to its root LinearLayout and to
 * the child with id listLedger. Callers either inflate the layout, which passes straight into
 * bind, or call bind on a tree they already hold. Either way the child is looked up once, and
 * later reads of listLedger need no further search.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MyledgerReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View listLedger;

  private MyledgerReportBinding(@NonNull LinearLayout rootView, @NonNull View listLedger) {
    this.rootView = rootView;
    this.listLedger = listLedger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyledgerReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyledgerReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without attaching it. Attaching then happens below, and only when asked.
    View root = inflater.inflate(R.layout.myledger_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyledgerReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      View listLedger = ViewBindings.findChildViewById(rootView, R.id.listLedger);
      if (listLedger == null) {
        id = R.id.listLedger;
        break missingId;
      }

      // listLedger is declared as a plain View, so any widget class satisfies it; the root must
      // still be a LinearLayout or this cast throws ClassCastException.
      return new MyledgerReportBinding((LinearLayout) rootView, listLedger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
