/*
 * Binds the myledger tree, rooted at a LinearLayout, to a submit button, a FrameLayout, a
 * RecyclerView and two TextViews, and exposes the root again as relvMain. The inflate overloads
 * create the tree and pass it to bind. bind checks each required ID in field order and throws a
 * NullPointerException naming the first one absent. A binding that is returned therefore has every
 * field non-null.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MyledgerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLedgerSubmit;

  @NonNull
  public final FrameLayout frame1;

  @NonNull
  public final RecyclerView listLedger;

  /**
   * Same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final LinearLayout relvMain;

  @NonNull
  public final TextView setLedgerFromdate;

  @NonNull
  public final TextView setLedgerTodate;

  private MyledgerBinding(@NonNull LinearLayout rootView, @NonNull Button btnLedgerSubmit,
      @NonNull FrameLayout frame1, @NonNull RecyclerView listLedger, @NonNull LinearLayout relvMain,
      @NonNull TextView setLedgerFromdate, @NonNull TextView setLedgerTodate) {
    this.rootView = rootView;
    this.btnLedgerSubmit = btnLedgerSubmit;
    this.frame1 = frame1;
    this.listLedger = listLedger;
    this.relvMain = relvMain;
    this.setLedgerFromdate = setLedgerFromdate;
    this.setLedgerTodate = setLedgerTodate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyledgerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied as LayoutParams until
    // it joins a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyledgerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout parameters. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.myledger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyledgerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being searched for, so a break leaves the failing one for the message
    // after the block.
    missingId: {
      id = R.id.btn_ledgerSubmit;
      Button btnLedgerSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLedgerSubmit == null) {
        break missingId;
      }

      id = R.id.frame1;
      FrameLayout frame1 = ViewBindings.findChildViewById(rootView, id);
      if (frame1 == null) {
        break missingId;
      }

      id = R.id.listLedger;
      RecyclerView listLedger = ViewBindings.findChildViewById(rootView, id);
      if (listLedger == null) {
        break missingId;
      }

      // Not an ID lookup, so a failure here is a ClassCastException, and id still holds listLedger
      // from the previous step without being used.
      LinearLayout relvMain = (LinearLayout) rootView;

      id = R.id.setLedgerFromdate;
      TextView setLedgerFromdate = ViewBindings.findChildViewById(rootView, id);
      if (setLedgerFromdate == null) {
        break missingId;
      }

      id = R.id.setLedgerTodate;
      TextView setLedgerTodate = ViewBindings.findChildViewById(rootView, id);
      if (setLedgerTodate == null) {
        break missingId;
      }

      return new MyledgerBinding((LinearLayout) rootView, btnLedgerSubmit, frame1, listLedger,
          relvMain, setLedgerFromdate, setLedgerTodate);
    }
    // If setLedgerTodate were the first absent view, the message would end in id/setLedgerTodate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
