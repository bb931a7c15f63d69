/*
 * Exposes the npp_mt_homepage layout through a root LinearLayout and seven children: the CardView
 * cvBack, four layout-prefixed LinearLayouts, the llActionBar container and the tvTitle TextView.
 * inflate creates the tree and passes it to bind, which must find every id before the private
 * constructor stores the references. Callers then use the public final fields without searching
 * the hierarchy again.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class NppMtHomepageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final LinearLayout layoutRefund;

  @NonNull
  public final LinearLayout layoutReort;

  @NonNull
  public final LinearLayout layoutSendmoney;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which never passes a null
   * reference.
   */
  private NppMtHomepageBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull LinearLayout layoutImage, @NonNull LinearLayout layoutRefund,
      @NonNull LinearLayout layoutReort, @NonNull LinearLayout layoutSendmoney,
      @NonNull LinearLayout llActionBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.layoutImage = layoutImage;
    this.layoutRefund = layoutRefund;
    this.layoutReort = layoutReort;
    this.layoutSendmoney = layoutSendmoney;
    this.llActionBar = llActionBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NppMtHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NppMtHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which is
    // what bind needs to receive.
    View root = inflater.inflate(R.layout.npp_mt_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NppMtHomepageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The checks run in field order and stop at the first absent id. For example, with cv_back
      // and layout_image present but layout_refund absent, id takes R.id.layout_refund and the
      // later four ids are not examined.
      CardView cvBack = ViewBindings.findChildViewById(rootView, R.id.cv_back);
      if (cvBack == null) {
        id = R.id.cv_back;
        break missingId;
      }

      LinearLayout layoutImage = ViewBindings.findChildViewById(rootView, R.id.layout_image);
      if (layoutImage == null) {
        id = R.id.layout_image;
        break missingId;
      }

      LinearLayout layoutRefund = ViewBindings.findChildViewById(rootView, R.id.layout_refund);
      if (layoutRefund == null) {
        id = R.id.layout_refund;
        break missingId;
      }

      // The id layout_reort must match the layout resource exactly as spelled, otherwise this
      // lookup returns null.
      LinearLayout layoutReort = ViewBindings.findChildViewById(rootView, R.id.layout_reort);
      if (layoutReort == null) {
        id = R.id.layout_reort;
        break missingId;
      }

      LinearLayout layoutSendmoney = ViewBindings.findChildViewById(rootView, R.id.layout_sendmoney);
      if (layoutSendmoney == null) {
        id = R.id.layout_sendmoney;
        break missingId;
      }

      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, R.id.ll_action_bar);
      if (llActionBar == null) {
        id = R.id.ll_action_bar;
        break missingId;
      }

      // tvTitle is the final lookup, so it is reported only after the six ids before it all
      // resolved.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast once all seven children
      // are found.
      return new NppMtHomepageBinding((LinearLayout) rootView, cvBack, layoutImage, layoutRefund,
          layoutReort, layoutSendmoney, llActionBar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric id is turned into its resource name so the exception states which view is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
