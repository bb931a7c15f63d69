/*
 * Binds the mt_gridview_row tree, a LinearLayout root, to an image, a text and an inner
 * LinearLayout. The root is also exposed as androidGridviewCustomLayout. bind takes the root by
 * cast, then looks up the three child IDs in order and throws on the first one missing. Both
 * inflate overloads funnel into bind, so the three methods share one validation path.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MtGridviewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind casts the root rather than looking it up.
   */
  @NonNull
  public final LinearLayout androidGridviewCustomLayout;

  @NonNull
  public final ImageView gridviewImage;

  @NonNull
  public final TextView gridviewText;

  /**
   * Unlike androidGridviewCustomLayout, this is a separate view found by ID below the root.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private MtGridviewRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout androidGridviewCustomLayout, @NonNull ImageView gridviewImage,
      @NonNull TextView gridviewText, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.androidGridviewCustomLayout = androidGridviewCustomLayout;
    this.gridviewImage = gridviewImage;
    this.gridviewText = gridviewText;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MtGridviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtGridviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds manually. attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.mt_gridview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtGridviewRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any id is set, so a root of the wrong type throws
      // ClassCastException, not the missing-ID exception.
      LinearLayout androidGridviewCustomLayout = (LinearLayout) rootView;

      id = R.id.gridview_image;
      ImageView gridviewImage = ViewBindings.findChildViewById(rootView, id);
      if (gridviewImage == null) {
        break missingId;
      }

      id = R.id.gridview_text;
      TextView gridviewText = ViewBindings.findChildViewById(rootView, id);
      if (gridviewText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new MtGridviewRowBinding((LinearLayout) rootView, androidGridviewCustomLayout,
          gridviewImage, gridviewText, linearLayout);
    }
    // A missing label, for example, produces a message ending in id/gridview_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
