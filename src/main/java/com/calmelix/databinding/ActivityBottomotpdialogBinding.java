/*
 * Wraps the views of the activity_bottomotpdialog layout, a LinearLayout root holding six
 * EditTexts otp1 to otp6, a Button, an ImageView and two TextViews, in one object with final
 * fields. Callers get it from inflate, which builds the view tree and hands it to bind, or call
 * bind directly on a tree they already have. bind looks up every child view by id and either calls
 * the private constructor or throws, so a returned instance never holds a null field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityBottomotpdialogBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView OTPTxt;

  @NonNull
  public final Button btnComsumbit;

  @NonNull
  public final ImageView ivClose;

  /**
   * otp1 to otp6 stay six separate views; this class does nothing with their text.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  @NonNull
  public final TextView resendOTPTxt;

  private ActivityBottomotpdialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView OTPTxt, @NonNull Button btnComsumbit, @NonNull ImageView ivClose,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3, @NonNull EditText otp4,
      @NonNull EditText otp5, @NonNull EditText otp6, @NonNull TextView resendOTPTxt) {
    this.rootView = rootView;
    this.OTPTxt = OTPTxt;
    this.btnComsumbit = btnComsumbit;
    this.ivClose = ivClose;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.resendOTPTxt = resendOTPTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomotpdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, since there is no container
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomotpdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root; with true it would
    // return parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_bottomotpdialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomotpdialogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if otp1 and otp4 are both
      // absent, id still holds R.id.otp1 when control leaves the block, so only otp1 is named.
      id = R.id.OTPTxt;
      TextView OTPTxt = ViewBindings.findChildViewById(rootView, id);
      if (OTPTxt == null) {
        break missingId;
      }

      id = R.id.btn_comsumbit;
      Button btnComsumbit = ViewBindings.findChildViewById(rootView, id);
      if (btnComsumbit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.resendOTPTxt;
      TextView resendOTPTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendOTPTxt == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityBottomotpdialogBinding((LinearLayout) rootView, OTPTxt, btnComsumbit,
          ivClose, otp1, otp2, otp3, otp4, otp5, otp6, resendOTPTxt);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // like "Missing required view with ID: <package>:id/otp3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
