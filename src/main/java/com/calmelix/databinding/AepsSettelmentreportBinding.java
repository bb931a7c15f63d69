/*
 * Binds the aeps_settelmentreport layout, whose root is a ScrollView, to eleven typed child views:
 * two EditTexts, a Button, an ImageView, a LinearLayout, a RecyclerView, two Spinners and three
 * TextViews. inflate creates the tree and hands it to bind. bind looks the children up one by one
 * and either passes them all to the private constructor or throws NullPointerException with the
 * resource name of the first id it could not find. The fields are public and final, so callers
 * read views straight from the binding.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepsSettelmentreportBinding implements ViewBinding {
  /**
   * Holds the view that bind searched; its type fixes the return type of getRoot to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText adharno;

  @NonNull
  public final Button btnTrnreport;

  @NonNull
  public final ImageView imagefiltter;

  @NonNull
  public final LinearLayout layoutAepssettelmentreport;

  @NonNull
  public final RecyclerView listTrnReport;

  @NonNull
  public final EditText mobileno;

  /**
   * setLedgerFromdate and setLedgerTodate are TextView fields despite the set prefix, not setter
   * methods.
   */
  @NonNull
  public final TextView setLedgerFromdate;

  @NonNull
  public final TextView setLedgerTodate;

  /**
   * trnOperator and trnStatus come from ids trn_operator and trn_status: in field names the
   * underscores are dropped and the following letter is upper-cased.
   */
  @NonNull
  public final Spinner trnOperator;

  @NonNull
  public final Spinner trnStatus;

  @NonNull
  public final TextView trnnotfound;

  private AepsSettelmentreportBinding(@NonNull ScrollView rootView, @NonNull EditText adharno,
      @NonNull Button btnTrnreport, @NonNull ImageView imagefiltter,
      @NonNull LinearLayout layoutAepssettelmentreport, @NonNull RecyclerView listTrnReport,
      @NonNull EditText mobileno, @NonNull TextView setLedgerFromdate,
      @NonNull TextView setLedgerTodate, @NonNull Spinner trnOperator, @NonNull Spinner trnStatus,
      @NonNull TextView trnnotfound) {
    this.rootView = rootView;
    this.adharno = adharno;
    this.btnTrnreport = btnTrnreport;
    this.imagefiltter = imagefiltter;
    this.layoutAepssettelmentreport = layoutAepssettelmentreport;
    this.listTrnReport = listTrnReport;
    this.mobileno = mobileno;
    this.setLedgerFromdate = setLedgerFromdate;
    this.setLedgerTodate = setLedgerTodate;
    this.trnOperator = trnOperator;
    this.trnStatus = trnStatus;
    this.trnnotfound = trnnotfound;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AepsSettelmentreportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AepsSettelmentreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent true requires a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.aeps_settelmentreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepsSettelmentreportBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw below reports the first missing id in the order
    // adharno, btn_trnreport, imagefiltter and onward.
    int id;
    missingId: {
      id = R.id.adharno;
      EditText adharno = ViewBindings.findChildViewById(rootView, id);
      if (adharno == null) {
        break missingId;
      }

      id = R.id.btn_trnreport;
      Button btnTrnreport = ViewBindings.findChildViewById(rootView, id);
      if (btnTrnreport == null) {
        break missingId;
      }

      id = R.id.imagefiltter;
      ImageView imagefiltter = ViewBindings.findChildViewById(rootView, id);
      if (imagefiltter == null) {
        break missingId;
      }

      id = R.id.layout_aepssettelmentreport;
      LinearLayout layoutAepssettelmentreport = ViewBindings.findChildViewById(rootView, id);
      if (layoutAepssettelmentreport == null) {
        break missingId;
      }

      id = R.id.listTrnReport;
      RecyclerView listTrnReport = ViewBindings.findChildViewById(rootView, id);
      if (listTrnReport == null) {
        break missingId;
      }

      id = R.id.mobileno;
      EditText mobileno = ViewBindings.findChildViewById(rootView, id);
      if (mobileno == null) {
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

      id = R.id.trnnotfound;
      TextView trnnotfound = ViewBindings.findChildViewById(rootView, id);
      if (trnnotfound == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; any other root type throws
      // ClassCastException here even when all eleven children were found.
      return new AepsSettelmentreportBinding((ScrollView) rootView, adharno, btnTrnreport,
          imagefiltter, layoutAepssettelmentreport, listTrnReport, mobileno, setLedgerFromdate,
          setLedgerTodate, trnOperator, trnStatus, trnnotfound);
    }
    // Example: if listTrnReport is absent, the four lookups before it succeed, id stays
    // R.id.listTrnReport, and the message ends with id/listTrnReport.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
