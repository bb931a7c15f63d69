/*
 * Binds the voucherreports layout, a LinearLayout root holding one required ListView. The inflate
 * overloads inflate the layout and hand it to bind. bind finds listVoucher by ID and throws a
 * NullPointerException naming that ID's resource when it is absent, so listVoucher is never null
 * on a returned binding.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class VoucherreportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listVoucher;

  private VoucherreportsBinding(@NonNull LinearLayout rootView, @NonNull ListView listVoucher) {
    this.rootView = rootView;
    this.listVoucher = listVoucher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherreportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherreportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent by hand when asked. parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.voucherreports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherreportsBinding bind(@NonNull View rootView) {
    int id = R.id.listVoucher;
    ListView listVoucher = ViewBindings.findChildViewById(rootView, id);
    if (listVoucher == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The cast requires the given root to be a LinearLayout, otherwise a ClassCastException is
    // thrown here.
    return new VoucherreportsBinding((LinearLayout) rootView, listVoucher);
  }
}
