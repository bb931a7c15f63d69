/*
 * Binds a row layout whose RelativeLayout root holds six TextViews, each exposed as a public final
 * field. The root is exposed twice, through getRoot and through the cardView field, because
 * cardView is taken from the root rather than looked up. bind resolves the remaining ids in order
 * and throws naming the first that is missing. The object only holds references to the views it
 * found.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class BankListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acName;

  @NonNull
  public final TextView acNumber;

  @NonNull
  public final TextView acType;

  @NonNull
  public final TextView bName;

  @NonNull
  public final TextView branch;

  /**
   * Same object as rootView; bind assigns it from the root by a cast instead of an id lookup.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final TextView ifsc;

  /**
   * Receives the root twice, as rootView and as cardView, because bind passes the same reference
   * for both.
   */
  private BankListRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView acName,
      @NonNull TextView acNumber, @NonNull TextView acType, @NonNull TextView bName,
      @NonNull TextView branch, @NonNull RelativeLayout cardView, @NonNull TextView ifsc) {
    this.rootView = rootView;
    this.acName = acName;
    this.acNumber = acNumber;
    this.acType = acType;
    this.bName = bName;
    this.branch = branch;
    this.cardView = cardView;
    this.ifsc = ifsc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row itself so bind can cast it; attaching to parent follows
    // separately.
    View root = inflater.inflate(R.layout.bank_list_row, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankListRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.ac_name;
      TextView acName = ViewBindings.findChildViewById(rootView, id);
      if (acName == null) {
        break missingId;
      }

      id = R.id.ac_number;
      TextView acNumber = ViewBindings.findChildViewById(rootView, id);
      if (acNumber == null) {
        break missingId;
      }

      id = R.id.ac_type;
      TextView acType = ViewBindings.findChildViewById(rootView, id);
      if (acType == null) {
        break missingId;
      }

      id = R.id.b_name;
      TextView bName = ViewBindings.findChildViewById(rootView, id);
      if (bName == null) {
        break missingId;
      }

      id = R.id.branch;
      TextView branch = ViewBindings.findChildViewById(rootView, id);
      if (branch == null) {
        break missingId;
      }

      // No lookup or null check: the root itself serves as cardView, so id is not reassigned here.
      // The cast throws ClassCastException before ifsc is checked if the root is not a
      // RelativeLayout.
      RelativeLayout cardView = (RelativeLayout) rootView;

      id = R.id.ifsc;
      TextView ifsc = ViewBindings.findChildViewById(rootView, id);
      if (ifsc == null) {
        break missingId;
      }

      // The same root reference is passed as both rootView and cardView.
      return new BankListRowBinding((RelativeLayout) rootView, acName, acNumber, acType, bName,
          branch, cardView, ifsc);
    }
    // Example: if branch is found but ifsc is not, id was last set to R.id.ifsc, so the message
    // names ifsc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
