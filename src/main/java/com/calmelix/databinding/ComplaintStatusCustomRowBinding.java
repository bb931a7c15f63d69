/*
 * Binds the complaint_status_custom_row layout to typed references: a LinearLayout root holding
 * seven TextViews. Callers can inflate the layout through either inflate overload, and both end in
 * bind. Callers can also hand an already inflated view straight to bind. bind looks up each child
 * by id in a fixed order. It then either builds the holder with its final fields or throws on the
 * first id it cannot find.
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

public final class ComplaintStatusCustomRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cId;

  @NonNull
  public final TextView cType;

  @NonNull
  public final TextView cdate;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView txttrnNo;

  private ComplaintStatusCustomRowBinding(@NonNull LinearLayout rootView, @NonNull TextView cId,
      @NonNull TextView cType, @NonNull TextView cdate, @NonNull TextView description,
      @NonNull TextView reply, @NonNull TextView status, @NonNull TextView txttrnNo) {
    this.rootView = rootView;
    this.cId = cId;
    this.cType = cType;
    this.cdate = cdate;
    this.description = description;
    this.reply = reply;
    this.status = status;
    this.txttrnNo = txttrnNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintStatusCustomRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintStatusCustomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters for
    // the root's layout attributes. The root is then added by hand only when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.complaint_status_custom_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintStatusCustomRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching. A break out of this labelled block
    // therefore leaves id holding exactly the first id that was not found, and later ids are never
    // searched.
    missingId: {
      id = R.id.c_id;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view carries the id.
      TextView cId = ViewBindings.findChildViewById(rootView, id);
      if (cId == null) {
        break missingId;
      }

      id = R.id.c_type;
      TextView cType = ViewBindings.findChildViewById(rootView, id);
      if (cType == null) {
        break missingId;
      }

      id = R.id.cdate;
      TextView cdate = ViewBindings.findChildViewById(rootView, id);
      if (cdate == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txttrnNo;
      TextView txttrnNo = ViewBindings.findChildViewById(rootView, id);
      if (txttrnNo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ComplaintStatusCustomRowBinding((LinearLayout) rootView, cId, cType, cdate,
          description, reply, status, txttrnNo);
    }
    // getResourceName gives the full form, e.g. "com.calmelix:id/reply" when the reply view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
