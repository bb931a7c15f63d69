/*
 * Binds the pending_transcation layout, whose RelativeLayout root holds a button, a RecyclerView
 * and a text view, to typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves the three children in order. The first child not found stops the search, and its id is
 * reported in a NullPointerException. Otherwise the cast root and the three views become the
 * binding.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class PendingTranscationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAlltrn;

  /**
   * RecyclerView comes from androidx.recyclerview; the binding only holds it and sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvTrnnotfound;

  private PendingTranscationBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAlltrn,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvTrnnotfound) {
    this.rootView = rootView;
    this.btnAlltrn = btnAlltrn;
    this.recyclerview = recyclerview;
    this.tvTrnnotfound = tvTrnnotfound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingTranscationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingTranscationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.pending_transcation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingTranscationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btn_alltrn;
      Button btnAlltrn = ViewBindings.findChildViewById(rootView, id);
      if (btnAlltrn == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_trnnotfound;
      TextView tvTrnnotfound = ViewBindings.findChildViewById(rootView, id);
      if (tvTrnnotfound == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups have succeeded.
      return new PendingTranscationBinding((RelativeLayout) rootView, btnAlltrn, recyclerview,
          tvTrnnotfound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, a layout lacking tv_trnnotfound passes the first two lookups and reports that
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
