/*
 * Gives typed, final references to the views of the dth layout, whose root is a LinearLayout
 * holding an operator spinner, amount, mobile and PIN inputs, two radio buttons with their group,
 * and several buttons and containers. inflate builds the tree from the layout and hands its root
 * to bind; bind looks up each child by id, in a fixed order, and either returns a complete binding
 * or throws naming the first id it could not find. The object keeps no state beyond the references
 * taken at bind time.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DthBinding implements ViewBinding {
  /**
   * Root of the inflated layout; its type is only checked by the cast at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button button4;

  /**
   * Unlike a root CardView, this one is a child and must be found by id like the other views.
   */
  @NonNull
  public final CardView cvBack;

  @NonNull
  public final Button infoBtn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final Spinner oprList;

  @NonNull
  public final EditText pAmount;

  @NonNull
  public final EditText pCustomermobile;

  @NonNull
  public final EditText pPin;

  /**
   * radio0, radio1 and radioGroup1 are each looked up on their own; nothing here ties the buttons
   * to the group.
   */
  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final LinearLayout rtypeRadio;

  @NonNull
  public final TextView txtcusNum;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only once every view
   * is found.
   */
  private DthBinding(@NonNull LinearLayout rootView, @NonNull Button btnRefresh, @NonNull Button button4,
      @NonNull CardView cvBack, @NonNull Button infoBtn, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llActionBar, @NonNull Spinner oprList, @NonNull EditText pAmount,
      @NonNull EditText pCustomermobile, @NonNull EditText pPin, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RadioGroup radioGroup1, @NonNull RelativeLayout rlSms,
      @NonNull LinearLayout rtypeRadio, @NonNull TextView txtcusNum) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.button4 = button4;
    this.cvBack = cvBack;
    this.infoBtn = infoBtn;
    this.linearLayout = linearLayout;
    this.llActionBar = llActionBar;
    this.oprList = oprList;
    this.pAmount = pAmount;
    this.pCustomermobile = pCustomermobile;
    this.pPin = pPin;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radioGroup1 = radioGroup1;
    this.rlSms = rlSms;
    this.rtypeRadio = rtypeRadio;
    this.txtcusNum = txtcusNum;
  }

  /**
   * Hands back the LinearLayout root itself, the view to add to a window or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches afterwards so that root is always the layout's own root,
    // which bind requires; passing true to LayoutInflater would return parent instead. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Setting id just before each lookup lets a break carry the failing id out of this block to
    // the error below.
    missingId: {
      id = R.id.btn_refresh;
      // Searches the descendants of rootView only; a view with this id anywhere in the tree is
      // found, not just direct children.
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.button4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.info_btn;
      Button infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.oprList;
      Spinner oprList = ViewBindings.findChildViewById(rootView, id);
      if (oprList == null) {
        break missingId;
      }

      id = R.id.pAmount;
      EditText pAmount = ViewBindings.findChildViewById(rootView, id);
      if (pAmount == null) {
        break missingId;
      }

      id = R.id.pCustomermobile;
      EditText pCustomermobile = ViewBindings.findChildViewById(rootView, id);
      if (pCustomermobile == null) {
        break missingId;
      }

      id = R.id.pPin;
      EditText pPin = ViewBindings.findChildViewById(rootView, id);
      if (pPin == null) {
        break missingId;
      }

      id = R.id.radio0;
      RadioButton radio0 = ViewBindings.findChildViewById(rootView, id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rl_sms;
      RelativeLayout rlSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSms == null) {
        break missingId;
      }

      id = R.id.rtypeRadio;
      LinearLayout rtypeRadio = ViewBindings.findChildViewById(rootView, id);
      if (rtypeRadio == null) {
        break missingId;
      }

      id = R.id.txtcus_num;
      TextView txtcusNum = ViewBindings.findChildViewById(rootView, id);
      if (txtcusNum == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new DthBinding((LinearLayout) rootView, btnRefresh, button4, cvBack, infoBtn, linearLayout,
          llActionBar, oprList, pAmount, pCustomermobile, pPin, radio0, radio1, radioGroup1, rlSms,
          rtypeRadio, txtcusNum);
    }
    // getResourceName gives the package:id/name form, for example ending in id/pPin when the PIN
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
