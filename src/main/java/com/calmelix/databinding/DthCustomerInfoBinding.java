/*
 * Binds the dth_customer_info layout, a ScrollView root with one required cancel button. inflate
 * builds the tree and passes the root to bind, which throws if the button is not in it.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DthCustomerInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bottomDialogCancel;

  /**
   * Private: only bind creates an instance, after the button lookup succeeds.
   */
  private DthCustomerInfoBinding(@NonNull ScrollView rootView,
      @NonNull Button bottomDialogCancel) {
    this.rootView = rootView;
    this.bottomDialogCancel = bottomDialogCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DthCustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthCustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind gets the ScrollView rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dth_customer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthCustomerInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // With a single lookup, the only id this method can ever report is bottomDialog_cancel.
      id = R.id.bottomDialog_cancel;
      Button bottomDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogCancel == null) {
        break missingId;
      }

      // Cast after the lookup, so a root that is not a ScrollView fails here with
      // ClassCastException.
      return new DthCustomerInfoBinding((ScrollView) rootView, bottomDialogCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
