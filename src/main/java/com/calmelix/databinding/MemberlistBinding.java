/*
 * Binds the memberlist layout under a LinearLayout root, where only listMemberlist must exist. The
 * other four views are looked up but may be null, which their @Nullable fields reflect. Instances
 * come from the same path as the other bindings: inflate builds the layout, then bind resolves the
 * ids.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Null when the layout in use has no view with this id; callers must check it before use. The
     * same holds for cvBack, llActionBar and membercode.
     */
    @Nullable
    public final Button btnViewLastRep;

    @Nullable
    public final CardView cvBack;

    /**
     * The only non-null view field. It is typed as plain View, so any class under this id is
     * accepted.
     */
    @NonNull
    public final View listMemberlist;

    @Nullable
    public final LinearLayout llActionBar;

    @Nullable
    public final EditText membercode;

    private MemberlistBinding(@NonNull LinearLayout rootView, @Nullable Button btnViewLastRep,
            @Nullable CardView cvBack, @NonNull View listMemberlist, @Nullable LinearLayout llActionBar,
            @Nullable EditText membercode) {
        this.rootView = rootView;
        this.btnViewLastRep = btnViewLastRep;
        this.cvBack = cvBack;
        this.listMemberlist = listMemberlist;
        this.llActionBar = llActionBar;
        this.membercode = membercode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout's own root; when attaching is
        // requested, parent must be non-null.
        View root = inflater.inflate(R.layout.memberlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberlistBinding bind(@NonNull View rootView) {
        // Only the list is required; the other views may be absent from the layout.
        Button btnViewLastRep = ViewBindings.findChildViewById(rootView, R.id.btn_view_last_rep);

        // An absent optional view just leaves null in its local, so bind never throws for it.
        CardView cvBack = ViewBindings.findChildViewById(rootView, R.id.cv_back);

        // Only this required lookup keeps its id in a variable, so the error message can name it.
        int id = R.id.listMemberlist;
        View listMemberlist = ViewBindings.findChildViewById(rootView, id);
        if (listMemberlist == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, R.id.ll_action_bar);

        EditText membercode = ViewBindings.findChildViewById(rootView, R.id.membercode);

        // The optional values are passed on unchanged, whether null or not, and the root must be a
        // LinearLayout for this cast to succeed.
        return new MemberlistBinding((LinearLayout) rootView, btnViewLastRep, cvBack, listMemberlist, llActionBar,
                membercode);
    }
}
