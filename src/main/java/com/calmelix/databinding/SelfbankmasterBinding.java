/*
 * Binds the views of the selfbankmaster layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload loads the layout and hands the root to bind. bind
 * finds each required child by ID, stops at the first one missing, and otherwise passes them all
 * to the private constructor. The resulting object holds only references to views and keeps no
 * other state, so each binding stays tied to the one view tree it was built from.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class SelfbankmasterBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, which the ViewBinding interface
     * requires; bind casts it to LinearLayout, so the layout's top-level view must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText AccountName;

    @NonNull
    public final EditText AccountNo;

    @NonNull
    public final EditText accType;

    /**
     * bankList is looked up as an AutoCompleteTextView, so the view carrying this ID must be that
     * widget or a subclass; any other type fails with ClassCastException inside bind.
     */
    @NonNull
    public final AutoCompleteTextView bankList;

    @NonNull
    public final EditText branchName;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final TextView btnViewBanks;

    @NonNull
    public final EditText cumobile;

    @NonNull
    public final CardView cvBack;

    @NonNull
    public final CardView cvSave;

    @NonNull
    public final EditText ifscCode;

    @NonNull
    public final ImageView imgbankpass;

    @NonNull
    public final ImageView imgcancelled;

    @NonNull
    public final LinearLayout llActionBar;

    @NonNull
    public final LinearLayout proof1Layout;

    @NonNull
    public final TextView selfbanklist;

    @NonNull
    public final TextView textone;

    /**
     * Only bind calls this constructor, and only after every lookup returned non-null, so each
     * public field is set exactly once and none is null.
     */
    private SelfbankmasterBinding(@NonNull LinearLayout rootView, @NonNull EditText AccountName,
            @NonNull EditText AccountNo, @NonNull EditText accType, @NonNull AutoCompleteTextView bankList,
            @NonNull EditText branchName, @NonNull Button btnSubmit, @NonNull TextView btnViewBanks,
            @NonNull EditText cumobile, @NonNull CardView cvBack, @NonNull CardView cvSave, @NonNull EditText ifscCode,
            @NonNull ImageView imgbankpass, @NonNull ImageView imgcancelled, @NonNull LinearLayout llActionBar,
            @NonNull LinearLayout proof1Layout, @NonNull TextView selfbanklist, @NonNull TextView textone) {
        this.rootView = rootView;
        this.AccountName = AccountName;
        this.AccountNo = AccountNo;
        this.accType = accType;
        this.bankList = bankList;
        this.branchName = branchName;
        this.btnSubmit = btnSubmit;
        this.btnViewBanks = btnViewBanks;
        this.cumobile = cumobile;
        this.cvBack = cvBack;
        this.cvSave = cvSave;
        this.ifscCode = ifscCode;
        this.imgbankpass = imgbankpass;
        this.imgcancelled = imgcancelled;
        this.llActionBar = llActionBar;
        this.proof1Layout = proof1Layout;
        this.selfbanklist = selfbanklist;
        this.textone = textone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout attributes produce no LayoutParams and the root is
     * attached nowhere; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static SelfbankmasterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelfbankmasterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout attributes yield matching LayoutParams;
        // attaching stays false here and is done below by hand, which keeps the returned view
        // equal to the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.selfbankmaster, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelfbankmasterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup below writes its ID to id before searching, so when a search returns null
        // the break leaves id holding exactly the missing one. Lookups run in the listed order and
        // stop at the first gap: if accType is absent, AccountName and AccountNo are found, id
        // becomes R.id.accType, and bankList onward is never searched.
        missingId: {
            id = R.id.AccountName;
            // findChildViewById searches the children of rootView, not rootView itself, so none of
            // these IDs can be matched on the root.
            EditText AccountName = ViewBindings.findChildViewById(rootView, id);
            if (AccountName == null) {
                break missingId;
            }

            id = R.id.AccountNo;
            EditText AccountNo = ViewBindings.findChildViewById(rootView, id);
            if (AccountNo == null) {
                break missingId;
            }

            id = R.id.accType;
            EditText accType = ViewBindings.findChildViewById(rootView, id);
            if (accType == null) {
                break missingId;
            }

            id = R.id.bankList;
            AutoCompleteTextView bankList = ViewBindings.findChildViewById(rootView, id);
            if (bankList == null) {
                break missingId;
            }

            id = R.id.branchName;
            EditText branchName = ViewBindings.findChildViewById(rootView, id);
            if (branchName == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btn_view_banks;
            TextView btnViewBanks = ViewBindings.findChildViewById(rootView, id);
            if (btnViewBanks == null) {
                break missingId;
            }

            id = R.id.cumobile;
            EditText cumobile = ViewBindings.findChildViewById(rootView, id);
            if (cumobile == null) {
                break missingId;
            }

            id = R.id.cv_back;
            CardView cvBack = ViewBindings.findChildViewById(rootView, id);
            if (cvBack == null) {
                break missingId;
            }

            id = R.id.cv_save;
            CardView cvSave = ViewBindings.findChildViewById(rootView, id);
            if (cvSave == null) {
                break missingId;
            }

            id = R.id.ifscCode;
            EditText ifscCode = ViewBindings.findChildViewById(rootView, id);
            if (ifscCode == null) {
                break missingId;
            }

            id = R.id.imgbankpass;
            ImageView imgbankpass = ViewBindings.findChildViewById(rootView, id);
            if (imgbankpass == null) {
                break missingId;
            }

            id = R.id.imgcancelled;
            ImageView imgcancelled = ViewBindings.findChildViewById(rootView, id);
            if (imgcancelled == null) {
                break missingId;
            }

            id = R.id.ll_action_bar;
            LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
            if (llActionBar == null) {
                break missingId;
            }

            id = R.id.proof1Layout;
            LinearLayout proof1Layout = ViewBindings.findChildViewById(rootView, id);
            if (proof1Layout == null) {
                break missingId;
            }

            id = R.id.selfbanklist;
            TextView selfbanklist = ViewBindings.findChildViewById(rootView, id);
            if (selfbanklist == null) {
                break missingId;
            }

            id = R.id.textone;
            TextView textone = ViewBindings.findChildViewById(rootView, id);
            if (textone == null) {
                break missingId;
            }

            // The cast holds only if the layout's root is a LinearLayout; otherwise it throws
            // ClassCastException after all lookups have succeeded.
            return new SelfbankmasterBinding((LinearLayout) rootView, AccountName, AccountNo, accType, bankList,
                    branchName, btnSubmit, btnViewBanks, cumobile, cvBack, cvSave, ifscCode, imgbankpass, imgcancelled,
                    llActionBar, proof1Layout, selfbanklist, textone);
        }
        // getResourceName turns the numeric ID into its full name of the form package:id/entry, so
        // the message names the absent view, ending in id/cv_save when that card is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view is reported as NullPointerException instead of leaving a null
        // field, so a layout change that drops or renames one of these IDs fails at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
