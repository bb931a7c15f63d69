/*
 * Binds the nine child views of the memberledger layout together with its LinearLayout root.
 * inflate builds the layout and passes the root to bind, which looks up each id under the root in
 * a fixed order. If any lookup fails, bind throws with the resource name of the first missing id;
 * otherwise the private constructor stores every view in a final, non-null field.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberledgerBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoCompleteTextView autoCompleteTextView1;

    @NonNull
    public final Button btn;

    @NonNull
    public final CardView cvBack;

    @NonNull
    public final ScrollView frameMember1;

    /**
     * Typed as RecyclerView, so the layout must hold a RecyclerView under this id;
     * MemberledgerReportBinding looks up the same id but accepts any View.
     */
    @NonNull
    public final RecyclerView listmLedger;

    @NonNull
    public final LinearLayout llActionBar;

    @NonNull
    public final RelativeLayout rlFirmName;

    @NonNull
    public final TextView setLedgerFromdate;

    @NonNull
    public final TextView setLedgerTodate;

    /**
     * Reached only from bind once all nine lookups have returned views.
     */
    private MemberledgerBinding(@NonNull LinearLayout rootView,
            @NonNull AutoCompleteTextView autoCompleteTextView1, @NonNull Button btn,
            @NonNull CardView cvBack, @NonNull ScrollView frameMember1, @NonNull RecyclerView listmLedger,
            @NonNull LinearLayout llActionBar, @NonNull RelativeLayout rlFirmName,
            @NonNull TextView setLedgerFromdate, @NonNull TextView setLedgerTodate) {
        this.rootView = rootView;
        this.autoCompleteTextView1 = autoCompleteTextView1;
        this.btn = btn;
        this.cvBack = cvBack;
        this.frameMember1 = frameMember1;
        this.listmLedger = listmLedger;
        this.llActionBar = llActionBar;
        this.rlFirmName = rlFirmName;
        this.setLedgerFromdate = setLedgerFromdate;
        this.setLedgerTodate = setLedgerTodate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberledgerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it after
     * inflation.
     */
    @NonNull
    public static MemberledgerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater build layout params while still returning the root
        // itself; attaching is left to the next step.
        View root = inflater.inflate(R.layout.memberledger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout; it is cast only after every lookup has succeeded.
     */
    @NonNull
    public static MemberledgerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.autoCompleteTextView1;
            // findChildViewById looks only below the root. The typed assignment throws
            // ClassCastException if a view with this id is not an AutoCompleteTextView.
            AutoCompleteTextView autoCompleteTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView1 == null) {
                break missingId;
            }

            id = R.id.btn;
            Button btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.cv_back;
            CardView cvBack = ViewBindings.findChildViewById(rootView, id);
            if (cvBack == null) {
                break missingId;
            }

            id = R.id.frameMember1;
            ScrollView frameMember1 = ViewBindings.findChildViewById(rootView, id);
            if (frameMember1 == null) {
                break missingId;
            }

            id = R.id.listmLedger;
            RecyclerView listmLedger = ViewBindings.findChildViewById(rootView, id);
            if (listmLedger == null) {
                break missingId;
            }

            id = R.id.ll_action_bar;
            LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
            if (llActionBar == null) {
                break missingId;
            }

            id = R.id.rl_firm_name;
            RelativeLayout rlFirmName = ViewBindings.findChildViewById(rootView, id);
            if (rlFirmName == null) {
                break missingId;
            }

            // The two date views are checked last, so they are reported only when every earlier
            // view is present.
            id = R.id.setLedgerFromdate;
            TextView setLedgerFromdate = ViewBindings.findChildViewById(rootView, id);
            if (setLedgerFromdate == null) {
                break missingId;
            }

            id = R.id.setLedgerTodate;
            TextView setLedgerTodate = ViewBindings.findChildViewById(rootView, id);
            if (setLedgerTodate == null) {
                break missingId;
            }

            // Reached only when none of the nine lookups broke out of the block.
            return new MemberledgerBinding((LinearLayout) rootView, autoCompleteTextView1, btn, cvBack, frameMember1,
                    listmLedger, llActionBar, rlFirmName, setLedgerFromdate, setLedgerTodate);
        }
        // getResourceName gives the form package:id/name; a missing listmLedger, for example,
        // yields a message ending in id/listmLedger.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
