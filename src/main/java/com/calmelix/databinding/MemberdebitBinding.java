/*
 * Gives typed access to the views of the memberdebit layout, which is rooted at a LinearLayout.
 * inflate creates the layout and passes its root to bind, and bind can also be used on an existing
 * tree. bind resolves each of sixteen ids under the root in a fixed order. It stops at the first
 * absent id and throws with that id's resource name; otherwise it hands all the views to the
 * private constructor. Every field is final and non-null, so the references never change after
 * construction.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class MemberdebitBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout instead of the plain View that the ViewBinding
     * interface declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView Scroll;

    @NonNull
    public final AutoCompleteTextView autoCompleteTextView1;

    @NonNull
    public final Button button;

    /**
     * The layout must put a CardView from the AndroidX cardview library under this id; a view of
     * another class makes bind throw ClassCastException.
     */
    @NonNull
    public final CardView cvBack;

    @NonNull
    public final LinearLayout llActionBar;

    @NonNull
    public final EditText reason;

    @NonNull
    public final RelativeLayout rlSmsPin;

    @NonNull
    public final EditText smspin;

    @NonNull
    public final EditText topupAmnt;

    @NonNull
    public final TextView topupBal;

    @NonNull
    public final LinearLayout topupLayout2;

    @NonNull
    public final TextView topupMcode;

    @NonNull
    public final TextView topupMob;

    @NonNull
    public final TextView topupName;

    @NonNull
    public final TextView topupOutstanding;

    @NonNull
    public final TextView txtBal;

    /**
     * Called only from bind after every argument has passed its null check; it stores the
     * references as given.
     */
    private MemberdebitBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll,
            @NonNull AutoCompleteTextView autoCompleteTextView1, @NonNull Button button,
            @NonNull CardView cvBack, @NonNull LinearLayout llActionBar, @NonNull EditText reason,
            @NonNull RelativeLayout rlSmsPin, @NonNull EditText smspin, @NonNull EditText topupAmnt,
            @NonNull TextView topupBal, @NonNull LinearLayout topupLayout2, @NonNull TextView topupMcode,
            @NonNull TextView topupMob, @NonNull TextView topupName, @NonNull TextView topupOutstanding,
            @NonNull TextView txtBal) {
        this.rootView = rootView;
        this.Scroll = Scroll;
        this.autoCompleteTextView1 = autoCompleteTextView1;
        this.button = button;
        this.cvBack = cvBack;
        this.llActionBar = llActionBar;
        this.reason = reason;
        this.rlSmsPin = rlSmsPin;
        this.smspin = smspin;
        this.topupAmnt = topupAmnt;
        this.topupBal = topupBal;
        this.topupLayout2 = topupLayout2;
        this.topupMcode = topupMcode;
        this.topupMob = topupMob;
        this.topupName = topupName;
        this.topupOutstanding = topupOutstanding;
        this.txtBal = txtBal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root that bind received, not a copy or a lookup.
        return rootView;
    }

    @NonNull
    public static MemberdebitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. When it is false, a given parent still
     * shapes the root's layout params.
     */
    @NonNull
    public static MemberdebitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout's own root, which bind
        // needs; attaching happens in the next step.
        View root = inflater.inflate(R.layout.memberdebit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout. The cast happens only after all sixteen lookups succeed, so
     * a wrong root type shows up as ClassCastException, not as a missing view.
     */
    @NonNull
    public static MemberdebitBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.Scroll;
            // Each result is assigned straight to a typed local. A view with the right id but a
            // different class raises ClassCastException here rather than the missing-view error
            // below.
            ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
            if (Scroll == null) {
                break missingId;
            }

            id = R.id.autoCompleteTextView1;
            AutoCompleteTextView autoCompleteTextView1 = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView1 == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            id = R.id.reason;
            EditText reason = ViewBindings.findChildViewById(rootView, id);
            if (reason == null) {
                break missingId;
            }

            id = R.id.rl_sms_pin;
            RelativeLayout rlSmsPin = ViewBindings.findChildViewById(rootView, id);
            if (rlSmsPin == null) {
                break missingId;
            }

            id = R.id.smspin;
            EditText smspin = ViewBindings.findChildViewById(rootView, id);
            if (smspin == null) {
                break missingId;
            }

            // Because the checks go in a fixed sequence, if both topup_amnt and txt_bal are
            // absent, only topup_amnt is named in the exception.
            id = R.id.topup_amnt;
            EditText topupAmnt = ViewBindings.findChildViewById(rootView, id);
            if (topupAmnt == null) {
                break missingId;
            }

            id = R.id.topup_bal;
            TextView topupBal = ViewBindings.findChildViewById(rootView, id);
            if (topupBal == null) {
                break missingId;
            }

            id = R.id.topup_layout2;
            LinearLayout topupLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (topupLayout2 == null) {
                break missingId;
            }

            id = R.id.topup_mcode;
            TextView topupMcode = ViewBindings.findChildViewById(rootView, id);
            if (topupMcode == null) {
                break missingId;
            }

            id = R.id.topup_mob;
            TextView topupMob = ViewBindings.findChildViewById(rootView, id);
            if (topupMob == null) {
                break missingId;
            }

            id = R.id.topup_name;
            TextView topupName = ViewBindings.findChildViewById(rootView, id);
            if (topupName == null) {
                break missingId;
            }

            id = R.id.topup_outstanding;
            TextView topupOutstanding = ViewBindings.findChildViewById(rootView, id);
            if (topupOutstanding == null) {
                break missingId;
            }

            id = R.id.txt_bal;
            TextView txtBal = ViewBindings.findChildViewById(rootView, id);
            if (txtBal == null) {
                break missingId;
            }

            // Reached only when all sixteen views were found; from here on no field of the binding
            // can be null.
            return new MemberdebitBinding((LinearLayout) rootView, Scroll, autoCompleteTextView1, button, cvBack,
                    llActionBar, reason, rlSmsPin, smspin, topupAmnt, topupBal, topupLayout2, topupMcode, topupMob,
                    topupName, topupOutstanding, txtBal);
        }
        // id still holds the value set just before the failed check, and getResourceName expands
        // it to package:id/name; if smspin is the first absent view, the message ends in
        // id/smspin.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
