/*
 * A dialog fragment shows one top-up request's amount and order id with a remarks box, and sends
 * the user's accept or reject decision to the server. Values handed to the constructor are copied
 * into the arguments so onCreateView can restore them. onActivityCreated then fills the views and
 * wires the two buttons. Both buttons call callWebService with the same data and differ only in
 * the status sent, "1" for accept and "9" for reject. On a "0" reply the dialog closes and the
 * host activity is told through onFinishEditDialog; on any other reply it closes and shows the
 * server message as an error.
 */
package com.calmelix.dashboard;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DialogClickListener;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;

public class TRLCustomDialogActivity extends DialogFragment {

    TextView btnAccept, btnReject;
    BaseActivity ba;
    TextView txtoid, tamnt, tvTitle, tvLable;
    EditText editRemarks;
    LinearLayout llAmtLayout;
    Context context;
    /**
     * remarks is re-read from the text box on every button press, so it always holds the text at
     * the moment of the last click.
     */
    String trl_amount, orid, wallet, remarks;

    /** The framework re-creates the dialog by this constructor after a rotation; the values come back from the arguments. */
    public TRLCustomDialogActivity() {
    }

    /**
     * The values are only stored here and in the arguments; they are shown in onActivityCreated,
     * once the views exist.
     */
    public TRLCustomDialogActivity(Context context, String trl_amount, String orid, String wallet) {
        this.context = context;
        this.trl_amount = trl_amount;
        this.orid = orid;
        this.wallet = wallet;
        Bundle args = new Bundle();
        args.putString("trl_amount", trl_amount);
        args.putString("orid", orid);
        args.putString("wallet", wallet);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context is null only when the empty constructor was used, so the arguments bundle is
        // then the only source of the values.
        if (context == null) {
            context = getActivity();
            trl_amount = getArguments().getString("trl_amount");
            orid = getArguments().getString("orid");
            wallet = getArguments().getString("wallet");
        }
        // A transparent window background leaves only the inflated layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.trl_customdialoglayout, null,
                false);

        editRemarks = view.findViewById(R.id.remarks);
        txtoid = view.findViewById(R.id.dialog_oid);
        tamnt = view.findViewById(R.id.topup_amnt);
        btnAccept = view.findViewById(R.id.btnAccept);
        btnReject = view.findViewById(R.id.btnReject);
        tvTitle = view.findViewById(R.id.tv_title);
        tvLable = view.findViewById(R.id.tv_lable);
        llAmtLayout = view.findViewById(R.id.amntLayout);

        ba = new BaseActivity();
        tvTitle.setText(context.getString(R.string.lbl_topup));
        tvLable.setText(context.getString(R.string.remarks));
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tamnt.setText(trl_amount);
        txtoid.setText(orid);
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed text, so a box holding only spaces sends an empty string as the remarks.
                remarks = "" + editRemarks.getText().toString().trim();
                // Reject sends status "9", while accept below sends "1"; everything else in the
                // request is the same.
                callWebService(trl_amount, orid, remarks, "9");

            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarks = "" + editRemarks.getText().toString().trim();
                callWebService(trl_amount, orid, remarks, "1");
            }
        });
    }

    public void callWebService(String amount, String topuptransid, String remarks, String status) {
        try {
            // With no connection no request is made; an error toast appears and the dialog stays
            // open.
            if (BaseActivity.isInternetConnected(getActivity())) {

                // Arguments are positional: transaction id, amount, status, wallet, remarks, then
                // three empty strings, with "TopupRequestAction" naming the action.
                new AsyncTaskCommon(
                        getActivity(),
                        new callback() {

                            public void run(String result) {
                                // The reply can arrive after the fragment has left its activity;
                                // returning here keeps the dialog and context from being touched
                                // then.
                                if (getActivity() == null) {
                                    return;
                                }
                                // The result string is not read; the outcome comes from the status
                                // code held in the shared ResponseString holder.
                                if (ResponseString.getStcode().equals("0")) {
                                    Toast.makeText(context, ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
                                    getDialog().dismiss();
                                    // The host activity must implement DialogClickListener or this
                                    // cast fails.
                                    DialogClickListener listener = (DialogClickListener) getActivity();
                                    listener.onFinishEditDialog();
                                } else {
                                    getDialog().dismiss();
                                    BasePage.toastValidationMessage(getActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        },topuptransid,amount,status,wallet,remarks,"","",""
                ).onPreExecute("TopupRequestAction");

            } else {

                BasePage.toastValidationMessage(getActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);

            }
        } catch (Exception ex) {
            // An exception thrown while building or starting the request is printed and reported
            // to Crashlytics, and the dialog stays open.
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }
}
