/*
 * Binds the transactionreport layout, where only listTrnReport must exist. cv_back and
 * ll_action_bar are looked up but stored as null when absent. inflate builds the tree and passes
 * its root to bind, which returns the holder or throws only for the one required view.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TransactionreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null when the layout has no cv_back, so callers must null-check before use.
   */
  @Nullable
  public final CardView cvBack;

  /**
   * Typed as plain View, so callers must cast before using any subclass-specific methods.
   */
  @NonNull
  public final View listTrnReport;

  /**
   * Null when the layout has no ll_action_bar, so callers must check before use.
   */
  @Nullable
  public final LinearLayout llActionBar;

  private TransactionreportBinding(@NonNull LinearLayout rootView, @Nullable CardView cvBack,
      @NonNull View listTrnReport, @Nullable LinearLayout llActionBar) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.listTrnReport = listTrnReport;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transactionreport, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionreportBinding bind(@NonNull View rootView) {
    // Only listTrnReport is required; cv_back and ll_action_bar may be absent.
    CardView cvBack = ViewBindings.findChildViewById(rootView, R.id.cv_back);

    int id = R.id.listTrnReport;
    View listTrnReport = ViewBindings.findChildViewById(rootView, id);
    if (listTrnReport == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This runs after the required check, so a missing listTrnReport throws before this lookup is
    // reached.
    LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, R.id.ll_action_bar);

    // The cast requires a LinearLayout root element; optional fields may be passed as null here.
    return new TransactionreportBinding((LinearLayout) rootView, cvBack, listTrnReport,
        llActionBar);
  }
}
