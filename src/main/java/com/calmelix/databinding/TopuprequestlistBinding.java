/*
 * Binds the views of the topuprequestlist layout to typed fields. inflate builds the view tree
 * from the layout resource, can add it to a parent, and passes the root to bind. bind looks up
 * three required children by id. It then either wraps them with the root in a new holder of final
 * references or throws if any is absent. Callers read cvBack, expList and llActionBar directly and
 * put getRoot() on screen.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TopuprequestlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final RecyclerView expList;

  @NonNull
  public final LinearLayout llActionBar;

  private TopuprequestlistBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull RecyclerView expList, @NonNull LinearLayout llActionBar) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.expList = expList;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopuprequestlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout parameters from, and nothing
    // is attached, so the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopuprequestlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters and
    // addView below does the attaching. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.topuprequestlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopuprequestlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.exp_list;
      RecyclerView expList = ViewBindings.findChildViewById(rootView, id);
      if (expList == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TopuprequestlistBinding((LinearLayout) rootView, cvBack, expList, llActionBar);
    }
    // Reached only through a break, with id holding the first view missing in lookup order. For
    // example, if cv_back resolves but exp_list does not, the message names exp_list's resource as
    // package:id/exp_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
