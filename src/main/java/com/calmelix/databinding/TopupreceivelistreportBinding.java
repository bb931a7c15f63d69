/*
 * Binds the three children of the topupreceivelistreport layout, a RecyclerView, a LinearLayout
 * and a TextView, whose IDs match three of those bound in TopupreceivelistBinding. Inflate loads
 * the layout and hands its root to bind. bind looks each child up by ID and either builds the
 * binding or throws NullPointerException naming the first ID not found.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TopupreceivelistreportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView listTopupReceiveReport;

    @NonNull
    public final LinearLayout outstandinglayout;

    @NonNull
    public final TextView txtOutstanding;

    private TopupreceivelistreportBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView listTopupReceiveReport, @NonNull LinearLayout outstandinglayout,
            @NonNull TextView txtOutstanding) {
        this.rootView = rootView;
        this.listTopupReceiveReport = listTopupReceiveReport;
        this.outstandinglayout = outstandinglayout;
        this.txtOutstanding = txtOutstanding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopupreceivelistreportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopupreceivelistreportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only; with attachToParent true the root is added
        // afterwards, and parent must not be null.
        View root = inflater.inflate(R.layout.topupreceivelistreport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopupreceivelistreportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order and id keeps the last one tried: if txt_outstanding is
        // missing, the two earlier views are found and only txt_outstanding is named in the error.
        missingId: {
            id = R.id.listTopupReceiveReport;
            RecyclerView listTopupReceiveReport = ViewBindings.findChildViewById(rootView, id);
            if (listTopupReceiveReport == null) {
                break missingId;
            }

            id = R.id.outstandinglayout;
            LinearLayout outstandinglayout = ViewBindings.findChildViewById(rootView, id);
            if (outstandinglayout == null) {
                break missingId;
            }

            id = R.id.txt_outstanding;
            TextView txtOutstanding = ViewBindings.findChildViewById(rootView, id);
            if (txtOutstanding == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // three lookups succeed.
            return new TopupreceivelistreportBinding((LinearLayout) rootView, listTopupReceiveReport,
                    outstandinglayout, txtOutstanding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
