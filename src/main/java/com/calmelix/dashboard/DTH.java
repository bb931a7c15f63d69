/*
 * Runs the DTH recharge screen: the user picks an operator from a spinner filled from an operator
 * list, enters a customer ID, an amount and, when required, an SMS PIN, and then confirms a
 * summary dialog that starts either paymentOption or RechargesWebServiceCall. Choosing a spinner
 * item stores the operator's service ID, SMS code, name and operator ID in fields. The refresh
 * button, the customer-info lookup and the submit flow all read those fields later. The
 * customer-info button posts a SOAP request, takes the JSON embedded in the reply, puts the
 * returned amount into the form and shows the detail lines in a dialog. The submit button is
 * disabled while a submission is in progress. The CANCEL button, selectCall and onClearControl
 * make it clickable again.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.SPAdapterRecharge;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Implements clearControl through selectCall and onClearControl. Both make the submit button
 * clickable again after a submission has disabled it, and onClearControl also resets the form.
 */
public class DTH extends BaseActivity implements clearControl {

    /**
     * Kept in a field so that the cv_back card can run the same navigation as the system back
     * gesture.
     */
    OnBackPressedCallback onBackPressedCallback;
    /**
     * Used as the log tag for network errors, as a prefix in the permission-result error toast,
     * and as the last argument to OperatorList.
     */
    String TAG = "656";
    CardView cvBack;
    Spinner oprlist;
    Button b, btnCustomerInfo;

    AlertDialog.Builder builder;
    /**
     * Service ID read from resources in onCreate. It is passed to OperatorList to load the
     * operators shown in the spinner.
     */
    String dthServiceType;

