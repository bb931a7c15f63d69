/*
 * Binds the transactionstatus layout to seven required views under a LinearLayout root. inflate
 * builds the tree from the layout resource, optionally attaches it to a parent, and passes the
 * root to bind. bind resolves each id in order and either constructs the holder or throws a
 * NullPointerException naming the first id it could not find. Every field is final and non-null
 * once construction succeeds, so callers need no null checks on them.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TransactionstatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTrnstatus;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RelativeLayout rlSmsPin;

  @NonNull
  public final EditText trnCustMob;

  @NonNull
  public final EditText trnSmspin;

  @NonNull
  public final EditText trnno;

  /**
   * Three parameters are EditText: trnCustMob, trnSmspin and trnno. Their order must match bind's
   * return statement, because a swap still compiles and silently crosses the fields.
   */
  private TransactionstatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnTrnstatus,
      @NonNull CardView cvBack, @NonNull LinearLayout llActionBar,
      @NonNull RelativeLayout rlSmsPin, @NonNull EditText trnCustMob,
      @NonNull EditText trnSmspin, @NonNull EditText trnno) {
    this.rootView = rootView;
    this.btnTrnstatus = btnTrnstatus;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.rlSmsPin = rlSmsPin;
    this.trnCustMob = trnCustMob;
    this.trnSmspin = trnSmspin;
    this.trnno = trnno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionstatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout parameters. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.transactionstatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionstatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are missing; btn_trnstatus is
      // checked first.
      id = R.id.btn_trnstatus;
      Button btnTrnstatus = ViewBindings.findChildViewById(rootView, id);
      if (btnTrnstatus == null) {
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

      id = R.id.rl_sms_pin;
      RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsPin == null) {
        break missingId;
      }

      id = R.id.trn_custMob;
      EditText trnCustMob = ViewBindings.findChildViewById(rootView, id);
      if (trnCustMob == null) {
        break missingId;
      }

      id = R.id.trn_smspin;
      EditText trnSmspin = ViewBindings.findChildViewById(rootView, id);
      if (trnSmspin == null) {
        break missingId;
      }

      id = R.id.trnno;
      EditText trnno = ViewBindings.findChildViewById(rootView, id);
      if (trnno == null) {
        break missingId;
      }

      // All seven views were found. The cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new TransactionstatusBinding((LinearLayout) rootView, btnTrnstatus, cvBack, llActionBar,
          rlSmsPin, trnCustMob, trnSmspin, trnno);
    }
    // Reached only via break. For example, if btn_trnstatus, cv_back and ll_action_bar resolve but
    // rl_sms_pin does not, id is R.id.rl_sms_pin and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
