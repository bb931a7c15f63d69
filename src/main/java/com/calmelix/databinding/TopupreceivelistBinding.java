/*
 * Binds the topupreceivelist layout, which holds text views, a spinner, an auto-complete input, a
 * button, a RecyclerView and their containers. Inflate loads the layout and passes its root to
 * bind. bind finds each required child by ID in order and throws NullPointerException naming the
 * first one missing. One field, relvMain, is not looked up at all but is the root view itself, so
 * it and getRoot() return the same object.
 */
package com.calmelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmelix.R;

public final class TopupreceivelistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView FromToDate;

    @NonNull
    public final NestedScrollView Scroll;

    @NonNull
    public final AutoCompleteTextView autoCompleteTextView2;

    @NonNull
    public final Button btnLedgerSubmit;

    @NonNull
    public final RecyclerView listTopupReceiveReport;

    @NonNull
    public final LinearLayout outstandinglayout;

    /**
     * relvMain refers to the same view as rootView; changes made through either affect that one
     * root.
     */
    @NonNull
    public final LinearLayout relvMain;

    @NonNull
    public final RelativeLayout rlFirm;

    @NonNull
    public final RelativeLayout rlStatus;

    @NonNull
    public final Spinner trStatus;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView txtOutstanding;

    /**
     * rootView and relvMain arrive as the same object from bind; the other eleven fields are
     * children found by ID.
     */
    private TopupreceivelistBinding(@NonNull LinearLayout rootView, @NonNull TextView FromToDate,
            @NonNull NestedScrollView Scroll, @NonNull AutoCompleteTextView autoCompleteTextView2,
            @NonNull Button btnLedgerSubmit, @NonNull RecyclerView listTopupReceiveReport,
            @NonNull LinearLayout outstandinglayout, @NonNull LinearLayout relvMain, @NonNull RelativeLayout rlFirm,
            @NonNull RelativeLayout rlStatus, @NonNull Spinner trStatus, @NonNull TextView tvNoData,
            @NonNull TextView txtOutstanding) {
        this.rootView = rootView;
        this.FromToDate = FromToDate;
        this.Scroll = Scroll;
        this.autoCompleteTextView2 = autoCompleteTextView2;
        this.btnLedgerSubmit = btnLedgerSubmit;
        this.listTopupReceiveReport = listTopupReceiveReport;
        this.outstandinglayout = outstandinglayout;
        this.relvMain = relvMain;
        this.rlFirm = rlFirm;
        this.rlStatus = rlStatus;
        this.trStatus = trStatus;
        this.tvNoData = tvNoData;
        this.txtOutstanding = txtOutstanding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopupreceivelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopupreceivelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters here; with attachToParent true the root is added
        // afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.topupreceivelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopupreceivelistBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the search in progress so that, on a null result, the break leaves it on the
        // missing view: if tv_no_data is absent, the nine lookups before it succeed and the
        // message names tv_no_data.
        missingId: {
            id = R.id.FromToDate;
            TextView FromToDate = ViewBindings.findChildViewById(rootView, id);
            if (FromToDate == null) {
                break missingId;
            }

            id = R.id.Scroll;
            NestedScrollView Scroll = ViewBindings.findChildViewById(rootView, id);
            if (Scroll == null) {
                break missingId;
            }

            id = R.id.autoCompleteTextView2;
            AutoCompleteTextView autoCompleteTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteTextView2 == null) {
                break missingId;
            }

            id = R.id.btn_ledgerSubmit;
            Button btnLedgerSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnLedgerSubmit == null) {
                break missingId;
            }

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

            // relvMain is taken from the root by cast instead of a lookup, since findChildViewById
            // searches only children and could not return the root; id is left unchanged, so a
            // failed cast here throws ClassCastException, not the missing-view error.
            LinearLayout relvMain = (LinearLayout) rootView;

            id = R.id.rl_firm;
            RelativeLayout rlFirm = ViewBindings.findChildViewById(rootView, id);
            if (rlFirm == null) {
                break missingId;
            }

            id = R.id.rl_status;
            RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlStatus == null) {
                break missingId;
            }

            id = R.id.trStatus;
            Spinner trStatus = ViewBindings.findChildViewById(rootView, id);
            if (trStatus == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            id = R.id.txt_outstanding;
            TextView txtOutstanding = ViewBindings.findChildViewById(rootView, id);
            if (txtOutstanding == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field; this succeeds whenever the
            // earlier cast for relvMain did.
            return new TopupreceivelistBinding((LinearLayout) rootView, FromToDate, Scroll, autoCompleteTextView2,
                    btnLedgerSubmit, listTopupReceiveReport, outstandinglayout, relvMain, rlFirm, rlStatus, trStatus,
                    tvNoData, txtOutstanding);
        }
        // The resource name, of the form package:id/entry, makes the exception say which of the
        // eleven children is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
