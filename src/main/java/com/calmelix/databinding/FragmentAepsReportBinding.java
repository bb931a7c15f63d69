/*
 * Binds the views of the fragment_aeps_report layout into one object, rooted at a
 * NestedScrollView, whose public fields give typed access to them. Both inflate methods inflate
 * that layout and pass its root to bind, and callers holding an already inflated view can call
 * bind directly. bind finds each child by ID and either returns a binding with every field set or
 * throws NullPointerException naming the first ID it could not find. As a result, no instance ever
 * holds a null field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class FragmentAepsReportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object that it also stores in
   * coordinatorLayout.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAepssumbit;

  /**
   * Not found by ID: bind sets it to the root view itself, so it and getRoot return the same
   * NestedScrollView.
   */
  @NonNull
  public final NestedScrollView coordinatorLayout;

  @NonNull
  public final AutoCompleteTextView memberAutocomplete;

  @NonNull
  public final RelativeLayout rlTypeSelection;

  @NonNull
  public final RecyclerView rvRpt;

  @NonNull
  public final Spinner spAeps;

  @NonNull
  public final TextView trStatus;

  @NonNull
  public final TextView tvnoservuce;

  @NonNull
  public final TextView txtAepsfromdate;

  @NonNull
  public final TextView txtAepstodate;

  private FragmentAepsReportBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnAepssumbit, @NonNull NestedScrollView coordinatorLayout,
      @NonNull AutoCompleteTextView memberAutocomplete, @NonNull RelativeLayout rlTypeSelection,
      @NonNull RecyclerView rvRpt, @NonNull Spinner spAeps, @NonNull TextView trStatus,
      @NonNull TextView tvnoservuce, @NonNull TextView txtAepsfromdate,
      @NonNull TextView txtAepstodate) {
    this.rootView = rootView;
    this.btnAepssumbit = btnAepssumbit;
    this.coordinatorLayout = coordinatorLayout;
    this.memberAutocomplete = memberAutocomplete;
    this.rlTypeSelection = rlTypeSelection;
    this.rvRpt = rvRpt;
    this.spAeps = spAeps;
    this.trStatus = trStatus;
    this.tvnoservuce = tvnoservuce;
    this.txtAepsfromdate = txtAepsfromdate;
    this.txtAepstodate = txtAepstodate;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAepsReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAepsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still builds layout params for parent but returns the
    // inflated root, which bind needs; with true it would return parent. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_aeps_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAepsReportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out of this labelled block with id still set to that view's ID,
    // skipping the return so control falls to the exception below.
    missingId: {
      id = R.id.btn_aepssumbit;
      Button btnAepssumbit = ViewBindings.findChildViewById(rootView, id);
      if (btnAepssumbit == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks below the root. A
      // root that is not a NestedScrollView throws ClassCastException here, but only after the
      // button lookup has passed.
      NestedScrollView coordinatorLayout = (NestedScrollView) rootView;

      id = R.id.member_autocomplete;
      AutoCompleteTextView memberAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (memberAutocomplete == null) {
        break missingId;
      }

      id = R.id.rl_type_selection;
      RelativeLayout rlTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (rlTypeSelection == null) {
        break missingId;
      }

      id = R.id.rv_rpt;
      RecyclerView rvRpt = ViewBindings.findChildViewById(rootView, id);
      if (rvRpt == null) {
        break missingId;
      }

      id = R.id.sp_aeps;
      Spinner spAeps = ViewBindings.findChildViewById(rootView, id);
      if (spAeps == null) {
        break missingId;
      }

      id = R.id.trStatus;
      TextView trStatus = ViewBindings.findChildViewById(rootView, id);
      if (trStatus == null) {
        break missingId;
      }

      id = R.id.tvnoservuce;
      TextView tvnoservuce = ViewBindings.findChildViewById(rootView, id);
      if (tvnoservuce == null) {
        break missingId;
      }

      id = R.id.txt_aepsfromdate;
      TextView txtAepsfromdate = ViewBindings.findChildViewById(rootView, id);
      if (txtAepsfromdate == null) {
        break missingId;
      }

      id = R.id.txt_aepstodate;
      TextView txtAepstodate = ViewBindings.findChildViewById(rootView, id);
      if (txtAepstodate == null) {
        break missingId;
      }

      return new FragmentAepsReportBinding((NestedScrollView) rootView, btnAepssumbit,
          coordinatorLayout, memberAutocomplete, rlTypeSelection, rvRpt, spAeps, trStatus,
          tvnoservuce, txtAepsfromdate, txtAepstodate);
    }
    // getResourceName gives the package:type/entry form. For example, if only rv_rpt is absent, id
    // still holds R.id.rv_rpt and the message ends in com.calmelix:id/rv_rpt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
