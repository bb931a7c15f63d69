/*
 * Maps the views of the topup_request layout onto typed fields: text inputs, two spinners, a radio
 * group with two radio buttons, an image and their containers. Either inflate overload loads the
 * layout and passes its root to bind. bind looks up every child by ID in a fixed order and builds
 * the binding only when all eighteen are found. The object keeps no state beyond these references,
 * each fixed at construction.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TopupRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Scroll is a platform ScrollView here, unlike the NestedScrollView bound under the same field
     * name in TopupreceivelistBinding.
     */
    @NonNull
    public final ScrollView Scroll;

    @NonNull
    public final EditText amount;

    @NonNull
    public final Spinner bankOption;

    @NonNull
    public final Button buttonSubmit;

    @NonNull
    public final CardView cvBack;

    @NonNull
    public final EditText etRefNo;

    @NonNull
    public final LinearLayout llActionBar;

    @NonNull
    public final Spinner paymentOption;

    /**
     * Despite its name, radioGroup is bound as a LinearLayout; the field typed RadioGroup is
     * radioGroup1, and reading a checked button needs that one.
     */
    @NonNull
    public final LinearLayout radioGroup;

    @NonNull
    public final RadioGroup radioGroup1;

    @NonNull
    public final RadioButton rdAdmin;

    @NonNull
    public final RadioButton rdParent;

    @NonNull
    public final ImageView receiptImage;

    @NonNull
    public final EditText remarks;

    @NonNull
    public final RelativeLayout rlBankOption;

    @NonNull
    public final TextView txtProof1;

    @NonNull
    public final TextView txtbankOption;

    @NonNull
    public final LinearLayout uploadLayout;

    /**
     * Called only from bind after all lookups succeed, so none of the eighteen public fields is
     * ever null.
     */
    private TopupRequestBinding(@NonNull LinearLayout rootView, @NonNull ScrollView Scroll, @NonNull EditText amount,
            @NonNull Spinner bankOption, @NonNull Button buttonSubmit, @NonNull CardView cvBack,
            @NonNull EditText etRefNo, @NonNull LinearLayout llActionBar, @NonNull Spinner paymentOption,
            @NonNull LinearLayout radioGroup, @NonNull RadioGroup radioGroup1, @NonNull RadioButton rdAdmin,
            @NonNull RadioButton rdParent, @NonNull ImageView receiptImage, @NonNull EditText remarks,
            @NonNull RelativeLayout rlBankOption, @NonNull TextView txtProof1, @NonNull TextView txtbankOption,
            @NonNull LinearLayout uploadLayout) {
        this.rootView = rootView;
        this.Scroll = Scroll;
        this.amount = amount;
        this.bankOption = bankOption;
        this.buttonSubmit = buttonSubmit;
        this.cvBack = cvBack;
        this.etRefNo = etRefNo;
        this.llActionBar = llActionBar;
        this.paymentOption = paymentOption;
        this.radioGroup = radioGroup;
        this.radioGroup1 = radioGroup1;
        this.rdAdmin = rdAdmin;
        this.rdParent = rdParent;
        this.receiptImage = receiptImage;
        this.remarks = remarks;
        this.rlBankOption = rlBankOption;
        this.txtProof1 = txtProof1;
        this.txtbankOption = txtbankOption;
        this.uploadLayout = uploadLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopupRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout attributes produce no LayoutParams, and the caller
        // must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopupRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is kept false in inflate so it returns the inflated root instead of parent;
        // when attachToParent is true the root is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.topup_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopupRequestBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the ID in id before searching and breaks out on null, leaving id set to
        // the first missing view: if et_ref_no is absent, the five views before it are found and
        // the remaining twelve are never searched.
        missingId: {
            id = R.id.Scroll;
            // Lookups search only the children of rootView, so an ID placed on the root itself
            // would not be found here.
            ScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
            if (Scroll == null) {
                break missingId;
            }

            id = R.id.amount;
            EditText amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.bankOption;
            // Each typed local casts the found view, so a view whose ID matches but whose class
            // differs, such as bankOption not being a Spinner, throws ClassCastException rather
            // than breaking out.
            Spinner bankOption = ViewBindings.findChildViewById(rootView, id);
            if (bankOption == null) {
                break missingId;
            }

            id = R.id.buttonSubmit;
            Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.cv_back;
            CardView cvBack = ViewBindings.findChildViewById(rootView, id);
            if (cvBack == null) {
                break missingId;
            }

            id = R.id.et_ref_no;
            EditText etRefNo = ViewBindings.findChildViewById(rootView, id);
            if (etRefNo == null) {
                break missingId;
            }

            id = R.id.ll_action_bar;
            LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
            if (llActionBar == null) {
                break missingId;
            }

            id = R.id.paymentOption;
            Spinner paymentOption = ViewBindings.findChildViewById(rootView, id);
            if (paymentOption == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.radioGroup1;
            RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup1 == null) {
                break missingId;
            }

            id = R.id.rd_admin;
            RadioButton rdAdmin = ViewBindings.findChildViewById(rootView, id);
            if (rdAdmin == null) {
                break missingId;
            }

            id = R.id.rd_parent;
            RadioButton rdParent = ViewBindings.findChildViewById(rootView, id);
            if (rdParent == null) {
                break missingId;
            }

            id = R.id.receipt_image;
            ImageView receiptImage = ViewBindings.findChildViewById(rootView, id);
            if (receiptImage == null) {
                break missingId;
            }

            id = R.id.remarks;
            EditText remarks = ViewBindings.findChildViewById(rootView, id);
            if (remarks == null) {
                break missingId;
            }

            id = R.id.rl_bank_option;
            RelativeLayout rlBankOption = ViewBindings.findChildViewById(rootView, id);
            if (rlBankOption == null) {
                break missingId;
            }

            id = R.id.txt_proof1;
            TextView txtProof1 = ViewBindings.findChildViewById(rootView, id);
            if (txtProof1 == null) {
                break missingId;
            }

            id = R.id.txtbankOption;
            TextView txtbankOption = ViewBindings.findChildViewById(rootView, id);
            if (txtbankOption == null) {
                break missingId;
            }

            id = R.id.upload_layout;
            LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
            if (uploadLayout == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new TopupRequestBinding((LinearLayout) rootView, Scroll, amount, bankOption, buttonSubmit, cvBack,
                    etRefNo, llActionBar, paymentOption, radioGroup, radioGroup1, rdAdmin, rdParent, receiptImage,
                    remarks, rlBankOption, txtProof1, txtbankOption, uploadLayout);
        }
        // The numeric ID is turned into its resource name, of the form package:id/entry, so the
        // exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps every public field non-null; a layout edit that removes any of these
        // IDs surfaces on the first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
