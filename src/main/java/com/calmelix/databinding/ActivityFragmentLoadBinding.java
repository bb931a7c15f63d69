/*
 * Binds the activity_fragment_load layout to typed fields: a back card, a fragment container
 * frame, an action bar row and a title text. inflate creates the root and hands it to bind, which
 * looks up four child ids and fails on the first one that is absent. The root LinearLayout is
 * exposed twice, through getRoot and through main.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityFragmentLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final FrameLayout frameFragment;

  @NonNull
  public final LinearLayout llActionBar;

  /**
   * Refers to the same object as rootView; bind takes it from the root instead of searching, since
   * the root itself carries this id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvTitle;

  private ActivityFragmentLoadBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull FrameLayout frameFragment, @NonNull LinearLayout llActionBar,
      @NonNull LinearLayout main, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.frameFragment = frameFragment;
    this.llActionBar = llActionBar;
    this.main = main;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only supplies layout params; attaching, if requested, happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fragment_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentLoadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.frame_fragment;
      FrameLayout frameFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameFragment == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      // No lookup or null check is needed here, but a root that is not a LinearLayout throws
      // ClassCastException before tv_title is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFragmentLoadBinding((LinearLayout) rootView, cvBack, frameFragment,
          llActionBar, main, tvTitle);
    }
    // Reached only by a break, with id naming the first of cv_back, frame_fragment, ll_action_bar
    // or tv_title that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
