/*
 * Binds the aeps_report_row layout to typed view fields. inflate turns the layout into a view
 * tree, then bind looks up twenty-eight child views by id under the root and hands them, with the
 * root, to the private constructor. Lookups run in a fixed order and stop at the first absent id,
 * whose resource name becomes the message of a NullPointerException, so a binding object exists
 * only when every field is non-null. Callers reach the tree through getRoot and the public final
 * fields, and the fields never change after construction.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class AepsReportRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Amount;

  @NonNull
  public final TextView CustMobile;

  @NonNull
  public final TextView DiscountP;

  @NonNull
  public final TextView Rrn;

  /**
   * Holds the view with id Trn_Date, not the one with id TrnDate; that second view is stored in
   * TrnDate1.
   */
  @NonNull
  public final TextView TrnDate;

  @NonNull
  public final TextView TrnDate1;

  @NonNull
  public final TextView aadharno;

  @NonNull
  public final TextView abbal;

  @NonNull
  public final TextView bankname;

  @NonNull
  public final Button btnReverse;

  @NonNull
  public final TextView cardtype;

  @NonNull
  public final CardView cvStatusBg;

  /**
   * Distinct from DiscountP: this field comes from id discountp, while DiscountP comes from id
   * Discount_P, so the two names differ only in letter case.
   */
  @NonNull
  public final TextView discountp;

  @NonNull
  public final EditText edtRemarks;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final LinearLayout layoutMob;

  @NonNull
  public final LinearLayout layoutReverse;

  /**
   * Typed as LinearLayout, as is relative3, while relative2 and relative4 are RelativeLayouts; the
   * layout must keep these widget types or the typed assignments in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout relative1;

  @NonNull
  public final RelativeLayout relative2;

  @NonNull
  public final LinearLayout relative3;

  @NonNull
  public final RelativeLayout relative4;

  @NonNull
  public final TextView trnid;

  @NonNull
  public final TextView trnstatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRrn;

  @NonNull
  public final TextView tvabbal;

  @NonNull
  public final TextView tvbankname;

  @NonNull
  public final TextView txtaadharno;

  private AepsReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView Amount,
      @NonNull TextView CustMobile, @NonNull TextView DiscountP, @NonNull TextView Rrn,
      @NonNull TextView TrnDate, @NonNull TextView TrnDate1, @NonNull TextView aadharno,
      @NonNull TextView abbal, @NonNull TextView bankname, @NonNull Button btnReverse,
      @NonNull TextView cardtype, @NonNull CardView cvStatusBg, @NonNull TextView discountp,
      @NonNull EditText edtRemarks, @NonNull LinearLayout layoutDate, @NonNull LinearLayout layoutMob,
      @NonNull LinearLayout layoutReverse, @NonNull LinearLayout relative1,
      @NonNull RelativeLayout relative2, @NonNull LinearLayout relative3,
      @NonNull RelativeLayout relative4, @NonNull TextView trnid, @NonNull TextView trnstatus,
      @NonNull TextView tvAmount, @NonNull TextView tvRrn, @NonNull TextView tvabbal,
      @NonNull TextView tvbankname, @NonNull TextView txtaadharno) {
    this.rootView = rootView;
    this.Amount = Amount;
    this.CustMobile = CustMobile;
    this.DiscountP = DiscountP;
    this.Rrn = Rrn;
    this.TrnDate = TrnDate;
    this.TrnDate1 = TrnDate1;
    this.aadharno = aadharno;
    this.abbal = abbal;
    this.bankname = bankname;
    this.btnReverse = btnReverse;
    this.cardtype = cardtype;
    this.cvStatusBg = cvStatusBg;
    this.discountp = discountp;
    this.edtRemarks = edtRemarks;
    this.layoutDate = layoutDate;
    this.layoutMob = layoutMob;
    this.layoutReverse = layoutReverse;
    this.relative1 = relative1;
    this.relative2 = relative2;
    this.relative3 = relative3;
    this.relative4 = relative4;
    this.trnid = trnid;
    this.trnstatus = trnstatus;
    this.tvAmount = tvAmount;
    this.tvRrn = tvRrn;
    this.tvabbal = tvabbal;
    this.tvbankname = tvbankname;
    this.txtaadharno = txtaadharno;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater has no view to generate layout params from, so the root's own
   * layout_ attributes are dropped.
   */
  @NonNull
  public static AepsReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build the root's layout params from
   * parent while leaving the attach decision to attachToParent; when attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static AepsReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aeps_report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AepsReportRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // A labeled block rather than nested ifs: any failed lookup breaks out to the throw below, and
    // a full pass returns from inside, so control reaches the throw only on a miss.
    missingId: {
      id = R.id.Amount;
      TextView Amount = ViewBindings.findChildViewById(rootView, id);
      if (Amount == null) {
        break missingId;
      }

      id = R.id.Cust_Mobile;
      TextView CustMobile = ViewBindings.findChildViewById(rootView, id);
      if (CustMobile == null) {
        break missingId;
      }

      id = R.id.Discount_P;
      TextView DiscountP = ViewBindings.findChildViewById(rootView, id);
      if (DiscountP == null) {
        break missingId;
      }

      id = R.id.Rrn;
      TextView Rrn = ViewBindings.findChildViewById(rootView, id);
      if (Rrn == null) {
        break missingId;
      }

      id = R.id.Trn_Date;
      TextView TrnDate = ViewBindings.findChildViewById(rootView, id);
      if (TrnDate == null) {
        break missingId;
      }

      // Id TrnDate is stored in TrnDate1, since field TrnDate already holds id Trn_Date; code that
      // fills a date must choose the field by id, not by name.
      id = R.id.TrnDate;
      TextView TrnDate1 = ViewBindings.findChildViewById(rootView, id);
      if (TrnDate1 == null) {
        break missingId;
      }

      id = R.id.aadharno;
      TextView aadharno = ViewBindings.findChildViewById(rootView, id);
      if (aadharno == null) {
        break missingId;
      }

      id = R.id.abbal;
      TextView abbal = ViewBindings.findChildViewById(rootView, id);
      if (abbal == null) {
        break missingId;
      }

      id = R.id.bankname;
      TextView bankname = ViewBindings.findChildViewById(rootView, id);
      if (bankname == null) {
        break missingId;
      }

      // The lookups are typed, so a view with this id but of another class makes the assignment
      // throw ClassCastException instead of taking the missing-id path.
      id = R.id.btnReverse;
      Button btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      id = R.id.cardtype;
      TextView cardtype = ViewBindings.findChildViewById(rootView, id);
      if (cardtype == null) {
        break missingId;
      }

      id = R.id.cv_status_bg;
      CardView cvStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusBg == null) {
        break missingId;
      }

      id = R.id.discountp;
      TextView discountp = ViewBindings.findChildViewById(rootView, id);
      if (discountp == null) {
        break missingId;
      }

      id = R.id.edtRemarks;
      EditText edtRemarks = ViewBindings.findChildViewById(rootView, id);
      if (edtRemarks == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_mob;
      LinearLayout layoutMob = ViewBindings.findChildViewById(rootView, id);
      if (layoutMob == null) {
        break missingId;
      }

      id = R.id.layout_reverse;
      LinearLayout layoutReverse = ViewBindings.findChildViewById(rootView, id);
      if (layoutReverse == null) {
        break missingId;
      }

      id = R.id.relative1;
      LinearLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.relative2;
      RelativeLayout relative2 = ViewBindings.findChildViewById(rootView, id);
      if (relative2 == null) {
        break missingId;
      }

      id = R.id.relative3;
      LinearLayout relative3 = ViewBindings.findChildViewById(rootView, id);
      if (relative3 == null) {
        break missingId;
      }

      id = R.id.relative4;
      RelativeLayout relative4 = ViewBindings.findChildViewById(rootView, id);
      if (relative4 == null) {
        break missingId;
      }

      id = R.id.trnid;
      TextView trnid = ViewBindings.findChildViewById(rootView, id);
      if (trnid == null) {
        break missingId;
      }

      id = R.id.trnstatus;
      TextView trnstatus = ViewBindings.findChildViewById(rootView, id);
      if (trnstatus == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvRrn;
      TextView tvRrn = ViewBindings.findChildViewById(rootView, id);
      if (tvRrn == null) {
        break missingId;
      }

      id = R.id.tvabbal;
      TextView tvabbal = ViewBindings.findChildViewById(rootView, id);
      if (tvabbal == null) {
        break missingId;
      }

      id = R.id.tvbankname;
      TextView tvbankname = ViewBindings.findChildViewById(rootView, id);
      if (tvbankname == null) {
        break missingId;
      }

      id = R.id.txtaadharno;
      TextView txtaadharno = ViewBindings.findChildViewById(rootView, id);
      if (txtaadharno == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor
      // exactly, because many neighbours share the TextView type and a swap would still compile.
      return new AepsReportRowBinding((LinearLayout) rootView, Amount, CustMobile, DiscountP, Rrn,
          TrnDate, TrnDate1, aadharno, abbal, bankname, btnReverse, cardtype, cvStatusBg, discountp,
          edtRemarks, layoutDate, layoutMob, layoutReverse, relative1, relative2, relative3,
          relative4, trnid, trnstatus, tvAmount, tvRrn, tvabbal, tvbankname, txtaadharno);
    }
    // getResourceName turns the int id back into its package:type/entry form; for example, a
    // missing trnid yields a message ending in id/trnid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
