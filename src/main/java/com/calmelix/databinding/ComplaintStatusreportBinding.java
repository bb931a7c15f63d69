/*
 * Binds the complaint_statusreport layout to typed final fields: a LinearLayout root holding a
 * CardView, a RecyclerView and a nested LinearLayout. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves the three children in order and returns the holder, or throws
 * naming the first id it could not find.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ComplaintStatusreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final RecyclerView listComplaintStatus;

  @NonNull
  public final LinearLayout llActionBar;

  private ComplaintStatusreportBinding(@NonNull LinearLayout rootView, @NonNull CardView cvBack,
      @NonNull RecyclerView listComplaintStatus, @NonNull LinearLayout llActionBar) {
    this.rootView = rootView;
    this.cvBack = cvBack;
    this.listComplaintStatus = listComplaintStatus;
    this.llActionBar = llActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintStatusreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintStatusreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated root rather than the parent, so bind
    // receives the layout root. Attaching, when requested, happens separately below.
    View root = inflater.inflate(R.layout.complaint_statusreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintStatusreportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the missing view. For example,
    // with cv_back absent, listComplaintStatus and ll_action_bar are never searched.
    missingId: {
      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.listComplaintStatus;
      RecyclerView listComplaintStatus = ViewBindings.findChildViewById(rootView, id);
      if (listComplaintStatus == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      return new ComplaintStatusreportBinding((LinearLayout) rootView, cvBack, listComplaintStatus,
          llActionBar);
    }
    // Turns the numeric id into its resource name, so the exception message shows the layout's id
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
