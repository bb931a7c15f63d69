/*
 * Binds the complaintregister layout to typed references: a LinearLayout root and eight
 * descendants. Among them are a ScrollView, a Button, two EditTexts, a Spinner, a CardView and two
 * layouts. The inflate overloads build the tree and delegate to bind, and bind can also wrap a
 * tree inflated elsewhere. Lookups run in declaration order and stop at the first absent id, which
 * becomes the exception message. Otherwise every field of the new holder is non-null.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ComplaintregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final Button button1;

  @NonNull
  public final EditText compdtls;

  @NonNull
  public final Spinner compspinner;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText ePin;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RelativeLayout rlSmsPin;

  private ComplaintregisterBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull Button button1, @NonNull EditText compdtls, @NonNull Spinner compspinner,
      @NonNull CardView cvBack, @NonNull EditText ePin, @NonNull LinearLayout llActionBar,
      @NonNull RelativeLayout rlSmsPin) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.button1 = button1;
    this.compdtls = compdtls;
    this.compspinner = compspinner;
    this.cvBack = cvBack;
    this.ePin = ePin;
    this.llActionBar = llActionBar;
    this.rlSmsPin = rlSmsPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplaintregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to resolve LayoutParams against.
    // Callers must attach the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation keeps the inflated root as the value handed to bind. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.complaintregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintregisterBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in the order Scroll, button1, compdtls, compspinner, cv_back, ePin,
    // ll_action_bar, rl_sms_pin. If both ePin and rl_sms_pin were absent, only ePin would be
    // reported, because the block is left at the first null.
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.compdtls;
      EditText compdtls = ViewBindings.findChildViewById(rootView, id);
      if (compdtls == null) {
        break missingId;
      }

      id = R.id.compspinner;
      Spinner compspinner = ViewBindings.findChildViewById(rootView, id);
      if (compspinner == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ePin;
      EditText ePin = ViewBindings.findChildViewById(rootView, id);
      if (ePin == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.rl_sms_pin;
      RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsPin == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root itself is cast, not searched, so
      // it must be a LinearLayout.
      return new ComplaintregisterBinding((LinearLayout) rootView, Scroll, button1, compdtls,
          compspinner, cvBack, ePin, llActionBar, rlSmsPin);
    }
    // The message carries the full resource name, e.g. "com.calmelix:id/compspinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
