/*
 * Gives typed access to six views of the activity_ppi_reports layout, rooted at a LinearLayout.
 * Either inflate method builds the view tree and passes it to bind, and bind can also be called
 * alone on a tree that already exists. bind looks up each view by id, in a fixed order, beneath
 * the root. It builds the object only when every view is found. At the first missing view it
 * throws, naming that id.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calmelix.R;

public final class ActivityPpiReportsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final Spinner mtStatus;

  @NonNull
  public final EditText recepientMob;

  @NonNull
  public final EditText senderMob;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPpiReportsBinding(@NonNull LinearLayout rootView, @NonNull TextView fromDate,
      @NonNull Spinner mtStatus, @NonNull EditText recepientMob, @NonNull EditText senderMob,
      @NonNull TextView tvSubmit, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fromDate = fromDate;
    this.mtStatus = mtStatus;
    this.recepientMob = recepientMob;
    this.senderMob = senderMob;
    this.tvSubmit = tvSubmit;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPpiReportsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPpiReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned view is the layout's own root, which bind needs; attaching happens on the next
    // lines instead.
    View root = inflater.inflate(R.layout.activity_ppi_reports, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPpiReportsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block can name it.
    missingId: {
      id = R.id.fromDate;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.mtStatus;
      Spinner mtStatus = ViewBindings.findChildViewById(rootView, id);
      if (mtStatus == null) {
        break missingId;
      }

      id = R.id.recepientMob;
      EditText recepientMob = ViewBindings.findChildViewById(rootView, id);
      if (recepientMob == null) {
        break missingId;
      }

      id = R.id.senderMob;
      EditText senderMob = ViewBindings.findChildViewById(rootView, id);
      if (senderMob == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; calling bind on a view of another
      // type throws ClassCastException.
      return new ActivityPpiReportsBinding((LinearLayout) rootView, fromDate, mtStatus,
          recepientMob, senderMob, tvSubmit, viewPager);
    }
    // For example, if fromDate and mtStatus are found but recepientMob is not, id holds
    // R.id.recepientMob here and only that name appears in the message; later views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
