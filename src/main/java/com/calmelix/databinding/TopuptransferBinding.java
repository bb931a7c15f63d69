/*
 * Binds the topuptransfer layout to seventeen typed view fields plus its LinearLayout root.
 * inflate turns the layout resource into a view tree, optionally adds it to a parent, and hands
 * the root to bind. bind resolves each required child by id in a fixed order. Only when all are
 * found does it build the holder through the private constructor. The first missing id stops the
 * chain and becomes a NullPointerException naming that resource, so a layout edit that drops or
 * renames any of these ids fails at bind time rather than later on use.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

/**
 * Every field is final and assigned once in the private constructor, so instances come only from
 * bind or the inflate overloads. A holder keeps references to the live views, so reading a field
 * always reflects current view state.
 */
public final class TopuptransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView1;

  @NonNull
  public final Button button;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final AppCompatCheckBox generateVoucher;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final EditText smspin;

  @NonNull
  public final EditText topupAmnt;

  @NonNull
  public final TextView topupBal;

  @NonNull
  public final LinearLayout topupLayout2;

  @NonNull
  public final TextView topupMcode;

  @NonNull
  public final TextView topupMob;

  @NonNull
  public final TextView topupName;

  @NonNull
  public final TextView topupOutstanding;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtBal;

  /**
   * The parameter order must match the argument order of bind's return statement. Seven parameters
   * are TextView, two are EditText and two besides the root are LinearLayout, so swapping two of
   * the same type still compiles but wires a field to the wrong view.
   */
  private TopuptransferBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull AutoCompleteTextView autoCompleteTextView1, @NonNull Button button,
      @NonNull CardView cvBack, @NonNull AppCompatCheckBox generateVoucher,
      @NonNull LinearLayout llActionBar, @NonNull RelativeLayout rlSmsPin, @NonNull EditText smspin,
      @NonNull EditText topupAmnt, @NonNull TextView topupBal,
      @NonNull LinearLayout topupLayout2, @NonNull TextView topupMcode,
      @NonNull TextView topupMob, @NonNull TextView topupName, @NonNull TextView topupOutstanding,
      @NonNull TextView tvTitle, @NonNull TextView txtBal) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.autoCompleteTextView1 = autoCompleteTextView1;
    this.button = button;
    this.cvBack = cvBack;
    this.generateVoucher = generateVoucher;
    this.llActionBar = llActionBar;
    this.rlSmsPin = rlSmsPin;
    this.smspin = smspin;
    this.topupAmnt = topupAmnt;
    this.topupBal = topupBal;
    this.topupLayout2 = topupLayout2;
    this.topupMcode = topupMcode;
    this.topupMob = topupMob;
    this.topupName = topupName;
    this.topupOutstanding = topupOutstanding;
    this.tvTitle = tvTitle;
    this.txtBal = txtBal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopuptransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent-derived
    // layout parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopuptransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Attaching happens separately on the
    // next lines, which need a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.topuptransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopuptransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups run one after another starting here. The first required view found missing
      // ends the chain, so views later in the order are never searched for in that call.
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextView1;
      AutoCompleteTextView autoCompleteTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView1 == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.generate_voucher;
      // findChildViewById returns its generic type unchecked, so the assignment casts implicitly.
      // If the element with this id is not an AppCompatCheckBox or subclass, a ClassCastException
      // is thrown here instead of the missing-view error.
      AppCompatCheckBox generateVoucher = ViewBindings.findChildViewById(rootView, id);
      if (generateVoucher == null) {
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

      id = R.id.smspin;
      EditText smspin = ViewBindings.findChildViewById(rootView, id);
      if (smspin == null) {
        break missingId;
      }

      // topup_amnt and smspin are both EditText. If the layout gave them swapped ids, both lookups
      // would still succeed with no error.
      id = R.id.topup_amnt;
      EditText topupAmnt = ViewBindings.findChildViewById(rootView, id);
      if (topupAmnt == null) {
        break missingId;
      }

      id = R.id.topup_bal;
      TextView topupBal = ViewBindings.findChildViewById(rootView, id);
      if (topupBal == null) {
        break missingId;
      }

      id = R.id.topup_layout2;
      LinearLayout topupLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (topupLayout2 == null) {
        break missingId;
      }

      id = R.id.topup_mcode;
      TextView topupMcode = ViewBindings.findChildViewById(rootView, id);
      if (topupMcode == null) {
        break missingId;
      }

      id = R.id.topup_mob;
      TextView topupMob = ViewBindings.findChildViewById(rootView, id);
      if (topupMob == null) {
        break missingId;
      }

      id = R.id.topup_name;
      TextView topupName = ViewBindings.findChildViewById(rootView, id);
      if (topupName == null) {
        break missingId;
      }

      id = R.id.topup_outstanding;
      TextView topupOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (topupOutstanding == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_bal;
      TextView txtBal = ViewBindings.findChildViewById(rootView, id);
      if (txtBal == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout, or ClassCastException is thrown.
      return new TopuptransferBinding((LinearLayout) rootView, Scroll, autoCompleteTextView1, button,
          cvBack, generateVoucher, llActionBar, rlSmsPin, smspin, topupAmnt, topupBal, topupLayout2,
          topupMcode, topupMob, topupName, topupOutstanding, tvTitle, txtBal);
    }
    // id still holds the lookup that failed. For example, if every view through topup_amnt
    // resolves but topup_bal does not, the message names topup_bal. The views found before it are
    // discarded and no holder is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
