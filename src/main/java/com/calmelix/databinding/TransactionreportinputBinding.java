/*
 * Binds the transactionreportinput layout to eight required views under a LinearLayout root.
 * inflate creates the tree and passes its root to bind. bind looks up each id in a fixed order and
 * builds the holder only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent id. Here the listTrnReport id is bound as a RecyclerView and is required, while
 * the transactionreport layout binds the same id name as an optional-free plain View.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TransactionreportinputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnTrnreport;

  /**
   * Assigned through an implicit cast in bind, so the element with this id must be a RecyclerView
   * or subclass, or ClassCastException is thrown.
   */
  @NonNull
  public final RecyclerView listTrnReport;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView setTrnFromdate;

  @NonNull
  public final TextView setTrnTodate;

  @NonNull
  public final Spinner trnOperator;

  @NonNull
  public final Spinner trnStatus;

  /**
   * The argument order in bind must match this list. Buttons, TextViews and Spinners come in pairs
   * of the same type, so swapping a pair compiles but binds each field to the other view.
   */
  private TransactionreportinputBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull Button btnTrnreport, @NonNull RecyclerView listTrnReport,
      @NonNull LinearLayout llInput, @NonNull TextView setTrnFromdate,
      @NonNull TextView setTrnTodate, @NonNull Spinner trnOperator, @NonNull Spinner trnStatus) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnTrnreport = btnTrnreport;
    this.listTrnReport = listTrnReport;
    this.llInput = llInput;
    this.setTrnFromdate = setTrnFromdate;
    this.setTrnTodate = setTrnTodate;
    this.trnOperator = trnOperator;
    this.trnStatus = trnStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionreportinputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionreportinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. addView below attaches the root, and a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.transactionreportinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionreportinputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the first lookup, so if btn_reset is missing the error names it no matter which
      // other views are absent.
      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_trnreport;
      Button btnTrnreport = ViewBindings.findChildViewById(rootView, id);
      if (btnTrnreport == null) {
        break missingId;
      }

      id = R.id.listTrnReport;
      RecyclerView listTrnReport = ViewBindings.findChildViewById(rootView, id);
      if (listTrnReport == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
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

      // Both Spinner lookups cast implicitly. A layout element of another type with this id throws
      // ClassCastException rather than reaching the missing-id path.
      id = R.id.trn_operator;
      Spinner trnOperator = ViewBindings.findChildViewById(rootView, id);
      if (trnOperator == null) {
        break missingId;
      }

      id = R.id.trn_status;
      Spinner trnStatus = ViewBindings.findChildViewById(rootView, id);
      if (trnStatus == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast needs the layout root to be a LinearLayout.
      return new TransactionreportinputBinding((LinearLayout) rootView, btnReset, btnTrnreport,
          listTrnReport, llInput, setTrnFromdate, setTrnTodate, trnOperator, trnStatus);
    }
    // id names the failing lookup. For example, if setTrnFromdate resolves but setTrnTodate does
    // not, the message ends with id/setTrnTodate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
