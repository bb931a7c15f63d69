/*
 * Gives typed, non-null access to the views of the changesmspin layout: two SMS PIN fields, a
 * submit button, a back card and an action-bar row inside a scroll view. Both inflate overloads
 * funnel into bind, which also accepts a root inflated elsewhere. bind resolves six children one
 * after another, builds the binding only if none is missing, and otherwise throws an exception
 * that names the first ID it could not find.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class ChangesmspinBinding implements ViewBinding {
  /**
   * Not public; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final Button btnSmspin;

  @NonNull
  public final CardView cvBack;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final EditText newsmspin;

  @NonNull
  public final EditText oldsmspin;

  private ChangesmspinBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull Button btnSmspin, @NonNull CardView cvBack, @NonNull LinearLayout llActionBar,
      @NonNull EditText newsmspin, @NonNull EditText oldsmspin) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btnSmspin = btnSmspin;
    this.cvBack = cvBack;
    this.llActionBar = llActionBar;
    this.newsmspin = newsmspin;
    this.oldsmspin = oldsmspin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangesmspinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root is neither attached nor
    // given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangesmspinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root that bind expects.
    // A non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.changesmspin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangesmspinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.btn_smspin;
      Button btnSmspin = ViewBindings.findChildViewById(rootView, id);
      if (btnSmspin == null) {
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

      id = R.id.newsmspin;
      EditText newsmspin = ViewBindings.findChildViewById(rootView, id);
      if (newsmspin == null) {
        break missingId;
      }

      id = R.id.oldsmspin;
      EditText oldsmspin = ViewBindings.findChildViewById(rootView, id);
      if (oldsmspin == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new ChangesmspinBinding((LinearLayout) rootView, Scroll, btnSmspin, cvBack, llActionBar,
          newsmspin, oldsmspin);
    }
    // id is left at the lookup that failed. If, say, btn_smspin is missing, the message names
    // something like com.calmelix:id/btn_smspin, and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
