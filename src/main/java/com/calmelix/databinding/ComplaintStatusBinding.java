/*
 * Gives typed, non-null access to the views of the complaint_status layout, including a complaint
 * ID field, a checkbox, a status text and a submit button. bind looks up seven children in a fixed
 * order. It takes relvMain from the root itself rather than by lookup, so relvMain and getRoot
 * refer to the same LinearLayout. If any looked-up child is absent, bind throws with the resource
 * name of the first one missing. Both inflate methods route through bind.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ComplaintStatusBinding implements ViewBinding {
  /**
   * Private root; relvMain exposes the same object publicly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final Button btnCstatus;

  @NonNull
  public final CheckBox chknotRem;

  @NonNull
  public final EditText complaintId;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout relvMain;

  @NonNull
  public final TextView setstatusdate;

  /**
   * Private constructor; instances come only from bind once all seven lookups have passed.
   */
  private ComplaintStatusBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull Button btnCstatus, @NonNull CheckBox chknotRem, @NonNull EditText complaintId,
      @NonNull CardView cvBack, @NonNull LinearLayout llActionBar, @NonNull LinearLayout relvMain,
      @NonNull TextView setstatusdate) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btnCstatus = btnCstatus;
    this.chknotRem = chknotRem;
    this.complaintId = complaintId;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.relvMain = relvMain;
    this.setstatusdate = setstatusdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent supplies layout params; the caller adds the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root, never the parent. The parent, if given,
    // is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.complaint_status, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintStatusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.btn_cstatus;
      Button btnCstatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCstatus == null) {
        break missingId;
      }

      id = R.id.chknotRem;
      CheckBox chknotRem = ViewBindings.findChildViewById(rootView, id);
      if (chknotRem == null) {
        break missingId;
      }

      id = R.id.complaint_id;
      EditText complaintId = ViewBindings.findChildViewById(rootView, id);
      if (complaintId == null) {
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

      // The root is assigned directly with no lookup, so this field cannot cause the missing-view
      // error. A non-LinearLayout root throws ClassCastException here, before setstatusdate is
      // checked.
      LinearLayout relvMain = (LinearLayout) rootView;

      id = R.id.setstatusdate;
      TextView setstatusdate = ViewBindings.findChildViewById(rootView, id);
      if (setstatusdate == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as relvMain.
      return new ComplaintStatusBinding((LinearLayout) rootView, Scroll, btnCstatus, chknotRem,
          complaintId, cvBack, llActionBar, relvMain, setstatusdate);
    }
    // id is the last ID tried. If, say, chknotRem and setstatusdate are both absent, the loop
    // stops at chknotRem first, so only a name like com.calmelix:id/chknotRem appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
