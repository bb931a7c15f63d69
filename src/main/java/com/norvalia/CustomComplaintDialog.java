/*
 * Shows a dialog with a transaction number, a mobile number and a remark picker, then registers a
 * complaint for that transaction through an asynchronous request. The constructor only stores its
 * arguments; views are bound in onCreate, the spinner listener keeps the latest real remark in the
 * remarks field, and the submit button passes that field to callWebService, whose callback closes
 * the dialog and shows the server message.
 */
package com.norvalia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.CustomSpinners.CustomSpinner;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;

public class CustomComplaintDialog extends Dialog {

    TextView trnid;
    TextView txtmobileno;
    TextView btnSubmit;
    TextView btnCancel;
    CustomSpinner cmplntRemarks;
    String[] remarkArray;

    Context context;
    String trnId;
    String mobileno;

    /**
     * Starts empty and only changes when a real remark is chosen, so submitting before any choice
     * sends an empty remark.
     */
    String remarks = "";
    public CustomComplaintDialog(Context ct, String trno, String mobno) {
        super(ct);
        context = ct;
        trnId = trno;
        mobileno = mobno;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features can no longer be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.custom_complaint_dialog);
        trnid = (TextView)findViewById(R.id.trnno);
        txtmobileno = (TextView)findViewById(R.id.mobileno);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        cmplntRemarks = (CustomSpinner)findViewById(R.id.number_spinner);
        String[] arraymsgList = new String[]{
                "Customer Not Get Balance",
                "Wrong Operator Recharge",
                "Wrong Sub ID Recharge",
                "Wrong Number Recharge",
                "Wrong Amount Recharge",
                "Late Recharge Success",
                "Wrong Benefit Recharge",
                "Double Recharge Success"};
        // The placeholder text passed here is the same string the listener below skips.
        cmplntRemarks.initializeStringValues(arraymsgList,"--- Select Remark ---");
        trnid.setText(trnId);
        txtmobileno.setText(mobileno);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    callWebService(trnId, remarks);
            }
        });

        btnCancel.setOnClickListener(view -> dismiss());

        cmplntRemarks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Skipping the placeholder leaves remarks at its previous value instead of storing
                // the prompt text.
                if (!adapter.getSelectedItem().equals("--- Select Remark ---")) {
                    remarks = adapter.getSelectedItem().toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Parameters shadow the fields of the same names. The request text joins remark and number, so
     * "Wrong Amount Recharge" with "T1001" becomes "Wrong Amount Recharge Trn No.: T1001"; without
     * a connection only a toast is shown and the dialog stays open.
     */
    public void callWebService(String trnId, String remarks) {
        try {
            if (BasePage.isInternetConnected(context)){
                AsyncTaskCommon mTask = new AsyncTaskCommon(context, new callback() {
                    @Override
                    public void run(String result) {
                        dismiss();
                        Toast.makeText(context, ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
                    }
                }, "1", remarks + " Trn No.: " + trnId);
                mTask.onPreExecute("ComplaintRegister");
            }
            else
                BasePage.toastValidationMessage(context, context.getResources().getString(R.string.checkinternet), R.drawable.ic_error);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }
}
