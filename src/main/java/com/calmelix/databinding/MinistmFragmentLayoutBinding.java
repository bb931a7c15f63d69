/*
 * Binds the ministm_fragment_layout tree, rooted at a LinearLayout, to a button, a close image, a
 * RecyclerView and two TextViews. inflate builds the tree and delegates to bind. bind checks each
 * required ID in field order and throws on the first one absent. reportLayout is not looked up; it
 * is the root itself, so reportLayout and getRoot() return the same object.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MinistmFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button downlaodrBtn;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RecyclerView productListview;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private MinistmFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button downlaodrBtn, @NonNull ImageView imageClose,
      @NonNull RecyclerView productListview, @NonNull LinearLayout reportLayout,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.downlaodrBtn = downlaodrBtn;
    this.imageClose = imageClose;
    this.productListview = productListview;
    this.reportLayout = reportLayout;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinistmFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams until the view
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinistmFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added manually. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.ministm_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinistmFragmentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so the exception after the block can name the first required
    // view that was missing.
    missingId: {
      id = R.id.downlaodr_btn;
      Button downlaodrBtn = ViewBindings.findChildViewById(rootView, id);
      if (downlaodrBtn == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.product_listview;
      RecyclerView productListview = ViewBindings.findChildViewById(rootView, id);
      if (productListview == null) {
        break missingId;
      }

      // The root is cast instead of being looked up. findChildViewById searches only below
      // rootView, so the root cannot be found this way. A wrong root type throws
      // ClassCastException here rather than the missing-ID error.
      LinearLayout reportLayout = (LinearLayout) rootView;

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MinistmFragmentLayoutBinding((LinearLayout) rootView, downlaodrBtn, imageClose,
          productListview, reportLayout, tvMsg, tvTitle);
    }
    // A missing title, for example, gives a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
