/*
 * Binds the view_plans_layout layout to typed fields: a LinearLayout root holding a CardView, a
 * nested LinearLayout and a WebView. The inflate overloads build the tree and call bind, which
 * returns a binding only if all three children are found and otherwise throws naming the first
 * missing ID.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ViewPlansLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final WebView webview;

  private ViewPlansLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull LinearLayout llActionBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlansLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlansLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_plans_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlansLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.webview;
      // Bind only finds this view; it applies no WebView settings and loads no page.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ViewPlansLayoutBinding((LinearLayout) rootView, cvBack, llActionBar, webview);
    }
    // If cv_back is present but ll_action_bar is absent, id still holds R.id.ll_action_bar here
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
