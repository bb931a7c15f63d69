/*
 * Binds the aeps_settlement layout, rooted in a LinearLayout, to sixteen typed child views, among
 * them a nested ScrollView, four EditTexts, two Spinners, a RadioGroup, two RadioButtons, a
 * CardView and a Button. inflate produces the tree and passes it to bind. bind resolves every id
 * in order and constructs the binding only when none is missing; otherwise it throws
 * NullPointerException carrying the resource name of the missing id. All fields are final, so a
 * binding always points at the views of the one tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepsSettlementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScrollView nested somewhere under the root, not the root itself; getRoot returns the outer
   * LinearLayout.
   */
  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final EditText acno;

  @NonNull
  public final EditText avamount;

  @NonNull
  public final LinearLayout bankLayout;

  @NonNull
  public final Spinner bankOption;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final Spinner paymentmode;

  /**
   * Despite its name, this field is a LinearLayout; the RadioGroup is radioGroup1.
   */
  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final RadioGroup radioGroup1;

  /**
   * rdBank and rdWallet are looked up from the root, not through radioGroup1, so each is found
   * wherever it sits under the root.
   */
  @NonNull
  public final RadioButton rdBank;

  @NonNull
  public final RadioButton rdWallet;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final EditText samount;

  @NonNull
  public final TextView tvSelfbank;

  private AepsSettlementBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull EditText acno, @NonNull EditText avamount, @NonNull LinearLayout bankLayout,
      @NonNull Spinner bankOption, @NonNull Button buttonSubmit, @NonNull CardView cvBack,
      @NonNull LinearLayout llActionBar, @NonNull Spinner paymentmode,
      @NonNull LinearLayout radioGroup, @NonNull RadioGroup radioGroup1, @NonNull RadioButton rdBank,
      @NonNull RadioButton rdWallet, @NonNull EditText remarks, @NonNull EditText samount,
      @NonNull TextView tvSelfbank) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.acno = acno;
    this.avamount = avamount;
    this.bankLayout = bankLayout;
    this.bankOption = bankOption;
    this.buttonSubmit = buttonSubmit;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.paymentmode = paymentmode;
    this.radioGroup = radioGroup;
    this.radioGroup1 = radioGroup1;
    this.rdBank = rdBank;
    this.rdWallet = rdWallet;
    this.remarks = remarks;
    this.samount = samount;
    this.tvSelfbank = tvSelfbank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AepsSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AepsSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only shapes the root's layout params; with true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.aeps_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepsSettlementBinding bind(@NonNull View rootView) {
    // Records the id being resolved; on a miss, it is the argument to getResourceName below.
    int id;
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.acno;
      EditText acno = ViewBindings.findChildViewById(rootView, id);
      if (acno == null) {
        break missingId;
      }

      id = R.id.avamount;
      EditText avamount = ViewBindings.findChildViewById(rootView, id);
      if (avamount == null) {
        break missingId;
      }

      id = R.id.bankLayout;
      LinearLayout bankLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankLayout == null) {
        break missingId;
      }

      id = R.id.bankOption;
      Spinner bankOption = ViewBindings.findChildViewById(rootView, id);
      if (bankOption == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.paymentmode;
      Spinner paymentmode = ViewBindings.findChildViewById(rootView, id);
      if (paymentmode == null) {
        break missingId;
      }

      // Id radioGroup is read as a LinearLayout, so any LinearLayout subclass with this id passes,
      // while a view of an unrelated class makes the assignment throw ClassCastException.
      id = R.id.radioGroup;
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rd_bank;
      RadioButton rdBank = ViewBindings.findChildViewById(rootView, id);
      if (rdBank == null) {
        break missingId;
      }

      id = R.id.rd_wallet;
      RadioButton rdWallet = ViewBindings.findChildViewById(rootView, id);
      if (rdWallet == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.samount;
      EditText samount = ViewBindings.findChildViewById(rootView, id);
      if (samount == null) {
        break missingId;
      }

      id = R.id.tv_selfbank;
      TextView tvSelfbank = ViewBindings.findChildViewById(rootView, id);
      if (tvSelfbank == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root is cast to LinearLayout, and the
      // arguments must follow the constructor's parameter order, since several share the EditText,
      // Spinner and LinearLayout types.
      return new AepsSettlementBinding((LinearLayout) rootView, Scroll, acno, avamount, bankLayout,
          bankOption, buttonSubmit, cvBack, llActionBar, paymentmode, radioGroup, radioGroup1,
          rdBank, rdWallet, remarks, samount, tvSelfbank);
    }
    // Example: if rd_wallet is absent, the lookups through rd_bank succeed, id is R.id.rd_wallet,
    // and the message ends with id/rd_wallet; remarks, samount and tv_selfbank are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
