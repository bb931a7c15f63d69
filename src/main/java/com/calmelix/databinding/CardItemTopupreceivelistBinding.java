/*
 * Binds a row layout whose RelativeLayout root holds eleven TextViews, kept as public final fields
 * for the caller to fill. It uses the ids o_amount, o_date, pmode, tamount, tdate and twallet that
 * CardItemTopuplistBinding also uses; each lookup searches only under the root it is given, so the
 * two layouts do not interfere. Control runs from inflate through bind, which finds every id in
 * order and only then calls the private constructor. A missing id produces an exception naming it.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class CardItemTopupreceivelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView oAmount;

  @NonNull
  public final TextView oDate;

  @NonNull
  public final TextView pmode;

  @NonNull
  public final TextView tamount;

  @NonNull
  public final TextView tby;

  @NonNull
  public final TextView tdate;

  @NonNull
  public final TextView tstatus;

  /**
   * tvCharge, tvGstCharge and tvTotalCharge are separate views; this class does not compute or
   * relate their contents.
   */
  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvGstCharge;

  @NonNull
  public final TextView tvTotalCharge;

  @NonNull
  public final TextView twallet;

  /**
   * Private and reached only from bind, after all eleven lookups succeeded.
   */
  private CardItemTopupreceivelistBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView oAmount, @NonNull TextView oDate, @NonNull TextView pmode,
      @NonNull TextView tamount, @NonNull TextView tby, @NonNull TextView tdate,
      @NonNull TextView tstatus, @NonNull TextView tvCharge, @NonNull TextView tvGstCharge,
      @NonNull TextView tvTotalCharge, @NonNull TextView twallet) {
    this.rootView = rootView;
    this.oAmount = oAmount;
    this.oDate = oDate;
    this.pmode = pmode;
    this.tamount = tamount;
    this.tby = tby;
    this.tdate = tdate;
    this.tstatus = tstatus;
    this.tvCharge = tvCharge;
    this.tvGstCharge = tvGstCharge;
    this.tvTotalCharge = tvTotalCharge;
    this.twallet = twallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemTopupreceivelistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from the XML are not applied, since there is no
    // container to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemTopupreceivelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the row root rather than parent, which bind relies on.
    View root = inflater.inflate(R.layout.card_item_topupreceivelist, parent, false);
    // Callers passing true must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemTopupreceivelistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The first missing id wins: if both tby and tstatus are absent, only tby is reported because
    // it is checked first.
    missingId: {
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

      id = R.id.tby;
      TextView tby = ViewBindings.findChildViewById(rootView, id);
      if (tby == null) {
        break missingId;
      }

      id = R.id.tdate;
      TextView tdate = ViewBindings.findChildViewById(rootView, id);
      if (tdate == null) {
        break missingId;
      }

      id = R.id.tstatus;
      TextView tstatus = ViewBindings.findChildViewById(rootView, id);
      if (tstatus == null) {
        break missingId;
      }

      // Ids tv_charge, tv_gst_charge and tv_total_charge map to camel-case fields; renaming an id
      // in the layout means the lookup here must change with it.
      id = R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_gst_charge;
      TextView tvGstCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvGstCharge == null) {
        break missingId;
      }

      id = R.id.tv_total_charge;
      TextView tvTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharge == null) {
        break missingId;
      }

      id = R.id.twallet;
      TextView twallet = ViewBindings.findChildViewById(rootView, id);
      if (twallet == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a RelativeLayout.
      return new CardItemTopupreceivelistBinding((RelativeLayout) rootView, oAmount, oDate, pmode,
          tamount, tby, tdate, tstatus, tvCharge, tvGstCharge, tvTotalCharge, twallet);
    }
    // At this point id holds the last value assigned before the break, for example
    // R.id.tv_gst_charge if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
