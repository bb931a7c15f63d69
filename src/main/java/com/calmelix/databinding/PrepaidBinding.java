/*
 * Holds typed references to the seventeen child views of the prepaid layout and to its
 * LinearLayout root. The inflate overloads inflate that layout and pass its root to bind. bind
 * looks the views up by id one after another and calls the private constructor only when all of
 * them are present, so the public fields are fixed and non-null for the binding's lifetime.
 * Compared with the postpaid binding, it adds btnsimpleplan, button4, radio0, radio1, radioGroup1
 * and rtypeRadio and drops button2.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class PrepaidBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRoffer;

  @NonNull
  public final Button btnViewPlans;

  @NonNull
  public final Button btnsimpleplan;

  @NonNull
  public final Button button4;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final Spinner oprList;

  @NonNull
  public final EditText pAmount;

  @NonNull
  public final EditText pCustomermobile;

  @NonNull
  public final EditText pPin;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  /**
   * Found by its own id, independently of radio0 and radio1; bind does not check that those two
   * buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final LinearLayout rtypeRadio;

  @NonNull
  public final TextView txtcusNum;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private PrepaidBinding(@NonNull LinearLayout rootView, @NonNull Button btnRoffer,
      @NonNull Button btnViewPlans, @NonNull Button btnsimpleplan, @NonNull Button button4,
      @NonNull CardView cvBack, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llActionBar, @NonNull Spinner oprList, @NonNull EditText pAmount,
      @NonNull EditText pCustomermobile, @NonNull EditText pPin, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RadioGroup radioGroup1,
      @NonNull RelativeLayout rlSmsPin, @NonNull LinearLayout rtypeRadio,
      @NonNull TextView txtcusNum) {
    this.rootView = rootView;
    this.btnRoffer = btnRoffer;
    this.btnViewPlans = btnViewPlans;
    this.btnsimpleplan = btnsimpleplan;
    this.button4 = button4;
    this.cvBack = cvBack;
    this.linearLayout = linearLayout;
    this.llActionBar = llActionBar;
    this.oprList = oprList;
    this.pAmount = pAmount;
    this.pCustomermobile = pCustomermobile;
    this.pPin = pPin;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radioGroup1 = radioGroup1;
    this.rlSmsPin = rlSmsPin;
    this.rtypeRadio = rtypeRadio;
    this.txtcusNum = txtcusNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout's own root and
    // bind can search under it; attachment, when wanted, happens next.
    View root = inflater.inflate(R.layout.prepaid, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order, from btnRoffer to txtcusNum, and id is overwritten before
    // each lookup, so at a break it holds the id of the first absent view. Each lookup searches
    // the descendants of rootView, so a view may sit at any depth inside the layout, but rootView
    // itself is not matched.
    missingId: {
      id = R.id.btnRoffer;
      Button btnRoffer = ViewBindings.findChildViewById(rootView, id);
      if (btnRoffer == null) {
        break missingId;
      }

      id = R.id.btn_view_plans;
      Button btnViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPlans == null) {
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

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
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

      // radio0 and radio1 are looked up as separate views, so if either is missing bind fails,
      // even when radioGroup1 is present.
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

      id = R.id.rl_sms_pin;
      RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsPin == null) {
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

      // The cast of rootView happens only after all seventeen lookups pass; a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new PrepaidBinding((LinearLayout) rootView, btnRoffer, btnViewPlans, btnsimpleplan,
          button4, cvBack, linearLayout, llActionBar, oprList, pAmount, pCustomermobile, pPin,
          radio0, radio1, radioGroup1, rlSmsPin, rtypeRadio, txtcusNum);
    }
    // With only rtypeRadio absent, the message ends in "com.calmelix:id/rtypeRadio".
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a full binding or throws, so a binding never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
