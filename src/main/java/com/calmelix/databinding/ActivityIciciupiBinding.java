/*
 * Binds the activity_iciciupi layout, whose root is a RelativeLayout, to fields for three buttons,
 * an amount input and an image view. inflate creates the root and passes it to bind, which casts
 * the root first and then looks up five child ids in order. The first id that is absent ends
 * binding with an exception naming it, so each returned instance has every field filled.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ActivityIciciupiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points to the same object as rootView, because the id it was named from sits on the root
   * layout itself.
   */
  @NonNull
  public final RelativeLayout Scroll;

  @NonNull
  public final Button btndownload;

  @NonNull
  public final Button btnshare;

  @NonNull
  public final Button btnupipayment;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final ImageView ivQrcode;

  private ActivityIciciupiBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Scroll,
      @NonNull Button btndownload, @NonNull Button btnshare, @NonNull Button btnupipayment,
      @NonNull EditText etAmount, @NonNull ImageView ivQrcode) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btndownload = btndownload;
    this.btnshare = btnshare;
    this.btnupipayment = btnupipayment;
    this.etAmount = etAmount;
    this.ivQrcode = ivQrcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIciciupiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIciciupiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent; attachToParent then adds the
    // root explicitly and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_iciciupi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIciciupiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // at once rather than with the missing-view exception.
      RelativeLayout Scroll = (RelativeLayout) rootView;

      id = R.id.btndownload;
      Button btndownload = ViewBindings.findChildViewById(rootView, id);
      if (btndownload == null) {
        break missingId;
      }

      id = R.id.btnshare;
      Button btnshare = ViewBindings.findChildViewById(rootView, id);
      if (btnshare == null) {
        break missingId;
      }

      id = R.id.btnupipayment;
      Button btnupipayment = ViewBindings.findChildViewById(rootView, id);
      if (btnupipayment == null) {
        break missingId;
      }

      // EditText here means the layout's et_amount must be an EditText or subclass, or the generic
      // lookup throws ClassCastException.
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so it cannot fail once the earlier
      // one has passed.
      return new ActivityIciciupiBinding((RelativeLayout) rootView, Scroll, btndownload, btnshare,
          btnupipayment, etAmount, ivQrcode);
    }
    // id names the first missing view among btndownload, btnshare, btnupipayment, et_amount and
    // iv_qrcode, in that lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
