/*
 * Wraps the views of the dthactivation_connection layout so callers reach them through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind. bind looks up each of
 * the nineteen required children by id and passes them, with the root, to the private constructor,
 * so a DthactivationConnectionBinding exists only when every lookup succeeded. The first child not
 * found stops the lookups and raises a NullPointerException naming its resource. When all are
 * found, the root must still be a LinearLayout for the final cast to pass.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DthactivationConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner boxType;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Spinner connectionType;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final TextView editproFirm;

  @NonNull
  public final RadioButton five;

  @NonNull
  public final RadioButton four;

  @NonNull
  public final Spinner languange;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RadioGroup noofconnection;

  @NonNull
  public final TextView oamount;

  @NonNull
  public final TextView odisc;

  @NonNull
  public final TextView offer;

  @NonNull
  public final LinearLayout offerLayout;

  @NonNull
  public final Spinner offerPack;

  @NonNull
  public final RadioButton one;

  @NonNull
  public final Spinner oprList;

  @NonNull
  public final RadioButton three;

  @NonNull
  public final RadioButton two;

  private DthactivationConnectionBinding(@NonNull LinearLayout rootView, @NonNull Spinner boxType,
      @NonNull Button btnNext, @NonNull Spinner connectionType, @NonNull CardView cvBack,
      @NonNull TextView editproFirm, @NonNull RadioButton five, @NonNull RadioButton four,
      @NonNull Spinner languange, @NonNull LinearLayout llActionBar,
      @NonNull RadioGroup noofconnection, @NonNull TextView oamount, @NonNull TextView odisc,
      @NonNull TextView offer, @NonNull LinearLayout offerLayout, @NonNull Spinner offerPack,
      @NonNull RadioButton one, @NonNull Spinner oprList, @NonNull RadioButton three,
      @NonNull RadioButton two) {
    // The constructor only stores references and does no lookup or check of its own. It is
    // private, and within this class only bind calls it, after every view has been found.
    this.rootView = rootView;
    this.boxType = boxType;
    this.btnNext = btnNext;
    this.connectionType = connectionType;
    this.cvBack = cvBack;
    this.editproFirm = editproFirm;
    this.five = five;
    this.four = four;
    this.languange = languange;
    this.llActionBar = llActionBar;
    this.noofconnection = noofconnection;
    this.oamount = oamount;
    this.odisc = odisc;
    this.offer = offer;
    this.offerLayout = offerLayout;
    this.offerPack = offerPack;
    this.one = one;
    this.oprList = oprList;
    this.three = three;
    this.two = two;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DthactivationConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout parameters are not resolved against any container
    // and the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthactivationConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A given parent
    // still supplies the layout parameters, and attaching is done by hand just below, so the order
    // is inflate, attach, then bind.
    View root = inflater.inflate(R.layout.dthactivation_connection, parent, false);
    if (attachToParent) {
      // With attachToParent true a non-null parent is required. A null parent throws
      // NullPointerException here, before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthactivationConnectionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still held in "id".
    int id;
    missingId: {
      // Lookups run in a fixed order, alphabetical by field, so when several views are absent only
      // the first in this order is reported. For example, if both offer and two are missing, the
      // message names offer.
      id = R.id.boxType;
      // ViewBindings.findChildViewById searches the children of rootView at any depth, not
      // rootView itself. It returns null when nothing matches or when rootView is not a ViewGroup.
      // The result is cast to the declared type on assignment, so a view with this id of another
      // class fails with ClassCastException.
      Spinner boxType = ViewBindings.findChildViewById(rootView, id);
      if (boxType == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.connectionType;
      Spinner connectionType = ViewBindings.findChildViewById(rootView, id);
      if (connectionType == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.editpro_firm;
      TextView editproFirm = ViewBindings.findChildViewById(rootView, id);
      if (editproFirm == null) {
        break missingId;
      }

      id = R.id.five;
      RadioButton five = ViewBindings.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      RadioButton four = ViewBindings.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      id = R.id.languange;
      Spinner languange = ViewBindings.findChildViewById(rootView, id);
      if (languange == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.noofconnection;
      RadioGroup noofconnection = ViewBindings.findChildViewById(rootView, id);
      if (noofconnection == null) {
        break missingId;
      }

      id = R.id.oamount;
      TextView oamount = ViewBindings.findChildViewById(rootView, id);
      if (oamount == null) {
        break missingId;
      }

      id = R.id.odisc;
      TextView odisc = ViewBindings.findChildViewById(rootView, id);
      if (odisc == null) {
        break missingId;
      }

      id = R.id.offer;
      TextView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.offer_layout;
      LinearLayout offerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerLayout == null) {
        break missingId;
      }

      id = R.id.offerPack;
      Spinner offerPack = ViewBindings.findChildViewById(rootView, id);
      if (offerPack == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButton one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.oprList;
      Spinner oprList = ViewBindings.findChildViewById(rootView, id);
      if (oprList == null) {
        break missingId;
      }

      id = R.id.three;
      RadioButton three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      RadioButton two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // This cast runs only after all nineteen lookups succeed. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-view error.
      return new DthactivationConnectionBinding((LinearLayout) rootView, boxType, btnNext,
          connectionType, cvBack, editproFirm, five, four, languange, llActionBar, noofconnection,
          oamount, odisc, offer, offerLayout, offerPack, one, oprList, three, two);
    }
    // Reached only through a break, so id holds the resource that was not found. getResourceName
    // turns it into a name of the form package:id/btn_next, and it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
