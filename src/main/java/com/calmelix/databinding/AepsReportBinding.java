/*
 * Binds the aeps_report layout, whose root is a NestedScrollView holding a button, a RecyclerView,
 * a report LinearLayout, two date TextViews, two TableRows and a status Spinner. inflate builds
 * that tree and calls bind, or bind can be applied to a tree that already exists. bind looks up
 * the eight children by id in order and constructs the binding only when all eight are present.
 * The first missing child ends the lookups, and bind throws NullPointerException naming that id.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepsReportBinding implements ViewBinding {
  /**
   * The scroll container is the root, so getRoot() is what goes into an activity or fragment, not
   * one of the child views.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnTrnreport;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final TextView setLedgerFromdate;

  @NonNull
  public final TextView setLedgerTodate;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  @NonNull
  public final Spinner trnStatus;

  /**
   * Only bind calls this, and only with eight non-null views found under the same root.
   */
  private AepsReportBinding(@NonNull NestedScrollView rootView, @NonNull Button btnTrnreport,
      @NonNull RecyclerView recyclerview, @NonNull LinearLayout reportLayout,
      @NonNull TextView setLedgerFromdate, @NonNull TextView setLedgerTodate,
      @NonNull TableRow tableRow3, @NonNull TableRow tableRow4, @NonNull Spinner trnStatus) {
    this.rootView = rootView;
    this.btnTrnreport = btnTrnreport;
    this.recyclerview = recyclerview;
    this.reportLayout = reportLayout;
    this.setLedgerFromdate = setLedgerFromdate;
    this.setLedgerTodate = setLedgerTodate;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
    this.trnStatus = trnStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AepsReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AepsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root, not the parent, goes to bind; the
    // parent, if any, only provides layout params.
    View root = inflater.inflate(R.layout.aeps_report, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepsReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id holding the id just tried, so the code after this block can report
    // which view was absent.
    missingId: {
      id = R.id.btn_trnreport;
      Button btnTrnreport = ViewBindings.findChildViewById(rootView, id);
      if (btnTrnreport == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.report_layout;
      LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.setLedgerFromdate;
      TextView setLedgerFromdate = ViewBindings.findChildViewById(rootView, id);
      if (setLedgerFromdate == null) {
        break missingId;
      }

      id = R.id.setLedgerTodate;
      TextView setLedgerTodate = ViewBindings.findChildViewById(rootView, id);
      if (setLedgerTodate == null) {
        break missingId;
      }

      // The two TableRows are looked up by id like the other views; a tree without tableRow3 fails
      // here and tableRow4 and trn_status are not checked.
      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      id = R.id.trn_status;
      Spinner trnStatus = ViewBindings.findChildViewById(rootView, id);
      if (trnStatus == null) {
        break missingId;
      }

      // The cast requires the root to be a NestedScrollView; any other root type makes bind throw
      // ClassCastException.
      return new AepsReportBinding((NestedScrollView) rootView, btnTrnreport, recyclerview,
          reportLayout, setLedgerFromdate, setLedgerTodate, tableRow3, tableRow4, trnStatus);
    }
    // For example, a tree with btn_trnreport and recyclerview but no report_layout makes the
    // message name report_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
