/*
 * Binds the trnstatus_report layout to typed fields: a LinearLayout root holding a RecyclerView, a
 * TableLayout and five TextViews. Inflation goes through bind, which resolves the seven children
 * by ID in a fixed order. It returns a binding only when all seven are present; otherwise it
 * throws a NullPointerException naming the first ID not found.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TrnstatusReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as a plain RecyclerView; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView cardTRNstatus;

  @NonNull
  public final TableLayout header;

  @NonNull
  public final TextView headingtrn1;

  @NonNull
  public final TextView headingtrn2;

  @NonNull
  public final TextView headingtrn3;

  @NonNull
  public final TextView headingtrn4;

  @NonNull
  public final TextView headingtrn5;

  private TrnstatusReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cardTRNstatus, @NonNull TableLayout header,
      @NonNull TextView headingtrn1, @NonNull TextView headingtrn2, @NonNull TextView headingtrn3,
      @NonNull TextView headingtrn4, @NonNull TextView headingtrn5) {
    this.rootView = rootView;
    this.cardTRNstatus = cardTRNstatus;
    this.header = header;
    this.headingtrn1 = headingtrn1;
    this.headingtrn2 = headingtrn2;
    this.headingtrn3 = headingtrn3;
    this.headingtrn4 = headingtrn4;
    this.headingtrn5 = headingtrn5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrnstatusReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrnstatusReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout parameters from
    // that parent. The addView below does the attaching, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.trnstatus_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrnstatusReportBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of this block to the code after it. Because id is set before each
    // lookup, it always names the view being sought when the break happens.
    missingId: {
      id = R.id.cardTRNstatus;
      RecyclerView cardTRNstatus = ViewBindings.findChildViewById(rootView, id);
      if (cardTRNstatus == null) {
        break missingId;
      }

      id = R.id.header;
      TableLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headingtrn1;
      TextView headingtrn1 = ViewBindings.findChildViewById(rootView, id);
      if (headingtrn1 == null) {
        break missingId;
      }

      id = R.id.headingtrn2;
      TextView headingtrn2 = ViewBindings.findChildViewById(rootView, id);
      if (headingtrn2 == null) {
        break missingId;
      }

      id = R.id.headingtrn3;
      TextView headingtrn3 = ViewBindings.findChildViewById(rootView, id);
      if (headingtrn3 == null) {
        break missingId;
      }

      id = R.id.headingtrn4;
      TextView headingtrn4 = ViewBindings.findChildViewById(rootView, id);
      if (headingtrn4 == null) {
        break missingId;
      }

      id = R.id.headingtrn5;
      TextView headingtrn5 = ViewBindings.findChildViewById(rootView, id);
      if (headingtrn5 == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it runs after every child lookup, so a
      // root of another class fails with ClassCastException.
      return new TrnstatusReportBinding((LinearLayout) rootView, cardTRNstatus, header, headingtrn1,
          headingtrn2, headingtrn3, headingtrn4, headingtrn5);
    }
    // For example, if header is absent but cardTRNstatus exists, id is R.id.header and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
