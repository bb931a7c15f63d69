/*
 * Gives typed, non-null access to the views of the changemobno layout. Both inflate methods end in
 * bind, which can also take a root inflated elsewhere. bind looks up six required children in a
 * fixed order and builds the binding only when all are found; otherwise it throws, naming the
 * first absent ID. All fields are final, so a binding never changes once built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ChangemobnoBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as the LinearLayout that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView Scroll;

  @NonNull
  public final Button btnChangemobno;

  @NonNull
  public final TextInputLayout changemobSmspin;

  @NonNull
  public final EditText newmobno;

  @NonNull
  public final EditText oldmobno;

  @NonNull
  public final EditText smspin;

  private ChangemobnoBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
      @NonNull Button btnChangemobno, @NonNull TextInputLayout changemobSmspin,
      @NonNull EditText newmobno, @NonNull EditText oldmobno, @NonNull EditText smspin) {
    this.rootView = rootView;
    this.Scroll = Scroll;
    this.btnChangemobno = btnChangemobno;
    this.changemobSmspin = changemobSmspin;
    this.newmobno = newmobno;
    this.oldmobno = oldmobno;
    this.smspin = smspin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangemobnoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root's own layout_* attributes get no parent to
    // turn them into layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangemobnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent here only supplies the root's
    // layout params. Adding the view by hand below keeps the inflated value as the layout's own
    // root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.changemobno, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangemobnoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.Scroll;
      ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
      if (Scroll == null) {
        break missingId;
      }

      id = R.id.btn_changemobno;
      Button btnChangemobno = ViewBindings.findChildViewById(rootView, id);
      if (btnChangemobno == null) {
        break missingId;
      }

      id = R.id.changemob_smspin;
      TextInputLayout changemobSmspin = ViewBindings.findChildViewById(rootView, id);
      if (changemobSmspin == null) {
        break missingId;
      }

      id = R.id.newmobno;
      EditText newmobno = ViewBindings.findChildViewById(rootView, id);
      if (newmobno == null) {
        break missingId;
      }

      id = R.id.oldmobno;
      EditText oldmobno = ViewBindings.findChildViewById(rootView, id);
      if (oldmobno == null) {
        break missingId;
      }

      id = R.id.smspin;
      EditText smspin = ViewBindings.findChildViewById(rootView, id);
      if (smspin == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ChangemobnoBinding((LinearLayout) rootView, Scroll, btnChangemobno,
          changemobSmspin, newmobno, oldmobno, smspin);
    }
    // id still holds the ID whose lookup failed. For example, if the first four views exist but
    // oldmobno does not, this yields a name such as com.calmelix:id/oldmobno for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
