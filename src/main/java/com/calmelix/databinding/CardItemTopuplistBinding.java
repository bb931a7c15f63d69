/*
 * Binds a row layout with a RelativeLayout root holding a Button, an EditText and seven TextViews,
 * each kept as a public final field. The inflate overloads inflate the layout detached, optionally
 * attach it, and then call bind. bind is the single place where the views are found and the object
 * is built. It checks the nine ids in declaration order and throws naming the first one absent. A
 * layout edit that drops or renames any of these ids therefore fails on the first bind, not later
 * when the view is used.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class CardItemTopuplistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the view is bound; this class sets no click listener on it.
   */
  @NonNull
  public final Button btnReverse;

  /**
   * Only the EditText reference is held; reading or writing its text is left to the caller.
   */
  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final TextView fname;

  @NonNull
  public final TextView oAmount;

  @NonNull
  public final TextView oDate;

  @NonNull
  public final TextView pmode;

  @NonNull
  public final TextView tamount;

  @NonNull
  public final TextView tdate;

  @NonNull
  public final TextView twallet;

  /**
   * Private; every argument comes from a successful lookup in bind, which is why the fields can be
   * marked NonNull.
   */
  private CardItemTopuplistBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReverse,
      @NonNull EditText etRemarks, @NonNull TextView fname, @NonNull TextView oAmount,
      @NonNull TextView oDate, @NonNull TextView pmode, @NonNull TextView tamount,
      @NonNull TextView tdate, @NonNull TextView twallet) {
    this.rootView = rootView;
    this.btnReverse = btnReverse;
    this.etRemarks = etRemarks;
    this.fname = fname;
    this.oAmount = oAmount;
    this.oDate = oDate;
    this.pmode = pmode;
    this.tamount = tamount;
    this.tdate = tdate;
    this.twallet = twallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemTopuplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemTopuplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root, which bind needs; the parent, if
    // any, still provides layout params.
    View root = inflater.inflate(R.layout.card_item_topuplist, parent, false);
    // When true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemTopuplistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Checks run btn_reverse, et_remarks, fname, o_amount, o_date, pmode, tamount, tdate, twallet;
    // the labelled block lets each miss skip the remaining lookups and the constructor.
    missingId: {
      // Ids use snake case, so btn_reverse feeds btnReverse and et_remarks feeds etRemarks.
      id = R.id.btn_reverse;
      Button btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.fname;
      TextView fname = ViewBindings.findChildViewById(rootView, id);
      if (fname == null) {
        break missingId;
      }

      id = R.id.o_amount;
      TextView oAmount = ViewBindings.findChildViewById(rootView, id);
      if (oAmount == null) {
        break missingId;
      }

      id = R.id.o_date;
      TextView oDate = ViewBindings.findChildViewById(rootView, id);
      if (oDate == null) {
        break missingId;
      }

      id = R.id.pmode;
      TextView pmode = ViewBindings.findChildViewById(rootView, id);
      if (pmode == null) {
        break missingId;
      }

      id = R.id.tamount;
      TextView tamount = ViewBindings.findChildViewById(rootView, id);
      if (tamount == null) {
        break missingId;
      }

      id = R.id.tdate;
      TextView tdate = ViewBindings.findChildViewById(rootView, id);
      if (tdate == null) {
        break missingId;
      }

      id = R.id.twallet;
      TextView twallet = ViewBindings.findChildViewById(rootView, id);
      if (twallet == null) {
        break missingId;
      }

      // The cast throws ClassCastException if this layout's root is not a RelativeLayout.
      return new CardItemTopuplistBinding((RelativeLayout) rootView, btnReverse, etRemarks, fname,
          oAmount, oDate, pmode, tamount, tdate, twallet);
    }
    // Example: if o_date is the first absent id, id equals R.id.o_date here and its full resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
