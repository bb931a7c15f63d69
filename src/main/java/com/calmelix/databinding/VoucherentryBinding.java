/*
 * Gives typed, null-checked access to the views of the voucherentry layout, whose root is a
 * LinearLayout. Both inflate methods inflate the layout and pass the result to bind. bind looks up
 * every required child by ID and builds the binding through the private constructor, so each
 * public field is set once and is never null on a returned binding. If any child is missing, bind
 * throws a NullPointerException naming that child's resource instead of returning a half-filled
 * binding.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class VoucherentryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * LinearLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout's view IDs with underscores turned into camel case, as bind
   * shows: cv_back becomes cvBack, topup_mcode becomes topupMcode, and Scroll keeps its capital.
   */
  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView1;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText refno;

  @NonNull
  public final TextView removeVoucher;

  @NonNull
  public final TextView setVoucherdate;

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
  public final TextView txtBal;

  @NonNull
  public final EditText voucherAmount;

  @NonNull
  public final Button voucherButton;

  @NonNull
  public final EditText voucherRemarks;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private VoucherentryBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull AutoCompleteTextView autoCompleteTextView1, @NonNull CardView cvBack,
      @NonNull LinearLayout llActionBar, @NonNull EditText refno, @NonNull TextView removeVoucher,
      @NonNull TextView setVoucherdate, @NonNull TextView topupBal,
      @NonNull LinearLayout topupLayout2, @NonNull TextView topupMcode, @NonNull TextView topupMob,
      @NonNull TextView topupName, @NonNull TextView topupOutstanding, @NonNull TextView txtBal,
      @NonNull EditText voucherAmount, @NonNull Button voucherButton,
      @NonNull EditText voucherRemarks) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.autoCompleteTextView1 = autoCompleteTextView1;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.refno = refno;
    this.removeVoucher = removeVoucher;
    this.setVoucherdate = setVoucherdate;
    this.topupBal = topupBal;
    this.topupLayout2 = topupLayout2;
    this.topupMcode = topupMcode;
    this.topupMob = topupMob;
    this.topupName = topupName;
    this.topupOutstanding = topupOutstanding;
    this.txtBal = txtBal;
    this.voucherAmount = voucherAmount;
    this.voucherButton = voucherButton;
    this.voucherRemarks = voucherRemarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherentryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached, so the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. Passing parent
    // still lets the inflater build layout parameters that suit that parent type.
    View root = inflater.inflate(R.layout.voucherentry, parent, false);
    // When attaching, parent must be non-null. The root is added before bind runs its child
    // lookups.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherentryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a failed lookup it still holds that ID, and the error
    // message reports it.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the exception, while a full pass returns from inside the block. Lookups run in
    // the listed order, so only the first missing view is reported: if both refno and txt_bal are
    // absent, the message names refno.
    missingId: {
      id = R.id.Scroll;
      // findChildViewById searches the views below rootView for the ID and gives null when none
      // has it.
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.autoCompleteTextView1;
      AutoCompleteTextView autoCompleteTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView1 == null) {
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

      id = R.id.refno;
      EditText refno = ViewBindings.findChildViewById(rootView, id);
      if (refno == null) {
        break missingId;
      }

      id = R.id.removeVoucher;
      TextView removeVoucher = ViewBindings.findChildViewById(rootView, id);
      if (removeVoucher == null) {
        break missingId;
      }

      id = R.id.setVoucherdate;
      TextView setVoucherdate = ViewBindings.findChildViewById(rootView, id);
      if (setVoucherdate == null) {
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

      id = R.id.txt_bal;
      TextView txtBal = ViewBindings.findChildViewById(rootView, id);
      if (txtBal == null) {
        break missingId;
      }

      id = R.id.voucher_amount;
      EditText voucherAmount = ViewBindings.findChildViewById(rootView, id);
      if (voucherAmount == null) {
        break missingId;
      }

      id = R.id.voucher_button;
      Button voucherButton = ViewBindings.findChildViewById(rootView, id);
      if (voucherButton == null) {
        break missingId;
      }

      id = R.id.voucher_remarks;
      EditText voucherRemarks = ViewBindings.findChildViewById(rootView, id);
      if (voucherRemarks == null) {
        break missingId;
      }

      return new VoucherentryBinding((LinearLayout) rootView, Scroll, autoCompleteTextView1,
          cvBack, llActionBar, refno, removeVoucher, setVoucherdate, topupBal, topupLayout2,
          topupMcode, topupMob, topupName, topupOutstanding, txtBal, voucherAmount, voucherButton,
          voucherRemarks);
    }
    // Turns the numeric ID into its full resource name, so the message ends with package, type and
    // entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
