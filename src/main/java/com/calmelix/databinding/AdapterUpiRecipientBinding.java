/*
 * Binds the adapter_upi_recipient layout, a CardView root with a select Button and three
 * TextViews. Callers inflate it, with or without a parent, and bind then resolves the four child
 * views by id. An instance exists only when all four views resolve. Otherwise bind throws, naming
 * the first absent id.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AdapterUpiRecipientBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final TextView tvMob;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpi;

  /**
   * All four views are taken from bind's lookups, so they belong to the same CardView tree as
   * rootView.
   */
  private AdapterUpiRecipientBinding(@NonNull CardView rootView, @NonNull Button btnSelect,
      @NonNull TextView tvMob, @NonNull TextView tvName, @NonNull TextView tvUpi) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.tvMob = tvMob;
    this.tvName = tvName;
    this.tvUpi = tvUpi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUpiRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUpiRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the card take layout params from it without
    // being added to it, which a list container can then do itself; attachToParent true adds it at
    // once.
    View root = inflater.inflate(R.layout.adapter_upi_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUpiRecipientBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run btn_select, tvMob, tvName, tvUpi; a break leaves id at the failing one.
    missingId: {
      id = R.id.btn_select;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.tvMob;
      TextView tvMob = ViewBindings.findChildViewById(rootView, id);
      if (tvMob == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpi;
      TextView tvUpi = ViewBindings.findChildViewById(rootView, id);
      if (tvUpi == null) {
        break missingId;
      }

      // Requires the bound root to be a CardView, since getRoot() returns that type.
      return new AdapterUpiRecipientBinding((CardView) rootView, btnSelect, tvMob, tvName, tvUpi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
