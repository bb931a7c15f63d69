/*
 * Holds the views of the activity_cmsactivity layout, a LinearLayout root with a CardView, a
 * second LinearLayout, an EditText and a Button. inflate builds the tree and delegates to bind,
 * which resolves each of the four ids and only then calls the private constructor, so every field
 * of a returned binding is set.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityCmsactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText etAmount;

  /**
   * A LinearLayout separate from the root, found by id among the root's descendants.
   */
  @NonNull
  public final LinearLayout llActionBar;

  private ActivityCmsactivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull CardView cvBack, @NonNull EditText etAmount, @NonNull LinearLayout llActionBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cvBack = cvBack;
    this.etAmount = etAmount;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root; with true the inflater would
    // return parent instead.
    View root = inflater.inflate(R.layout.activity_cmsactivity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsactivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // btn_submit is checked first, so if it and et_amount are both missing the exception names
      // btn_submit.
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityCmsactivityBinding((LinearLayout) rootView, btnSubmit, cvBack, etAmount,
          llActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
