/*
 * Binds the activity_self_bank_list layout, a LinearLayout root holding a RecyclerView, a CardView
 * and a LinearLayout bar. Inflation always goes through bind, which finds the three views by id in
 * order. bind returns a filled object only if all three are present, and otherwise throws.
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

public final class ActivitySelfBankListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bankListLv;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  private ActivitySelfBankListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bankListLv, @NonNull CardView cvBack,
      @NonNull LinearLayout llActionBar) {
    this.rootView = rootView;
    this.bankListLv = bankListLv;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; it is attached below when asked, so bind always
    // receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_self_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfBankListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first missing view, control leaves this block with id naming it; views after it are
    // not looked up.
    missingId: {
      id = R.id.bankList_lv;
      RecyclerView bankListLv = ViewBindings.findChildViewById(rootView, id);
      if (bankListLv == null) {
        break missingId;
      }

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

      // The root is cast to LinearLayout, so bind must be handed the layout's root view, not a
      // child or a different container.
      return new ActivitySelfBankListBinding((LinearLayout) rootView, bankListLv, cvBack,
          llActionBar);
    }
    // For example, a tree lacking cv_back throws NullPointerException naming cv_back, even if
    // ll_action_bar is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
