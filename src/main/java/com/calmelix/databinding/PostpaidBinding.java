/*
 * Wraps the views of the postpaid layout so callers get typed, non-null handles instead of
 * repeated id lookups. Either inflate overload inflates that layout and hands its root to bind.
 * bind finds twelve child views by id in a fixed order, fails on the first one that is absent, and
 * otherwise builds the binding through the private constructor. After that, the public fields and
 * getRoot return the views captured at bind time, and nothing is looked up again.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class PostpaidBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the inflated root to that type;
   * callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRoffer;

  @NonNull
  public final Button btnViewPlans;

  @NonNull
  public final Button button2;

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
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final TextView txtcusNum;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private PostpaidBinding(@NonNull LinearLayout rootView, @NonNull Button btnRoffer,
      @NonNull Button btnViewPlans, @NonNull Button button2, @NonNull CardView cvBack,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llActionBar,
      @NonNull Spinner oprList, @NonNull EditText pAmount, @NonNull EditText pCustomermobile,
      @NonNull EditText pPin, @NonNull RelativeLayout rlSmsPin, @NonNull TextView txtcusNum) {
    this.rootView = rootView;
    this.btnRoffer = btnRoffer;
    this.btnViewPlans = btnViewPlans;
    this.button2 = button2;
    this.cvBack = cvBack;
    this.linearLayout = linearLayout;
    this.llActionBar = llActionBar;
    this.oprList = oprList;
    this.pAmount = pAmount;
    this.pCustomermobile = pCustomermobile;
    this.pPin = pPin;
    this.rlSmsPin = rlSmsPin;
    this.txtcusNum = txtcusNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostpaidBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated with no parent to take layout params from, and it
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostpaidBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind must search; parent only supplies layout params, and any
    // attaching happens below.
    View root = inflater.inflate(R.layout.postpaid, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostpaidBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first absent view; with
    // btnViewPlans and pPin both missing, only btnViewPlans is reported because the block stops at
    // the first null. The label and the string local below share a name, but Java keeps labels and
    // variables in separate namespaces.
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

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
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

      id = R.id.rl_sms_pin;
      RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsPin == null) {
        break missingId;
      }

      id = R.id.txtcus_num;
      TextView txtcusNum = ViewBindings.findChildViewById(rootView, id);
      if (txtcusNum == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, and throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new PostpaidBinding((LinearLayout) rootView, btnRoffer, btnViewPlans, button2, cvBack,
          linearLayout, llActionBar, oprList, pAmount, pCustomermobile, pPin, rlSmsPin,
          txtcusNum);
    }
    // Reached only through a break. getResourceName gives "package:type/entry", so a missing
    // btnRoffer yields "com.calmelix:id/btnRoffer".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so any binding that
    // bind returns is complete.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
