/*
 * Wraps one memberlist_custom_row view tree, whose root is a RelativeLayout, and exposes its child
 * views as final public fields. Callers then never need to look the views up again. Either inflate
 * overload builds the tree and passes it to bind, or a caller passes an existing tree to bind
 * directly. bind resolves each required ID in a fixed order and fails on the first one that is
 * absent. The two TableRow fields are the only ones that may come back null. A binding holds
 * references only, so its views stay alive while the binding is kept.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberlistCustomRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TableLayout cardTable2;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView dmrBal;

  @NonNull
  public final TableRow dmrRow;

  @NonNull
  public final TextView firmname;

  @NonNull
  public final TextView membercode;

  @NonNull
  public final TextView membername;

  @NonNull
  public final TextView mobNo;

  @NonNull
  public final Button topupBtn;

  /**
   * May be null, like trDisc, because bind does not require tr_balance; check before calling any
   * method on it.
   */
  @Nullable
  public final TableRow trBalance;

  @Nullable
  public final TableRow trDisc;

  /**
   * Private, so bind is the only way to build an instance, and it reaches this constructor only
   * after every required view passed its null check.
   */
  private MemberlistCustomRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TableLayout cardTable2, @NonNull TextView discount, @NonNull TextView dmrBal,
      @NonNull TableRow dmrRow, @NonNull TextView firmname, @NonNull TextView membercode,
      @NonNull TextView membername, @NonNull TextView mobNo, @NonNull Button topupBtn,
      @Nullable TableRow trBalance, @Nullable TableRow trDisc) {
    this.rootView = rootView;
    this.balance = balance;
    this.cardTable2 = cardTable2;
    this.discount = discount;
    this.dmrBal = dmrBal;
    this.dmrRow = dmrRow;
    this.firmname = firmname;
    this.membercode = membercode;
    this.membername = membername;
    this.mobNo = mobNo;
    this.topupBtn = topupBtn;
    this.trBalance = trBalance;
    this.trDisc = trDisc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberlistCustomRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberlistCustomRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; the root is added by
    // hand below. Passing attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.memberlist_custom_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberlistCustomRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so on break it holds the ID that just failed. Only the
    // first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.cardTable2;
      TableLayout cardTable2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTable2 == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.dmr_bal;
      TextView dmrBal = ViewBindings.findChildViewById(rootView, id);
      if (dmrBal == null) {
        break missingId;
      }

      id = R.id.dmr_row;
      TableRow dmrRow = ViewBindings.findChildViewById(rootView, id);
      if (dmrRow == null) {
        break missingId;
      }

      id = R.id.firmname;
      TextView firmname = ViewBindings.findChildViewById(rootView, id);
      if (firmname == null) {
        break missingId;
      }

      id = R.id.membercode;
      TextView membercode = ViewBindings.findChildViewById(rootView, id);
      if (membercode == null) {
        break missingId;
      }

      id = R.id.membername;
      TextView membername = ViewBindings.findChildViewById(rootView, id);
      if (membername == null) {
        break missingId;
      }

      id = R.id.mobNo;
      TextView mobNo = ViewBindings.findChildViewById(rootView, id);
      if (mobNo == null) {
        break missingId;
      }

      id = R.id.topup_btn;
      Button topupBtn = ViewBindings.findChildViewById(rootView, id);
      if (topupBtn == null) {
        break missingId;
      }

      // These rows are optional in the layout and may be absent.
      TableRow trBalance = ViewBindings.findChildViewById(rootView, R.id.tr_balance);

      // Unlike the required views, a null here goes straight into the constructor and raises no
      // exception.
      TableRow trDisc = ViewBindings.findChildViewById(rootView, R.id.tr_disc);

      // The cast assumes the root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new MemberlistCustomRowBinding((RelativeLayout) rootView, balance, cardTable2,
          discount, dmrBal, dmrRow, firmname, membercode, membername, mobNo, topupBtn, trBalance,
          trDisc);
    }
    // getResourceName returns the package:type/entry form, so a missing balance view gives a
    // message ending in id/balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
