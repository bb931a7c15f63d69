/*
 * Binds the dth_refresh layout, a RelativeLayout root containing a ScrollView, a container, an
 * operator image and name, a note, a customer id input and a submit button. inflate builds the
 * tree and gives its root to bind, which looks up each child by id and throws on the first one
 * missing. References are final, so a binding stays tied to the tree it was made from.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class DthRefreshBinding implements ViewBinding {
  /**
   * Outer root of the layout; the rootLayout field below is a different view nested inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final TextView note;

  @NonNull
  public final ImageView oprImage;

  @NonNull
  public final TextView oprName;

  /**
   * Despite its name this is a child ScrollView found by id, not the object getRoot returns.
   */
  @NonNull
  public final ScrollView rootLayout;

  @NonNull
  public final EditText txtcustomerid;

  /**
   * Called only from bind, after all seven lookups have returned views.
   */
  private DthRefreshBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout container1, @NonNull TextView note, @NonNull ImageView oprImage,
      @NonNull TextView oprName, @NonNull ScrollView rootLayout, @NonNull EditText txtcustomerid) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.container1 = container1;
    this.note = note;
    this.oprImage = oprImage;
    this.oprName = oprName;
    this.rootLayout = rootLayout;
    this.txtcustomerid = txtcustomerid;
  }

  /**
   * Returns the RelativeLayout root, typed more narrowly than View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DthRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DthRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually so bind always receives the RelativeLayout;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dth_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DthRefreshBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id set before each lookup survives a break, letting the code after this block name the
    // missing view; oprImage is reported before oprName because it is checked first.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.oprImage;
      ImageView oprImage = ViewBindings.findChildViewById(rootView, id);
      if (oprImage == null) {
        break missingId;
      }

      id = R.id.oprName;
      TextView oprName = ViewBindings.findChildViewById(rootView, id);
      if (oprName == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ScrollView rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.txtcustomerid;
      EditText txtcustomerid = ViewBindings.findChildViewById(rootView, id);
      if (txtcustomerid == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after all lookups, so only a tree with every child present
      // can still fail on its root type.
      return new DthRefreshBinding((RelativeLayout) rootView, btnSubmit, container1, note, oprImage,
          oprName, rootLayout, txtcustomerid);
    }
    // Produces the full package:id/name string for the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
