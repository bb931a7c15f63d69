/*
 * Binds the prepaid_operatorcheck layout, whose root is a ScrollView, to fourteen typed view
 * fields. inflate produces the root, and bind resolves each field by id in order, throwing on the
 * first absent view. Only when all fourteen are found does the private constructor store them, so
 * every field is non-null afterwards. Unlike the prepaid binding, it has no btnViewPlans, cvBack,
 * llActionBar or rlSmsPin, and it adds pin, a TextInputLayout looked up alongside the EditText
 * pPin.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.textfield.TextInputLayout;

public final class PrepaidOperatorcheckBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns that type and bind must receive a ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRoffer;

  @NonNull
  public final Button btnsimpleplan;

  @NonNull
  public final Button button4;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Spinner oprList;

  @NonNull
  public final EditText pAmount;

  @NonNull
  public final EditText pCustomermobile;

  @NonNull
  public final EditText pPin;

  /**
   * A Material TextInputLayout held separately from pPin; bind fetches each by its own id and does
   * not relate the two.
   */
  @NonNull
  public final TextInputLayout pin;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final LinearLayout rtypeRadio;

  @NonNull
  public final TextView txtcusNum;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private PrepaidOperatorcheckBinding(@NonNull ScrollView rootView, @NonNull Button btnRoffer,
      @NonNull Button btnsimpleplan, @NonNull Button button4, @NonNull LinearLayout linearLayout,
      @NonNull Spinner oprList, @NonNull EditText pAmount, @NonNull EditText pCustomermobile,
      @NonNull EditText pPin, @NonNull TextInputLayout pin, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RadioGroup radioGroup1,
      @NonNull LinearLayout rtypeRadio, @NonNull TextView txtcusNum) {
    this.rootView = rootView;
    this.btnRoffer = btnRoffer;
    this.btnsimpleplan = btnsimpleplan;
    this.button4 = button4;
    this.linearLayout = linearLayout;
    this.oprList = oprList;
    this.pAmount = pAmount;
    this.pCustomermobile = pCustomermobile;
    this.pPin = pPin;
    this.pin = pin;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radioGroup1 = radioGroup1;
    this.rtypeRadio = rtypeRadio;
    this.txtcusNum = txtcusNum;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidOperatorcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidOperatorcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the ScrollView itself, which bind needs; parent, when
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.prepaid_operatorcheck, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidOperatorcheckBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first missing view. For example,
    // if pin is absent, the eight lookups before it have passed and the five after it are never
    // tried.
    missingId: {
      id = R.id.btnRoffer;
      Button btnRoffer = ViewBindings.findChildViewById(rootView, id);
      if (btnRoffer == null) {
        break missingId;
      }

      id = R.id.btnsimpleplan;
      Button btnsimpleplan = ViewBindings.findChildViewById(rootView, id);
      if (btnsimpleplan == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.oprList;
      Spinner oprList = ViewBindings.findChildViewById(rootView, id);
      if (oprList == null) {
        break missingId;
      }

      id = R.id.pAmount;
      EditText pAmount = ViewBindings.findChildViewById(rootView, id);
      if (pAmount == null) {
        break missingId;
      }

      id = R.id.pCustomermobile;
      EditText pCustomermobile = ViewBindings.findChildViewById(rootView, id);
      if (pCustomermobile == null) {
        break missingId;
      }

      id = R.id.pPin;
      EditText pPin = ViewBindings.findChildViewById(rootView, id);
      if (pPin == null) {
        break missingId;
      }

      id = R.id.pin;
      TextInputLayout pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rtypeRadio;
      LinearLayout rtypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (rtypeRadio == null) {
        break missingId;
      }

      id = R.id.txtcus_num;
      TextView txtcusNum = ViewBindings.findChildViewById(rootView, id);
      if (txtcusNum == null) {
        break missingId;
      }

      // The ScrollView cast comes after all fourteen lookups; a layout whose root is another type
      // fails here with ClassCastException.
      return new PrepaidOperatorcheckBinding((ScrollView) rootView, btnRoffer, btnsimpleplan,
          button4, linearLayout, oprList, pAmount, pCustomermobile, pPin, pin, radio0, radio1,
          radioGroup1, rtypeRadio, txtcusNum);
    }
    // Reached only through a break, so id is the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
