/*
 * Wraps the views of the trl_customdialoglayout layout so callers reach them through typed fields
 * instead of repeated ID lookups. Both inflate overloads build the view tree and pass its root to
 * bind. Bind resolves every required child by ID, then either returns a fully populated binding or
 * throws, naming the first ID it could not find. The root must be a LinearLayout, and it is
 * exposed both through getRoot and through the customdialog field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TrlCustomdialoglayoutBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same object as customdialog.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amntLayout;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final LinearLayout customdialog;

  @NonNull
  public final TextView dialogOid;

  @NonNull
  public final LinearLayout idLayout;

  @NonNull
  public final RelativeLayout inputlayoutId;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TextView topupAmnt;

  @NonNull
  public final TextView tryAmnt;

  @NonNull
  public final TextView tryId;

  @NonNull
  public final TextView tvLable;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private TrlCustomdialoglayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout amntLayout, @NonNull TextView btnAccept,
      @NonNull TextView btnReject, @NonNull LinearLayout customdialog,
      @NonNull TextView dialogOid, @NonNull LinearLayout idLayout,
      @NonNull RelativeLayout inputlayoutId, @NonNull EditText remarks,
      @NonNull TextView topupAmnt, @NonNull TextView tryAmnt, @NonNull TextView tryId,
      @NonNull TextView tvLable, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.amntLayout = amntLayout;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.customdialog = customdialog;
    this.dialogOid = dialogOid;
    this.idLayout = idLayout;
    this.inputlayoutId = inputlayoutId;
    this.remarks = remarks;
    this.topupAmnt = topupAmnt;
    this.tryAmnt = tryAmnt;
    this.tryId = tryId;
    this.tvLable = tvLable;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrlCustomdialoglayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrlCustomdialoglayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters suited
    // to that parent without adding the view. Attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.trl_customdialoglayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrlCustomdialoglayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still holding the ID being sought; a block that completes returns instead.
    missingId: {
      id = R.id.amntLayout;
      // findChildViewById searches only below rootView, and its generic result is cast to the
      // variable's type, so a view of another class under this ID throws ClassCastException
      // instead of taking the missing-ID path.
      LinearLayout amntLayout = ViewBindings.findChildViewById(rootView, id);
      if (amntLayout == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // The root itself carries this ID, and child searches skip the root, so it is taken by
      // casting. A root that is not a LinearLayout fails here with ClassCastException, before the
      // remaining lookups run.
      LinearLayout customdialog = (LinearLayout) rootView;

      id = R.id.dialog_oid;
      TextView dialogOid = ViewBindings.findChildViewById(rootView, id);
      if (dialogOid == null) {
        break missingId;
      }

      id = R.id.idLayout;
      LinearLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.inputlayoutId;
      RelativeLayout inputlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (inputlayoutId == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.topup_amnt;
      TextView topupAmnt = ViewBindings.findChildViewById(rootView, id);
      if (topupAmnt == null) {
        break missingId;
      }

      id = R.id.try_amnt;
      TextView tryAmnt = ViewBindings.findChildViewById(rootView, id);
      if (tryAmnt == null) {
        break missingId;
      }

      id = R.id.try_id;
      TextView tryId = ViewBindings.findChildViewById(rootView, id);
      if (tryId == null) {
        break missingId;
      }

      id = R.id.tv_lable;
      TextView tvLable = ViewBindings.findChildViewById(rootView, id);
      if (tvLable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TrlCustomdialoglayoutBinding((LinearLayout) rootView, amntLayout, btnAccept,
          btnReject, customdialog, dialogOid, idLayout, inputlayoutId, remarks, topupAmnt, tryAmnt,
          tryId, tvLable, tvTitle);
    }
    // Only the first missing view is reported. For example, if btnAccept is absent, id is
    // R.id.btnAccept and the message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
