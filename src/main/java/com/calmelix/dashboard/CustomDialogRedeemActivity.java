/*
 * Shows a dialog for redeeming commission, reusing a layout that has accept and reject buttons.
 * The layout's ID, amount and accept views are hidden, and the reject button is relabelled as
 * submit. Both text fields are prefilled with the current commission from ResponseString. On
 * submit the entered amount is checked to be present, numeric, positive and no larger than that
 * commission. It is then sent through AsynctaskgetBalance, whose callback closes the dialog and
 * notifies the host activity on status "0", or shows the returned message otherwise.
 */
package com.calmelix.dashboard;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalia.AsyncLib.AsynctaskgetBalance;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DialogClickListener;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;

public class CustomDialogRedeemActivity extends DialogFragment {
    EditText editAmount;
    String trl_amount, orid;
    TextView btnReject, btnAccept, txtoid, try_id, try_amnt, tvTitle, tvLable;
    RelativeLayout til;
    BaseActivity ba;
    LinearLayout llAmtLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = inflater.inflate(R.layout.trl_customdialoglayout, null, false);

        editAmount = (EditText) dialogView.findViewById(R.id.remarks);
        txtoid = (TextView) dialogView.findViewById(R.id.dialog_oid);
        try_id = (TextView) dialogView.findViewById(R.id.try_id);
        try_amnt = (TextView) dialogView.findViewById(R.id.try_amnt);
        btnReject = (TextView) dialogView.findViewById(R.id.btnReject);
        tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
        tvLable = (TextView) dialogView.findViewById(R.id.tv_lable);
        btnAccept = (TextView) dialogView.findViewById(R.id.btnAccept);
        til = (RelativeLayout) dialogView.findViewById(R.id.inputlayoutId);
        llAmtLayout = dialogView.findViewById(R.id.amntLayout);

        ba = new BaseActivity();

        tvTitle.setText(getContext().getString(R.string.redeem));
        tvLable.setText(getContext().getString(R.string.amount));
        try_id.setVisibility(View.GONE);
        try_amnt.setVisibility(View.GONE);
        // Only the reject button stays visible, and all submit handling below is attached to it.
        btnAccept.setVisibility(View.GONE);
        btnReject.setText(getResources().getString(com.norvalia.R.string.btn_submit));

        return dialogView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same commission string serves as the editable default amount and as the upper limit
        // checked in onClick.
        editAmount.setText(ResponseString.getCommision());
        txtoid.setText(ResponseString.getCommision());

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String amountText = editAmount.getText().toString();
                // The checks run in order: empty, unparseable, zero or negative, then above the
                // commission. Each failure marks the field, focuses it and returns without calling
                // the service.
                if (amountText.isEmpty()) {
                    editAmount.setError(getResources().getString(com.norvalia.R.string.plsenteramnt));
                    editAmount.requestFocus();
                    return;
                }

                double TrlAmount;
                try {
                    TrlAmount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    editAmount.setError(getResources().getString(com.norvalia.R.string.plsenteramnt));
                    editAmount.requestFocus();
                    return;
                }
                double WalletAmount = Double.parseDouble(ResponseString.getCommision());

                // Zero and negative amounts get the same message as empty input.
                if (TrlAmount <= 0) {
                    editAmount.setError(getResources().getString(com.norvalia.R.string.plsenteramnt));
                    editAmount.requestFocus();
                    return;
                }

                // For example, with a commission of "150.50", entering 200 fails here with "Amount
                // not more than 150.5", while 150 passes.
                if (TrlAmount > WalletAmount) {
                    editAmount.setError("Amount not more than " + WalletAmount);
                    editAmount.requestFocus();
                    return;
                }

                callWebService(TrlAmount);
            }
        });
    }

    /**
     * The request goes out only when a connection is reported. Otherwise a toast is shown and the
     * dialog stays open. Any exception thrown while setting up the task is printed and logged to
     * Crashlytics.
     */
    public void callWebService( double redeemAmount) {
        try{
            if (BaseActivity.isInternetConnected(getActivity())) {
                AsynctaskgetBalance asynt = new AsynctaskgetBalance(getActivity(), new callback() {
                    @Override
                    public void run(String result) {
                        // The result can arrive after the fragment has detached, so a null
                        // activity ends the callback before any dialog or context use.
                        if (getActivity() == null) {
                            return;
                        }
                        // The status is read from the shared ResponseString holder rather than
                        // from the result string passed in.
                        if (ResponseString.getStcode().equals("0")) {
                            // The dialog is dismissed before the host is told. The cast requires
                            // the hosting activity to implement DialogClickListener, or a
                            // ClassCastException is thrown.
                            getDialog().dismiss();
                            ((DialogClickListener) getActivity()).onFinishEditDialog();
                        } else {
                            BasePage.toastValidationMessage(getActivity(), ResponseString.getStmsg(),com.norvalia.R.drawable.ic_error);
                        }
                    }
                }, "", redeemAmount,0,"","","BALANCE","DISCOUNT",true);

                asynt.onPreExecute("RedeemDiscount");

            } else {
                BasePage.toastValidationMessage(getActivity(),getResources().getString(com.norvalia.R.string.checkinternet),com.norvalia.R.drawable.ic_error);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }
}
