/*
 * Wraps the activity_ipcreditcard_report layout, whose root is a RelativeLayout, in an object with
 * twelve typed view fields. Eleven of them are found by id beneath the root in a fixed order.
 * coordinatorLayout is the root itself, so it and getRoot return the same view. Both inflate
 * overloads inflate the layout and pass the result to bind, which builds the object only after
 * every lookup succeeds and otherwise throws with the first missing id. Every public field of a
 * built instance is therefore non-null.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityIpcreditcardReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout allstatus;

  @NonNull
  public final Button btnSubmit;

  /**
   * Refers to the same RelativeLayout as rootView, since bind fills both from the root; changes
   * made through either act on one view.
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final AutoCompleteTextView memberAutocomplete;

  @NonNull
  public final EditText recepientMob;

  @NonNull
  public final RelativeLayout rlRecMobNo;

  @NonNull
  public final RecyclerView rvRpt;

  @NonNull
  public final EditText senderMob;

  @NonNull
  public final TextView setTrnFromdate;

  @NonNull
  public final TextView setTrnTodate;

  @NonNull
  public final TextView trStatus;

  @NonNull
  public final TextView tvnodata;

  /**
   * Private; bind is the only caller and supplies each view after its null check, with the root
   * passed twice, once as rootView and once as coordinatorLayout.
   */
  private ActivityIpcreditcardReportBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allstatus, @NonNull Button btnSubmit,
      @NonNull RelativeLayout coordinatorLayout, @NonNull AutoCompleteTextView memberAutocomplete,
      @NonNull EditText recepientMob, @NonNull RelativeLayout rlRecMobNo,
      @NonNull RecyclerView rvRpt, @NonNull EditText senderMob, @NonNull TextView setTrnFromdate,
      @NonNull TextView setTrnTodate, @NonNull TextView trStatus, @NonNull TextView tvnodata) {
    this.rootView = rootView;
    this.allstatus = allstatus;
    this.btnSubmit = btnSubmit;
    this.coordinatorLayout = coordinatorLayout;
    this.memberAutocomplete = memberAutocomplete;
    this.recepientMob = recepientMob;
    this.rlRecMobNo = rlRecMobNo;
    this.rvRpt = rvRpt;
    this.senderMob = senderMob;
    this.setTrnFromdate = setTrnFromdate;
    this.setTrnTodate = setTrnTodate;
    this.trStatus = trStatus;
    this.tvnodata = tvnodata;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root RelativeLayout, the same object held in coordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityIpcreditcardReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root is not inside any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIpcreditcardReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done below so the root is added at
    // most once.
    View root = inflater.inflate(R.layout.activity_ipcreditcard_report, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIpcreditcardReportBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.allstatus;
      RelativeLayout allstatus = ViewBindings.findChildViewById(rootView, id);
      if (allstatus == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so this field is taken from the root
      // itself and has no id check. The cast runs between lookups, so a root that is not a
      // RelativeLayout throws ClassCastException before member_autocomplete is tried.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      id = R.id.member_autocomplete;
      AutoCompleteTextView memberAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (memberAutocomplete == null) {
        break missingId;
      }

      id = R.id.recepientMob;
      EditText recepientMob = ViewBindings.findChildViewById(rootView, id);
      if (recepientMob == null) {
        break missingId;
      }

      id = R.id.rl_rec_mob_no;
      RelativeLayout rlRecMobNo = ViewBindings.findChildViewById(rootView, id);
      if (rlRecMobNo == null) {
        break missingId;
      }

      id = R.id.rv_rpt;
      // The RecyclerView is only located here; this class gives it no adapter or layout manager.
      RecyclerView rvRpt = ViewBindings.findChildViewById(rootView, id);
      if (rvRpt == null) {
        break missingId;
      }

      id = R.id.senderMob;
      EditText senderMob = ViewBindings.findChildViewById(rootView, id);
      if (senderMob == null) {
        break missingId;
      }

      id = R.id.setTrnFromdate;
      TextView setTrnFromdate = ViewBindings.findChildViewById(rootView, id);
      if (setTrnFromdate == null) {
        break missingId;
      }

      id = R.id.setTrnTodate;
      TextView setTrnTodate = ViewBindings.findChildViewById(rootView, id);
      if (setTrnTodate == null) {
        break missingId;
      }

      id = R.id.trStatus;
      TextView trStatus = ViewBindings.findChildViewById(rootView, id);
      if (trStatus == null) {
        break missingId;
      }

      id = R.id.tvnodata;
      TextView tvnodata = ViewBindings.findChildViewById(rootView, id);
      if (tvnodata == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as coordinatorLayout, so the root reaches
      // the constructor twice.
      return new ActivityIpcreditcardReportBinding((RelativeLayout) rootView, allstatus, btnSubmit,
          coordinatorLayout, memberAutocomplete, recepientMob, rlRecMobNo, rvRpt, senderMob,
          setTrnFromdate, setTrnTodate, trStatus, tvnodata);
    }
    // Yields names such as "com.calmelix:id/rv_rpt" for the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as an unchecked NullPointerException, so a layout missing any of the eleven ids fails
    // at bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
