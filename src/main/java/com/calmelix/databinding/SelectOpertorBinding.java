/*
 * Binds the operator selection layout: inflate builds it from R.layout.select_opertor, and bind
 * finds four views by id, a TextView, an EditText, a RecyclerView and a ListView. The binding
 * exists only if all four are present, so both list widgets are required even if a caller uses
 * just one. getRoot returns the LinearLayout root.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class SelectOpertorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogEtNooperator;

  @NonNull
  public final EditText dialogEtOperator;

  /**
   * Required together with dialogOperatorLv; bind throws if either is missing.
   */
  @NonNull
  public final RecyclerView dialogOperator;

  @NonNull
  public final ListView dialogOperatorLv;

  /**
   * Private, so instances come only from bind after all four views were found.
   */
  private SelectOpertorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogEtNooperator, @NonNull EditText dialogEtOperator,
      @NonNull RecyclerView dialogOperator, @NonNull ListView dialogOperatorLv) {
    this.rootView = rootView;
    this.dialogEtNooperator = dialogEtNooperator;
    this.dialogEtOperator = dialogEtOperator;
    this.dialogOperator = dialogOperator;
    this.dialogOperatorLv = dialogOperatorLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOpertorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOpertorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the view is not attached here; a true flag adds it
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_opertor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOpertorBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id.
    int id;
    // Checks run in field order, text view, edit field, recycler, list, so the first absent one is
    // named in the exception.
    missingId: {
      id = R.id.dialog_et_nooperator;
      TextView dialogEtNooperator = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtNooperator == null) {
        break missingId;
      }

      id = R.id.dialog_et_operator;
      EditText dialogEtOperator = ViewBindings.findChildViewById(rootView, id);
      if (dialogEtOperator == null) {
        break missingId;
      }

      id = R.id.dialog_operator;
      RecyclerView dialogOperator = ViewBindings.findChildViewById(rootView, id);
      if (dialogOperator == null) {
        break missingId;
      }

      id = R.id.dialog_operator_lv;
      ListView dialogOperatorLv = ViewBindings.findChildViewById(rootView, id);
      if (dialogOperatorLv == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout fails here with ClassCastException.
      return new SelectOpertorBinding((LinearLayout) rootView, dialogEtNooperator,
          dialogEtOperator, dialogOperator, dialogOperatorLv);
    }
    // id still holds the view whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
