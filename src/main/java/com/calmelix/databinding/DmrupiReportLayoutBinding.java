/*
 * Binds the dmrupi_report_layout layout, whose root is a ScrollView, to seven child widgets: a
 * Button, two EditTexts, an AutoCompleteTextView, two TextViews and a Spinner. Callers get an
 * instance from inflate, which inflates the layout and then calls bind, or from bind on a view
 * they inflated themselves. bind checks the children one at a time in a fixed order and stops at
 * the first one it cannot find. A binding that is returned therefore always holds all seven
 * references.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DmrupiReportLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTrnreport;

  @NonNull
  public final EditText etTrnid;

  @NonNull
  public final EditText etUpiId;

  @NonNull
  public final AutoCompleteTextView memberAutocomplete;

  @NonNull
  public final TextView setTrnFromdate;

  @NonNull
  public final TextView setTrnTodate;

  @NonNull
  public final Spinner trnStatus;

  private DmrupiReportLayoutBinding(@NonNull ScrollView rootView, @NonNull Button btnTrnreport,
      @NonNull EditText etTrnid, @NonNull EditText etUpiId,
      @NonNull AutoCompleteTextView memberAutocomplete, @NonNull TextView setTrnFromdate,
      @NonNull TextView setTrnTodate, @NonNull Spinner trnStatus) {
    this.rootView = rootView;
    this.btnTrnreport = btnTrnreport;
    this.etTrnid = etTrnid;
    this.etUpiId = etUpiId;
    this.memberAutocomplete = memberAutocomplete;
    this.setTrnFromdate = setTrnFromdate;
    this.setTrnTodate = setTrnTodate;
    this.trnStatus = trnStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DmrupiReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmrupiReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; the manual addView below does it instead.
    // Calling with attachToParent true and a null parent therefore fails there.
    View root = inflater.inflate(R.layout.dmrupi_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmrupiReportLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id points to the view that was
    // missing. For example, if et_upiId is absent, btn_trnreport and et_trnid were found and the
    // exception names et_upiId.
    missingId: {
      id = R.id.btn_trnreport;
      Button btnTrnreport = ViewBindings.findChildViewById(rootView, id);
      if (btnTrnreport == null) {
        break missingId;
      }

      id = R.id.et_trnid;
      EditText etTrnid = ViewBindings.findChildViewById(rootView, id);
      if (etTrnid == null) {
        break missingId;
      }

      id = R.id.et_upiId;
      EditText etUpiId = ViewBindings.findChildViewById(rootView, id);
      if (etUpiId == null) {
        break missingId;
      }

      id = R.id.member_autocomplete;
      AutoCompleteTextView memberAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (memberAutocomplete == null) {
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

      id = R.id.trn_status;
      Spinner trnStatus = ViewBindings.findChildViewById(rootView, id);
      if (trnStatus == null) {
        break missingId;
      }

      return new DmrupiReportLayoutBinding((ScrollView) rootView, btnTrnreport, etTrnid, etUpiId,
          memberAutocomplete, setTrnFromdate, setTrnTodate, trnStatus);
    }
    // Converts the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