    EditText txtCustomerMob, txtAmount, pin;
    /**
     * Updated only when the amount field is non-empty. An unparseable entry sets it to 0 so that
     * the amount <= 0 check rejects it; for example, "12a" becomes 0 and shows the correct-amount
     * error.
     */
    double amount;
    DatabaseHelper db;
    String oper;
    /**
     * ServiceID and OperID start empty and are overwritten on every spinner selection. The refresh
     * extras and the SERID element of the lookup request read them.
     */
    String ServiceID = "";
    String OperID = "";
    String oprName;
    /**
     * "0" for Topup and "1" for Scheme. The confirm handlers pass it to the recharge calls.
     */
    String msgtype;
    /**
     * Kept so that onRequestPermissionsResult can build a new adapter from the same list.
     */
    ArrayList<OperatorListGeSe> DTHList;
    SPAdapterRecharge spinnerAdapter;
    RadioButton r0, r1;
    RelativeLayout rlSms;
    int length = 0;
    LinearLayout linearLayout,rtypeLayout;
    TextView txtcus_num;
    String tempmob = "";
    String customernofetch,descfetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth);

        // Installs the crash handler only when the default handler is not already an
        // ExceptionHandler, so each run of onCreate does not replace it with a new instance.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(DTH.this));
        }

        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomePage in the
                // task, and finish() drops this screen, so back always lands on HomePage.
                Intent intent = new Intent(DTH.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };

        // Registering with this activity as lifecycle owner ties the callback to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        db = new DatabaseHelper(this);

        dthServiceType = getResources().getString(R.string.dthserviceid);
        r0 = findViewById(R.id.radio0);
        r1 = findViewById(R.id.radio1);


        txtCustomerMob = findViewById(R.id.pCustomermobile);
        txtAmount = findViewById(R.id.pAmount);
        pin = findViewById(R.id.pPin);
        rlSms = findViewById(R.id.rl_sms);
        oprlist = findViewById(R.id.oprList);
        builder = new AlertDialog.Builder(this);

        btnCustomerInfo = findViewById(R.id.info_btn);

        rtypeLayout = (LinearLayout) findViewById(R.id.rtypeRadio);
        txtcus_num = (TextView) findViewById(R.id.txtcus_num);

        // OperatorList is not declared in this class. The same "d" marker is passed to the adapter
        // below.
        DTHList = OperatorList(this, dthServiceType, "d", TAG);

        linearLayout = findViewById(R.id.linearLayout);

        // The operator checks in the submit, info and lookup paths treat spinner position 0 as "no
        // operator chosen".
        spinnerAdapter = new SPAdapterRecharge(this, R.layout.spinner_item_row, DTHList, "d");
        oprlist.setAdapter(spinnerAdapter);


        try {

            // Parses only when both strings are non-empty. A NumberFormatException leaves the
            // previous Constants values in place and is only logged. These two values later decide
            // which call the CONFIRM button makes.
            if ((!ResponseString.getMemberType().equalsIgnoreCase("")) && (!ResponseString.getRTLevel().equalsIgnoreCase(""))) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }


        // The same SMS-PIN flag decides which submit branch runs and whether onClearControl clears
        // the PIN.
        if (ResponseString.getRequiredSmsPin()) {
            rlSms.setVisibility(View.VISIBLE);
            pin.setVisibility(View.VISIBLE);
        } else {
            rlSms.setVisibility(View.GONE);
            pin.setVisibility(View.GONE);
        }


        // isDTHDisplayrtype is not declared here. It controls both this row's visibility and
        // whether the radio buttons set msgtype on submit.
        if (isDTHDisplayrtype) {
            rtypeLayout.setVisibility(View.VISIBLE);
        } else {
            rtypeLayout.setVisibility(View.GONE);
        }

        b = findViewById(R.id.button4);

        oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Copies the selected operator's values into fields. These are the only place the
                // refresh, lookup and confirm paths get the operator from.
                OperatorListGeSe operatorListBean = spinnerAdapter.getItem(position);
                mOpcode = operatorListBean.getSMSCode();
                oprName = operatorListBean.getServiceName();
                ServiceID = operatorListBean.getServiceId();
                OperID = operatorListBean.getOprID();

                // Shows the customer-care row only when the operator has a non-null, non-empty
                // number; otherwise the row is hidden.
                if (operatorListBean.getOprcuscarno() != null && !operatorListBean.getOprcuscarno().equals("")) {
                    linearLayout.setVisibility(View.VISIBLE);
                    txtcus_num.setText(operatorListBean.getOprcuscarno());
                } else {
                    linearLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnCustomerInfo.setOnClickListener(new CustomerInfoClickListener());

        // Heavy refresh of the selected operator's customer; DTHRefresh reads these four extras.
        findViewById(R.id.btn_refresh).setOnClickListener(v -> {
            // No operator check guards this button, so the extras carry whatever the last spinner
            // selection stored, or the initial empty ServiceID and OperID.
            Intent refresh = new Intent(DTH.this, DTHRefresh.class);
            refresh.putExtra("serid", ServiceID);
            refresh.putExtra("oprCode", mOpcode);
            refresh.putExtra("serName", oprName);
            refresh.putExtra("oprid", OperID);
            startActivity(refresh);
        });

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The amount is parsed before validating so that the amount <= 0 check below sees
                // the current text.
                if (txtAmount.getText().toString().length() != 0) {
                    try {
                        amount = Double.parseDouble(txtAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                }


                // The checks run in order: operator, customer ID, empty amount, amount <= 0, then
                // the PIN. The first failure shows a toast and stops. For example, "0.00" passes
                // the empty check but parses to 0.0 and fails the amount check.
                if (oprlist.getSelectedItemPosition() == 0) {
                    toastValidationMessage(DTH.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                } else if (txtCustomerMob.getText().toString().length() == 0) {
                    toastValidationMessage(DTH.this, getResources().getString(R.string.plsentercustid), com.norvalia.R.drawable.ic_error);
                    txtCustomerMob.requestFocus();
                } else if (txtAmount.getText().toString().length() == 0) {
                    toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    txtAmount.requestFocus();
                } else if (amount <= 0) {
                    toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    txtAmount.requestFocus();
                } else if (ResponseString.getRequiredSmsPin()) {
                    String spin = pin.getText().toString();
                    // checkSMSPin is not declared in this class. On failure the toast shows
                    // ErrorSMSPin and focus moves to the PIN field, leaving the submit button
                    // clickable.
                    if (!checkSMSPin(DTH.this, spin)) {
                        toastValidationMessage(DTH.this, ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                        pin.requestFocus();
                    } else {

                        // Disabled so the button cannot start a second confirmation while this one
                        // is open. CANCEL, selectCall and onClearControl re-enable it.
                        b.setClickable(false);

                        String type = null;
                        if (isDTHDisplayrtype) {
                            // r1 is tested after r0, so if both report checked, the Scheme values
                            // win.
                            if (r0.isChecked()) {
                                msgtype = "0";
                                type = "Topup";
                            }

                            if (r1.isChecked()) {
                                msgtype = "1";
                                type = "Scheme";
                            }

                        } else {
                            // Without the type row, every recharge is sent as Topup with msgtype
                            // "0".
                            msgtype = "0";
                            type = "Topup";
                        }



                        try {

                            // msg is not declared in this class. The four-line summary built here
                            // becomes the confirmation dialog's body.
                            msg = "Operator : " + oprName + "\n" +
                                    "Type : " + type + "\n" +
                                    "Customer ID : " + txtCustomerMob.getText().toString() + "\n" +
                                    "Amount : " + txtAmount.getText().toString();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                            toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            b.setClickable(true);
                        }
                        // The same builder is reused on every tap. Each tap overwrites the title,
                        // message and both buttons before show().
                        builder.setTitle(R.string.app_name);
                        builder.setIcon(com.norvalia.R.drawable.confirmation);
                        builder.setMessage(msg);
                        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
                                dialog.dismiss();
                                // paymentOption is used only when membertype exceeds rtlevel and
                                // getPGAvailable() is "1". For example, membertype 5 with rtlevel
                                // 3 and PG "1" goes to paymentOption, while membertype 3 with
                                // rtlevel 3 goes straight to RechargesWebServiceCall whatever the
                                // PG flag.
                                if (Constants.membertype > Constants.rtlevel) {

                                    if (ResponseString.getPGAvailable().equals("1")) {
                                        // The amount text is parsed again here. The earlier
                                        // validation already proved it parses to a value above 0.
                                        paymentOption(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                                    } else {
                                        RechargesWebServiceCall(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                                    }


                                } else {
                                    RechargesWebServiceCall(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                                }


                            }
                        });

                        // CANCEL is the only way back to an enabled submit button from this
                        // dialog, because setCancelable(false) blocks back presses and outside
                        // taps.
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                b.setClickable(true);
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(false);
                        builder.show();

                    }

                } else {

                    // Runs when no SMS PIN is required. It follows the same steps as the PIN
                    // branch, only without the PIN check.
                    b.setClickable(false);

                    String type = null;
                    if (isDTHDisplayrtype) {
                        if (r0.isChecked()) {
                            msgtype = "0";
                            type = "Topup";
                        }

                        if (r1.isChecked()) {
                            msgtype = "1";
                            type = "Scheme";
                        }

                    } else {
                        msgtype = "0";
                        type = "Topup";
                    }



                    try {

                        msg = "Operator : " + oprName + "\n" +
                                "Type : " + type + "\n" +
                                "Customer ID : " + txtCustomerMob.getText().toString() + "\n" +
                                "Amount : " + txtAmount.getText().toString();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        b.setClickable(true);
                    }
                    builder.setTitle(R.string.app_name);
                    builder.setIcon(com.norvalia.R.drawable.confirmation);
                    builder.setMessage(msg);
                    builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setClickable(false);
                            dialog.dismiss();
                            // Same routing as the PIN branch: paymentOption only for membertype
                            // above rtlevel with the PG flag "1"; otherwise the direct recharge
                            // call.
                            if (Constants.membertype > Constants.rtlevel) {

                                if (ResponseString.getPGAvailable().equals("1")) {
                                    paymentOption(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                                } else {
                                    RechargesWebServiceCall(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                                }


                            } else {
                                RechargesWebServiceCall(DTH.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                            }


                        }
                    });

                    // Re-enables the submit button. Because the dialog is not cancelable, this
                    // button is the only way to close it without submitting.
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            b.setClickable(true);
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();

                }

            }
        });
    }

    /**
     * Repeats the customer-number and operator checks in the opposite order to
     * CustomerInfoClickListener. It then shows the progress dialog and posts the lookup only when
     * a connection is reported.
     */
    private void browseROffer() {
        try {
            if (txtCustomerMob.getText().toString().isEmpty()) {
                txtCustomerMob.requestFocus();
                toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
            } else if (oprlist.getSelectedItemPosition() == 0) {
                toastValidationMessage(DTH.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
            } else {
                if (isInternetConnected(this)) {
                    showProgressDialog(DTH.this);

                    // Builds the GDID request from the logged-in member's mobile number and SMS
                    // password, the selected ServiceID and the typed customer number.
                    String reqString = "<MRREQ><REQTYPE>GDID</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERID>" + ServiceID + "</SERID><MOBILE>" + txtCustomerMob.getText().toString() + "</MOBILE></MRREQ>";

                    // soapRequestdata is not declared in this class. It receives the request XML
                    // and the GetDTHInfo_Dynamic operation name and returns the body that is
                    // posted.
                    String requestString = soapRequestdata(reqString, "GetDTHInfo_Dynamic");
                    final String URL = "https://api.recharge.example/mRechargeWSA/OtherService.asmx";

                    // The body is posted as raw bytes with the SOAP content type. The tag matches
                    // the operation name.
                    AndroidNetworking.post(URL)
                            .setContentType("application/soap+xml")
                            .addByteBody(requestString.getBytes())
                            .setTag( "GetDTHInfo_Dynamic")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {
                                @Override
                                public void onResponse(String response) {
                                    // An empty body closes the progress dialog and shows the
                                    // generic error without any parsing.
                                    if (!response.isEmpty()) {
                                        try {

                                            // the JSON payload is embedded inside the SOAP envelope
                                            int i1 = response.indexOf("{");
                                            // Cuts the text from the first '{' to the last '}'.
                                            // For example, "<r>{"MRRESP":{...}}</r>" yields the
                                            // JSON object. With no brace, substring throws, and
                                            // the catch below shows the generic error.
                                            int i2 = response.lastIndexOf("}");
                                            String result = response.substring(i1, i2 + 1);
                                            JSONObject respObj = new JSONObject(result);
                                            JSONObject mrresp = respObj.getJSONObject("MRRESP");
                                            // With STCODE 0, STMSG is read as an object holding
                                            // AMT and F1 to F6. With any other code, STMSG is read
                                            // as a plain message string.
                                            int stscode = mrresp.getInt("STCODE");

                                            if (stscode == 0) {

                                                JSONObject stmsgObj = mrresp.getJSONObject("STMSG");
                                                txtAmount.setText(stmsgObj.getString("AMT"));
                                                // Any missing key among AMT or F1 to F6 throws a
                                                // JSONException. The catch then closes the progress
                                                // dialog and shows the generic error.
                                                String detail = stmsgObj.getString("F1") + "\n" + stmsgObj.getString("F2") + "\n" + stmsgObj.getString("F3") + "\n" + stmsgObj.getString("F4") + "\n" + stmsgObj.getString("F5") + "\n" + stmsgObj.getString("F6");
                                                showDetailsDialog(detail);
                                            } else {
                                                String stmsg = mrresp.getString("STMSG");
                                                toastValidationMessage(DTH.this, stmsg, com.norvalia.R.drawable.ic_error);
                                            }

                                            // Every path of this callback, including the catch,
                                            // the empty-body branch and onError, closes the
                                            // progress dialog.
                                            BasePage.closeProgressDialog();

                                        } catch (Exception ex) {
                                            BasePage.closeProgressDialog();
                                            ex.printStackTrace();
                                            toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        }
                                    } else {
                                        BasePage.closeProgressDialog();
                                        toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Logs the code, body and detail when the error code is
                                    // non-zero; otherwise only the detail is logged.
                                    if (anError.getErrorCode() != 0) {

                                        Log.d(TAG, anError.getErrorCode() + "-" + anError.getErrorBody() + "-" + anError.getErrorDetail());

                                    } else {
                                        Log.d(TAG, anError.getErrorDetail());
                                    }
                                    BasePage.closeProgressDialog();


                                    toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);

                                }
                            });
                } else {

                    toastValidationMessage(DTH.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows text in a title-less dialog with a transparent window background, so only the
     * dialog_utility_details layout is drawn. Its OK button dismisses the dialog.
     */
    void showDetailsDialog(String text) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(com.norvalia.R.layout.dialog_utility_details);
        TextView tvDetails = dialog.findViewById(com.norvalia.R.id.tv_details);
        Button btnOk = dialog.findViewById(com.norvalia.R.id.btn_ok);
        // Concatenating with "" turns a null argument into the text "null" instead of passing null
        // to setText.
        tvDetails.setText("" + text);
        btnOk.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog whenever the screen is paused, including while a lookup
        // is still in progress.
        BasePage.closeProgressDialog();
    }

    @Override
    public void selectCall(int a) {
        // The argument is ignored; the method only makes the submit button clickable again.
        b.setClickable(true);
    }


    @Override
    public void onClearControl() {
        // Order matters: the button is re-enabled first, then updateHomeUI runs, and setting the
        // adapter again returns the spinner to its first item, so the operator must be chosen
        // again.
        b.setClickable(true);
        updateHomeUI(DTH.this);
        oprlist.setAdapter(spinnerAdapter);

        txtCustomerMob.setText("");
        txtAmount.setText("");

        // The PIN is cleared only when it is required, which matches when its field is visible.
        if (ResponseString.getRequiredSmsPin()) {
            pin.setText("");
        }

        txtCustomerMob.requestFocus();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Arrays.asList wraps the array and contains compares with equals. For example, {"a","b"} with
     * "b" gives true. A null array throws NullPointerException.
     */
    public static boolean checkArray(String[] array, String val) {
        return Arrays.asList(array).contains(val);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request code 1 is handled. A grant rebuilds the adapter from DTHList; a denial or
        // an empty result array shows the permission message.
        if (requestCode == 1)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                try {
                    spinnerAdapter = new SPAdapterRecharge(DTH.this, R.layout.spinner_item_row, DTHList, "d");
                    oprlist.setAdapter(spinnerAdapter);
                } catch (Exception ex) {
                    toastValidationMessage(DTH.this, TAG + " - " + getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    ex.printStackTrace();
                }


            } else {
                toastValidationMessage(DTH.this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
            }
        }
    }

    /**
     * An inner class, so it can read the spinner and form fields of this activity. When no
     * connection is reported, nothing is shown, because browseROffer holds the offline toast and
     * is not called.
     */
    class CustomerInfoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (oprlist.getSelectedItemPosition() == 0) {
                toastValidationMessage(DTH.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
            } else if (txtCustomerMob.getText().toString().isEmpty()) {
                toastValidationMessage(DTH.this, "Please Enter Customer Number", com.norvalia.R.drawable.ic_error);
                txtCustomerMob.requestFocus();
            } else {
                if (isInternetConnected(DTH.this)) {
                   browseROffer();
                }
            }


        }
    }




}
