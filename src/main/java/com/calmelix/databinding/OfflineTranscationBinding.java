/*
 * Binds offline_transcation, whose root is a ScrollView and not a LinearLayout, and exposes twelve
 * children: a Button, six EditTexts, two TextViews and three Spinners. inflate creates the tree
 * and passes it into bind, which resolves the ids in field order and either builds the binding or
 * throws for the first id absent. Code using the binding reads the public final fields for input
 * values and widget wiring without searching the hierarchy again.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OfflineTranscationBinding implements ViewBinding {
  /**
   * Typed as ScrollView, which matches both the cast in bind and the narrowed return type of
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnsubmit;

  @NonNull
  public final EditText etAlternativeno;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCharge;

  @NonNull
  public final EditText etCustidno;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etRegdno;

  /**
   * Declared TextView despite its et prefix; because EditText extends TextView, either widget
   * under et_totalamt satisfies this field.
   */
  @NonNull
  public final TextView etTotalamt;

  @NonNull
  public final Spinner scash;

  @NonNull
  public final Spinner sertype;

  @NonNull
  public final Spinner soperatorlist;

  @NonNull
  public final TextView tvSelectdate;

  private OfflineTranscationBinding(@NonNull ScrollView rootView, @NonNull Button btnsubmit,
      @NonNull EditText etAlternativeno, @NonNull EditText etAmount, @NonNull EditText etCharge,
      @NonNull EditText etCustidno, @NonNull EditText etName, @NonNull EditText etRegdno,
      @NonNull TextView etTotalamt, @NonNull Spinner scash, @NonNull Spinner sertype,
      @NonNull Spinner soperatorlist, @NonNull TextView tvSelectdate) {
    this.rootView = rootView;
    this.btnsubmit = btnsubmit;
    this.etAlternativeno = etAlternativeno;
    this.etAmount = etAmount;
    this.etCharge = etCharge;
    this.etCustidno = etCustidno;
    this.etName = etName;
    this.etRegdno = etRegdno;
    this.etTotalamt = etTotalamt;
    this.scash = scash;
    this.sertype = sertype;
    this.soperatorlist = soperatorlist;
    this.tvSelectdate = tvSelectdate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineTranscationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineTranscationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ScrollView root itself, which bind requires for its cast.
    View root = inflater.inflate(R.layout.offline_transcation, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineTranscationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The first missing id stops the search. For example, with btnsubmit, et_alternativeno and
      // et_amount present but et_charge absent, id is R.id.et_charge and the eight later lookups
      // never run.
      Button btnsubmit = ViewBindings.findChildViewById(rootView, R.id.btnsubmit);
      if (btnsubmit == null) {
        id = R.id.btnsubmit;
        break missingId;
      }

      EditText etAlternativeno = ViewBindings.findChildViewById(rootView, R.id.et_alternativeno);
      if (etAlternativeno == null) {
        id = R.id.et_alternativeno;
        break missingId;
      }

      EditText etAmount = ViewBindings.findChildViewById(rootView, R.id.et_amount);
      if (etAmount == null) {
        id = R.id.et_amount;
        break missingId;
      }

      EditText etCharge = ViewBindings.findChildViewById(rootView, R.id.et_charge);
      if (etCharge == null) {
        id = R.id.et_charge;
        break missingId;
      }

      EditText etCustidno = ViewBindings.findChildViewById(rootView, R.id.et_custidno);
      if (etCustidno == null) {
        id = R.id.et_custidno;
        break missingId;
      }

      EditText etName = ViewBindings.findChildViewById(rootView, R.id.et_name);
      if (etName == null) {
        id = R.id.et_name;
        break missingId;
      }

      EditText etRegdno = ViewBindings.findChildViewById(rootView, R.id.et_regdno);
      if (etRegdno == null) {
        id = R.id.et_regdno;
        break missingId;
      }

      // A view found under et_totalamt is accepted as long as it is a TextView or a subclass of
      // it.
      TextView etTotalamt = ViewBindings.findChildViewById(rootView, R.id.et_totalamt);
      if (etTotalamt == null) {
        id = R.id.et_totalamt;
        break missingId;
      }

      // The three Spinner lookups need views of class Spinner or a subclass under scash, sertype
      // and soperatorlist.
      Spinner scash = ViewBindings.findChildViewById(rootView, R.id.scash);
      if (scash == null) {
        id = R.id.scash;
        break missingId;
      }

      Spinner sertype = ViewBindings.findChildViewById(rootView, R.id.sertype);
      if (sertype == null) {
        id = R.id.sertype;
        break missingId;
      }

      Spinner soperatorlist = ViewBindings.findChildViewById(rootView, R.id.soperatorlist);
      if (soperatorlist == null) {
        id = R.id.soperatorlist;
        break missingId;
      }

      TextView tvSelectdate = ViewBindings.findChildViewById(rootView, R.id.tv_selectdate);
      if (tvSelectdate == null) {
        id = R.id.tv_selectdate;
        break missingId;
      }

      // All twelve children were found by this point; a root that is not a ScrollView throws
      // ClassCastException here.
      return new OfflineTranscationBinding((ScrollView) rootView, btnsubmit, etAlternativeno,
          etAmount, etCharge, etCustidno, etName, etRegdno, etTotalamt, scash, sertype,
          soperatorlist, tvSelectdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the number, of the first absent view, so the
    // failing id can be read directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
