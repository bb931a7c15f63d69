/*
 * Binds the memberoutstanding view tree, rooted at a LinearLayout, to three required children: a
 * RecyclerView, an inner LinearLayout and a TextView. The inflate overloads build the tree and
 * hand it to bind. bind looks up each ID in turn and throws if any is absent, so a returned
 * binding never holds a null field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberoutstandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listMoutstanding;

  @NonNull
  public final LinearLayout outstandinglayout;

  @NonNull
  public final TextView txtTtloutstanding;

  private MemberoutstandingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listMoutstanding, @NonNull LinearLayout outstandinglayout,
      @NonNull TextView txtTtloutstanding) {
    this.rootView = rootView;
    this.listMoutstanding = listMoutstanding;
    this.outstandinglayout = outstandinglayout;
    this.txtTtloutstanding = txtTtloutstanding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberoutstandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root has no container layout parameters until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberoutstandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. attachToParent true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.memberoutstanding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberoutstandingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On break, id still holds the ID of the lookup that failed, and the exception below names
    // that ID.
    missingId: {
      id = R.id.listMoutstanding;
      RecyclerView listMoutstanding = ViewBindings.findChildViewById(rootView, id);
      if (listMoutstanding == null) {
        break missingId;
      }

      id = R.id.outstandinglayout;
      LinearLayout outstandinglayout = ViewBindings.findChildViewById(rootView, id);
      if (outstandinglayout == null) {
        break missingId;
      }

      id = R.id.txt_ttloutstanding;
      TextView txtTtloutstanding = ViewBindings.findChildViewById(rootView, id);
      if (txtTtloutstanding == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups passed.
      return new MemberoutstandingBinding((LinearLayout) rootView, listMoutstanding,
          outstandinglayout, txtTtloutstanding);
    }
    // For a missing list the message ends in id/listMoutstanding, in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
