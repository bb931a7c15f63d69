/*
 * Holds typed references to the eight TextViews of the ledger_custom_row layout. inflate builds
 * the layout unattached, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each TextView by id in field order and throws, naming the first one absent. The root is kept as
 * a plain View, so bind accepts the layout whatever class its root is and performs no cast.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class LedgerCustomRowBinding implements ViewBinding {
  /**
   * Typed as View rather than a container class, so getRoot offers callers no layout-specific
   * methods.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bal;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView debit;

  @NonNull
  public final TextView particulars;

  @NonNull
  public final TextView trndate;

  @NonNull
  public final TextView txtbal;

  @NonNull
  public final TextView txtcredit;

  @NonNull
  public final TextView txtdebit;

  /**
   * Private; only bind calls it, after all eight lookups have succeeded, so every field is
   * non-null.
   */
  private LedgerCustomRowBinding(@NonNull View rootView, @NonNull TextView bal,
      @NonNull TextView credit, @NonNull TextView debit, @NonNull TextView particulars,
      @NonNull TextView trndate, @NonNull TextView txtbal, @NonNull TextView txtcredit,
      @NonNull TextView txtdebit) {
    this.rootView = rootView;
    this.bal = bal;
    this.credit = credit;
    this.debit = debit;
    this.particulars = particulars;
    this.trndate = trndate;
    this.txtbal = txtbal;
    this.txtcredit = txtcredit;
    this.txtdebit = txtdebit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LedgerCustomRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedgerCustomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row's root; a non-null parent still
    // supplies its layout params before the optional addView.
    View root = inflater.inflate(R.layout.ledger_custom_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the eight ids; unlike the other bind methods here, no
   * cast of rootView can fail.
   */
  @NonNull
  public static LedgerCustomRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Leaving by break skips the return, so the throw below runs with id set to the missing view's
    // id; if credit is absent, id is R.id.credit and the three views after it are not searched.
    missingId: {
      id = R.id.bal;
      TextView bal = ViewBindings.findChildViewById(rootView, id);
      if (bal == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.debit;
      TextView debit = ViewBindings.findChildViewById(rootView, id);
      if (debit == null) {
        break missingId;
      }

      id = R.id.particulars;
      TextView particulars = ViewBindings.findChildViewById(rootView, id);
      if (particulars == null) {
        break missingId;
      }

      id = R.id.trndate;
      TextView trndate = ViewBindings.findChildViewById(rootView, id);
      if (trndate == null) {
        break missingId;
      }

      // txtbal, txtcredit and txtdebit are ids separate from bal, credit and debit, and all six
      // must exist for bind to succeed.
      id = R.id.txtbal;
      TextView txtbal = ViewBindings.findChildViewById(rootView, id);
      if (txtbal == null) {
        break missingId;
      }

      id = R.id.txtcredit;
      TextView txtcredit = ViewBindings.findChildViewById(rootView, id);
      if (txtcredit == null) {
        break missingId;
      }

      id = R.id.txtdebit;
      TextView txtdebit = ViewBindings.findChildViewById(rootView, id);
      if (txtdebit == null) {
        break missingId;
      }

      // rootView is passed as it is, with no cast.
      return new LedgerCustomRowBinding(rootView, bal, credit, debit, particulars, trndate, txtbal,
          txtcredit, txtdebit);
    }
    // The message names the first missing id in package:type/entry form; the exception is
    // unchecked and also escapes inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
