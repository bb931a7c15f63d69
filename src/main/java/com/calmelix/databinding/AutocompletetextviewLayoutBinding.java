/*
 * Binds a small layout of three TextViews under a LinearLayout root, exposed as aFirm, aMcode and
 * aMobno. Either inflate overload inflates the layout detached and passes the root to bind. bind
 * resolves the three ids in turn and builds the object only when all are found; otherwise it
 * throws with the name of the first missing id.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AutocompletetextviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aFirm;

  @NonNull
  public final TextView aMcode;

  @NonNull
  public final TextView aMobno;

  /**
   * Only bind calls this, after every child was found, so none of the fields is ever null.
   */
  private AutocompletetextviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView aFirm,
      @NonNull TextView aMcode, @NonNull TextView aMobno) {
    this.rootView = rootView;
    this.aFirm = aFirm;
    this.aMcode = aMcode;
    this.aMobno = aMobno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompletetextviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompletetextviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value even when parent is given; parent then
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.autocompletetextview_layout, parent, false);
    // When true, parent must be non-null; the root is appended as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompletetextviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Ids are snake case (a_firm) while fields are camel case (aFirm); this mapping is fixed
      // here.
      id = R.id.a_firm;
      TextView aFirm = ViewBindings.findChildViewById(rootView, id);
      if (aFirm == null) {
        break missingId;
      }

      id = R.id.a_mcode;
      TextView aMcode = ViewBindings.findChildViewById(rootView, id);
      if (aMcode == null) {
        break missingId;
      }

      id = R.id.a_mobno;
      TextView aMobno = ViewBindings.findChildViewById(rootView, id);
      if (aMobno == null) {
        break missingId;
      }

      return new AutocompletetextviewLayoutBinding((LinearLayout) rootView, aFirm, aMcode, aMobno);
    }
    // Example: with a_firm and a_mcode present but a_mobno absent, id was last set to
    // R.id.a_mobno, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
