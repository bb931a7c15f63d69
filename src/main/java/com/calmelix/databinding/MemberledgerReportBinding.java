/*
 * Binds the memberledger_report layout, which needs one child, listmLedger, under a LinearLayout
 * root. inflate builds the layout, and bind looks up the child or throws with its resource name.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberledgerReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so a view of any class under this id is accepted, and callers must cast
     * it to use class-specific methods.
     */
    @NonNull
    public final View listmLedger;

    private MemberledgerReportBinding(@NonNull LinearLayout rootView, @NonNull View listmLedger) {
        this.rootView = rootView;
        this.listmLedger = listmLedger;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberledgerReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberledgerReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root, not the parent, because attaching is done by hand
        // below; that step needs a non-null parent.
        View root = inflater.inflate(R.layout.memberledger_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberledgerReportBinding bind(@NonNull View rootView) {
        // With only one required view, the null check and the throw happen inline instead of in a
        // labeled block.
        int id = R.id.listmLedger;
        View listmLedger = ViewBindings.findChildViewById(rootView, id);
        if (listmLedger == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast after the lookup, so a missing child is reported before a wrong root
        // type would be.
        return new MemberledgerReportBinding((LinearLayout) rootView, listmLedger);
    }
}
