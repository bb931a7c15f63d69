package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

/**
 * Binding for R.layout.activity_online_top_up_ppactivity: a LinearLayout root with the amount
 * input block and the QR block that replaces it.
 */
public final class ActivityOnlineTopUpPpactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnUpi;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final LinearLayout llInputLayout;

  @NonNull
  public final LinearLayout llQrLayout;

  @NonNull
  public final RadioButton rbDmr;

  @NonNull
  public final TextView tvCoundDown;

  private ActivityOnlineTopUpPpactivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull Button btnUpi, @NonNull CardView cvBack,
      @NonNull EditText etAmount, @NonNull ImageView ivClose, @NonNull ImageView ivQr,
      @NonNull LinearLayout llInputLayout, @NonNull LinearLayout llQrLayout,
      @NonNull RadioButton rbDmr, @NonNull TextView tvCoundDown) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnUpi = btnUpi;
    this.cvBack = cvBack;
    this.etAmount = etAmount;
    this.ivClose = ivClose;
    this.ivQr = ivQr;
    this.llInputLayout = llInputLayout;
    this.llQrLayout = llQrLayout;
    this.rbDmr = rbDmr;
    this.tvCoundDown = tvCoundDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineTopUpPpactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineTopUpPpactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_online_top_up_ppactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineTopUpPpactivityBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_upi;
      Button btnUpi = ViewBindings.findChildViewById(rootView, id);
      if (btnUpi == null) {
        break missingId;
      }

      id = R.id.cv_back;
      CardView cvBack = ViewBindings.findChildViewById(rootView, id);
      if (cvBack == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.ll_input_layout;
      LinearLayout llInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInputLayout == null) {
        break missingId;
      }

      id = R.id.ll_qr_layout;
      LinearLayout llQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (llQrLayout == null) {
        break missingId;
      }

      id = R.id.rb_dmr;
      RadioButton rbDmr = ViewBindings.findChildViewById(rootView, id);
      if (rbDmr == null) {
        break missingId;
      }

      id = R.id.tv_cound_down;
      TextView tvCoundDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCoundDown == null) {
        break missingId;
      }

      // Any root other than a LinearLayout fails this cast with ClassCastException.
      return new ActivityOnlineTopUpPpactivityBinding((LinearLayout) rootView, btnSubmit, btnUpi,
          cvBack, etAmount, ivClose, ivQr, llInputLayout, llQrLayout, rbDmr, tvCoundDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
