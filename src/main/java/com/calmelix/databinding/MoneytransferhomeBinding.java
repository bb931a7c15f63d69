/*
 * Binds the moneytransferhome tree, rooted at a CoordinatorLayout, to its app bar, collapsing
 * toolbar, Toolbar, GridView, ImageView, LinearLayout and NestedScrollView. bind first takes the
 * root itself as androidCoordinatorLayout. It then resolves the other seven IDs in order and stops
 * at the first absent one with a NullPointerException that names it. Both inflate overloads end in
 * bind, so every binding returned has all eight public fields non-null.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class MoneytransferhomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind obtains both by casting the root, not by an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout androidCoordinatorLayout;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarAndroidLayout;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedscrollview;

  /**
   * Declared as the AndroidX Toolbar. If the view with tag_bal is of another class, the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar tagBal;

  private MoneytransferhomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout androidCoordinatorLayout, @NonNull AppBarLayout appbarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarAndroidLayout, @NonNull GridView grid,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedscrollview, @NonNull Toolbar tagBal) {
    this.rootView = rootView;
    this.androidCoordinatorLayout = androidCoordinatorLayout;
    this.appbarLayout = appbarLayout;
    this.collapsingToolbarAndroidLayout = collapsingToolbarAndroidLayout;
    this.grid = grid;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.nestedscrollview = nestedscrollview;
    this.tagBal = tagBal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneytransferhomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container until a caller adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneytransferhomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attachToRoot is false. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.moneytransferhome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneytransferhomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any id is set. If the root is not a CoordinatorLayout, it throws
      // ClassCastException rather than reaching the missing-ID message.
      CoordinatorLayout androidCoordinatorLayout = (CoordinatorLayout) rootView;

      // From here on, id names each lookup just before it runs, so a break leaves the failing ID
      // in place for the message below.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_android_layout;
      CollapsingToolbarLayout collapsingToolbarAndroidLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarAndroidLayout == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nestedscrollview;
      NestedScrollView nestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedscrollview == null) {
        break missingId;
      }

      id = R.id.tag_bal;
      Toolbar tagBal = ViewBindings.findChildViewById(rootView, id);
      if (tagBal == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so getRoot and
      // androidCoordinatorLayout end up the same reference.
      return new MoneytransferhomeBinding((CoordinatorLayout) rootView, androidCoordinatorLayout,
          appbarLayout, collapsingToolbarAndroidLayout, grid, imageView, linearLayout,
          nestedscrollview, tagBal);
    }
    // A missing toolbar, for example, gives a message ending in id/tag_bal, in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
