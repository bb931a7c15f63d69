/*
 * Keeps final references to the views of the dth_operatorcheck layout, a ScrollView root with an
 * operator spinner, amount, mobile and PIN inputs, a pair of radio buttons and their group, and
 * two buttons. inflate creates the view tree and passes its root to bind, which checks each
 * required id in turn and fails on the first that is absent. The field set matches dth's except
 * that this layout has no refresh button, back card, action bar or SMS container, and adds a pin
 * input layout.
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

public final class DthOperatorcheckBinding implements ViewBinding {
  /**
   * Layout root; bind casts to ScrollView only after all children are found.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button infoBtn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Spinner oprList;

  @NonNull
  public final EditText pAmount;

  @NonNull
  public final EditText pCustomermobile;

  /**
   * pPin and pin are separate views with separate ids, an EditText and a TextInputLayout, and both
   * must exist.
   */
  @NonNull
  public final EditText pPin;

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
   * Only reachable through bind, which passes a non-null view for every parameter.
   */
  private DthOperatorcheckBinding(@NonNull ScrollView rootView, @NonNull Button button4,
      @NonNull Button infoBtn, @NonNull LinearLayout linearLayout, @NonNull Spinner oprList,
      @NonNull EditText pAmount, @NonNull EditText pCustomermobile, @NonNull EditText pPin,
      @NonNull TextInputLayout pin, @NonNull RadioButton radio0, @NonNull RadioButton radio1,
      @NonNull RadioGroup radioGroup1, @NonNull LinearLayout rtypeRadio, @NonNull TextView txtcusNum) {
    this.rootView = rootView;
    this.button4 = button4;
    this.infoBtn = infoBtn;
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

  /**
   * Returns the ScrollView root, the view a caller places on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DthOperatorcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthOperatorcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately, keeping root equal to the layout's
    // ScrollView that bind expects; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dth_operatorcheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthOperatorcheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before every lookup, so after a break it names the view that was not found; if
    // both pin and txtcus_num are missing, pin is reported because it is checked first.
    missingId: {
      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.info_btn;
      Button infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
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
      // findChildViewById searches the whole subtree below rootView, not rootView itself.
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

      // The ScrollView cast happens only here, after every lookup has passed.
      return new DthOperatorcheckBinding((ScrollView) rootView, button4, infoBtn, linearLayout,
          oprList, pAmount, pCustomermobile, pPin, pin, radio0, radio1, radioGroup1, rtypeRadio,
          txtcusNum);
    }
    // Converts the failing id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
