/*
 * Drives a DTH recharge screen: the user picks an operator from a spinner, enters a customer ID
 * and an amount, and confirms a recharge that is then sent on by paymentOption or
 * RechargesWebServiceCall. Typing or leaving the customer ID field can trigger OperatorCheckdth, a
 * SOAP request whose reply selects the matching spinner entry. The info button runs browseROffer,
 * which fetches customer details and fills in the amount. Both requests pull a JSON object out of
 * the SOAP reply and read MRRESP.STCODE, where 0 means success. The spinner adapter, tempmob and
 * the recharge button's clickable flag are shared state that these paths reset or re-enable.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.adapter.SPAdapterRecharge;
import com.calmelix.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Implements clearControl so selectCall and onClearControl can unlock the recharge button, which
 * the confirm flow locks to block a second submit.
 */
public class DTHOperatorCheck extends BaseActivity implements clearControl {
    Spinner oprlist;
    TextView txtcus_num;
    String dthServiceType,msgtype;
    EditText txtCustomerMob, txtAmount;
    AlertDialog.Builder builder;
    Button btnRecharge,btnCustomerInfo;
    double amount;
    RadioButton radio0, radio1;
    /**
     * TAG serves both as the log tag for network errors and as the prefix of the adapter error
     * toast in onRequestPermissionsResult; ServiceID holds the selected operator's service ID and
     * is sent by browseROffer.
     */
    String TAG = "656",ServiceID = "";
    private View customView;
    DatabaseHelper db;
    String oprName;
    ArrayList<OperatorListGeSe> DTHList;
    /**
     * Created in onCreate only when storage permissions are already held, otherwise in
     * onRequestPermissionsResult. It is also rebuilt on every OperatorCheckdth reply, so code that
     * reads it must expect a fresh instance.
     */
    SPAdapterRecharge spinnerAdapter; //Dynamic Operator Spinner
    LinearLayout linearLayout,rtypeLayout;

    /**
     * Last customer number sent to OperatorCheckdth from the text watcher, so the same number is
     * not looked up twice while the user keeps typing.
     */
    String tempmob = "";

    EditText pin;
    TextInputLayout smspin_textInputLayout;
    /**
     * Expected full length of the customer ID, picked from its first three characters; 0 means no
     * automatic lookup for that prefix.
     */
    int length = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.dth_operatorcheck);

        // Installs the crash handler only once, so reopening the screen does not wrap the handler
        // again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getResources().getString(com.calmelix.R.string.lbl_dthrecharge)+"</font>"));

        db = new DatabaseHelper(this);
        dthServiceType = getResources().getString(com.calmelix.R.string.dthserviceid);
        radio0 = findViewById(com.calmelix.R.id.radio0);
        radio1 = findViewById(com.calmelix.R.id.radio1);
        txtCustomerMob = findViewById(com.calmelix.R.id.pCustomermobile);
        txtAmount = findViewById(com.calmelix.R.id.pAmount);

        pin =  findViewById(com.calmelix.R.id.pPin);
        smspin_textInputLayout =  findViewById(com.calmelix.R.id.pin);

        oprlist = findViewById(com.calmelix.R.id.oprList); // Spinner Operator List
        builder = new AlertDialog.Builder(this); //Dialog Box Builder
        btnCustomerInfo = findViewById(com.calmelix.R.id.info_btn); //Customer Info Button
        rtypeLayout = findViewById(com.calmelix.R.id.rtypeRadio);
        txtcus_num=findViewById(com.calmelix.R.id.txtcus_num);

        // DTHList is loaded before any adapter exists, so both the permission-granted path and
        // OperatorCheckdth can build adapters from the same list.
        DTHList = OperatorList(this, dthServiceType, "d",TAG);

        linearLayout = findViewById(com.calmelix.R.id.linearLayout);


        if("https://www.recharge-service.example/mRechargeWSA/".toLowerCase().contains("www.other-portal.example")){
            oprlist.setVisibility(View.GONE);
        }

        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        // Without both storage permissions the spinner gets no adapter here and stays empty until
        // the permission callback with request code 1 builds it.
        if(!hasPermissions(this, permission)){
            int PERMISSION_ALL = 1;
            ActivityCompat.requestPermissions(this, permission, PERMISSION_ALL);
        }else {
            spinnerAdapter = new SPAdapterRecharge(this,
                    com.calmelix.R.layout.spinner_item_row, DTHList,"d");
            oprlist.setAdapter(spinnerAdapter);
        }

        try {
            // Both values must be non-empty before parsing. A non-numeric value throws
            // NumberFormatException, which is logged, and Constants keeps its previous membertype
            // and rtlevel.
            if(!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")){
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }

        }catch (NumberFormatException nfe){
            nfe.printStackTrace();
            Crashlytics.logException(nfe);

        }


        // The PIN field and its layout are shown only when an SMS PIN is required, and the
        // recharge click checks the PIN only in that case too.
        if (ResponseString.getRequiredSmsPin()){
            smspin_textInputLayout.setVisibility(View.VISIBLE);
            pin.setVisibility(View.VISIBLE);
        }else {
            smspin_textInputLayout.setVisibility(View.GONE);
            pin.setVisibility(View.GONE);
        }

        // When the recharge-type radios are hidden, the recharge click always sends Topup with
        // msgtype "0".
        if (isDTHDisplayrtype)
            rtypeLayout.setVisibility(View.VISIBLE);
        else
            rtypeLayout.setVisibility(View.GONE);

        btnRecharge = findViewById(com.calmelix.R.id.button4);

        //Move focus to the amount field when the operator list is touched
        oprlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the spinner still opens its list
                // after focus moves to the amount field.
                txtAmount.requestFocus();
                return false;
            }
        });

        // Copies the chosen operator's SMS code, name and service ID into fields that the recharge
        // and info requests read later. Position 0 is also stored here, but the validations reject
        // it.
        oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OperatorListGeSe operatorListGeSe = spinnerAdapter.getItem(position);
                mOpcode = operatorListGeSe.getSMSCode();
                oprName = operatorListGeSe.getServiceName();
                ServiceID = operatorListGeSe.getServiceId();
                // The extra row with txtcus_num is shown only when getOprcuscarno is neither null
                // nor empty; otherwise it is hidden so an earlier operator's value does not stay
                // on screen.
                if(operatorListGeSe.getOprcuscarno() !=null && !operatorListGeSe.getOprcuscarno().equals("")){
                    linearLayout.setVisibility(View.VISIBLE);
                    txtcus_num.setText(operatorListGeSe.getOprcuscarno());
                }else{
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        txtCustomerMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // length is recomputed only when the text is exactly three characters long.
                // Example: "301" contains "30", so length becomes 10; "025" gives 11; "456" gives
                // 0. Text that appears all at once, such as a paste, keeps the length set last
                // time.
                if(txtCustomerMob.getText().toString().length() == 3)
                {
                    if(txtCustomerMob.getText().toString().contains("30") || txtCustomerMob.getText().toString().contains("11") || txtCustomerMob.getText().toString().contains("12") || txtCustomerMob.getText().toString().contains("13") || txtCustomerMob.getText().toString().contains("10"))
                        length = 10;
                    else if(txtCustomerMob.getText().toString().equals("025") || txtCustomerMob.getText().toString().equals("015"))
                        length = 11;
                    else
                        length = 0;
                }

                // Fires only when the text is longer than 9 characters and equals length, so a
                // length of 0 never triggers a lookup. Example: with prefix "301" the request goes
                // out as the tenth character is typed.
                if(txtCustomerMob.getText().length() > 9 && txtCustomerMob.getText().toString().length() == length)
                {
                    // Updating tempmob before the call stops repeat requests for the same number,
                    // for example after deleting and retyping the last digit.
                    if(!tempmob.equals(txtCustomerMob.getText().toString()))
                    {
                        tempmob = txtCustomerMob.getText().toString();
                        OperatorCheckdth(txtCustomerMob.getText().toString());
                    }


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Catches numbers whose prefix the text watcher does not handle. When focus leaves a field
        // holding 8 or more characters that differ from tempmob, the lookup runs unless the prefix
        // is one of those the watcher already handles.
        txtCustomerMob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (txtCustomerMob.getText().length() >= 8) {
                        if(!tempmob.equals(txtCustomerMob.getText().toString()))
                        {
                            // Safe because the length is at least 8. Only the first three
                            // characters are tested, matching the prefix rule in the text watcher.
                            String np = txtCustomerMob.getText().toString().substring(0, 3);

                            // These prefixes are left to the text watcher's length-based trigger.
                            // tempmob is not updated on this path, so each loss of focus with the
                            // same other-prefix number sends the request again.
                            if(np.contains("30") || np.contains("11") || np.contains("12") || np.contains("13") || np.contains("10") || np.equals("025") || np.equals("015"))
                            {

                            }
                            else
                                OperatorCheckdth(txtCustomerMob.getText().toString());

                        }
                    }
                }
            }
        });


        //Customer Info Button Click Listener
        btnCustomerInfo.setOnClickListener(new CustomerInfoClickListener());


        //Recharge Call
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            // Validates in a fixed order (operator, customer ID, empty amount, non-positive
            // amount, SMS PIN) and shows the first failure. It then locks the button and opens a
            // confirmation dialog that decides how the recharge is sent.
            @Override
            public void onClick(View v) {
                String RechargeType=null;
                // amount is parsed only from non-empty text, so an empty field keeps the previous
                // value; the empty-text check below rejects that case before amount is used. Text
                // that fails to parse becomes 0, for example "abc" gives 0 and is rejected as an
                // incorrect amount, as is "-5".
                if(txtAmount.getText().toString().length()!=0){
                    try {
                        amount = Double.parseDouble(txtAmount.getText().toString());
                    } catch (NumberFormatException nfe) {
                        amount = 0;
                    }
                 }

                // Position 0, or no position when the list is empty, counts as no operator chosen.
                if(oprlist.getSelectedItemPosition() <= 0){
                    toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.calmelix.R.string.plsselectoperatoroption),com.norvalia.R.drawable.ic_error);
                    return;
                }
                if(txtCustomerMob.getText().toString().length() == 0){
                    toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.calmelix.R.string.plsentercustid),com.norvalia.R.drawable.ic_error);
                    txtCustomerMob.requestFocus();
                    return;
                }
                else if(txtAmount.getText().toString().length() == 0){
                    toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.norvalia.R.string.plsenteramnt),com.norvalia.R.drawable.ic_error);
                    txtAmount.requestFocus();
                    return;
                }
                else if(amount<=0){
                    toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.norvalia.R.string.plsentercrectamnt),com.norvalia.R.drawable.ic_error);
                    txtAmount.requestFocus();
                    return;
                }
                // The PIN is checked by checkSMSPin only when required; on failure the ErrorSMSPin
                // text is shown and the button is not yet locked.
                if(ResponseString.getRequiredSmsPin()) {
                    String SMSPin = pin.getText().toString();
                    boolean otpFlag = checkSMSPin(DTHOperatorCheck.this,SMSPin);
                    if (!otpFlag) {
                        toastValidationMessage(DTHOperatorCheck.this, ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                        pin.requestFocus();
                        return;
                    }
                }

                // Locked before the dialog opens. It is unlocked again by CANCEL, selectCall or
                // onClearControl.
                btnRecharge.setClickable(false);

                // With both radios unchecked RechargeType stays null and msgtype keeps its last
                // value; if both were checked, radio1 would win because it is tested second.
                if (isDTHDisplayrtype) {
                    if (radio0.isChecked()) {
                        RechargeType = "Topup";
                        msgtype = "0";
                     }
                    if (radio1.isChecked()) {
                       RechargeType = "Scheme";
                        msgtype = "1";
                    }
                }else {
                    RechargeType = "Topup";
                    msgtype = "0";
                }

                try {
                    msg = "Operator : "+oprName+
                            "\nType : "+RechargeType+
                            "\nCustomer ID : "+txtCustomerMob.getText().toString()+
                            "\nAmount : "+ txtAmount.getText().toString();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    Crashlytics.logException(npe);
                    toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    btnRecharge.setClickable(true);
                }

                builder.setTitle(com.calmelix.R.string.app_name);
                builder.setIcon(com.norvalia.R.drawable.confirmation);
                builder.setMessage(msg);
                // builder is a field reused on every click, so the button listeners are set again
                // each time before show.
                builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Disabling the positive button before dismissing stops a double tap from
                        // sending the recharge twice.
                        Button positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        positiveButton.setClickable(false);
                        dialog.dismiss();

                        // When membertype is above rtlevel and getPGAvailable is "1", the recharge
                        // goes through paymentOption; every other case calls
                        // RechargesWebServiceCall directly. The amount is parsed again from the
                        // field, which validation has already shown to be a positive number.
                        if(Constants.membertype > Constants.rtlevel)
                        {
                            if (ResponseString.getPGAvailable().equals("1"))
                            {
                                paymentOption(DTHOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode );
                            }
                            else
                            {
                                RechargesWebServiceCall(DTHOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                            }
                        }
                        else
                        {
                            RechargesWebServiceCall(DTHOperatorCheck.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), msgtype, "DTHRecharge", mOpcode);
                        }
                    }
                });

                // Cancelling unlocks the recharge button, since no request was sent.
                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        btnRecharge.setClickable(true);
                        dialog.dismiss();
                    }
                });

                // Not cancelable, so the dialog can only close through CONFIRM or CANCEL;
                // dismissing it any other way would leave the button locked.
                builder.setCancelable(false);
                builder.show();
            }

        });




    }

    //Customer Info Button Click Listener
    class CustomerInfoClickListener implements View.OnClickListener
    {
        /**
         * Moves focus off the customer ID first, which runs its focus listener and may start an
         * operator lookup. It then checks the operator and customer number before calling
         * browseROffer. If there is no connection, nothing is shown here.
         */
        public void onClick(View v)
        {
            txtAmount.requestFocus();
            // Position 0 or no selection (-1 when the spinner is empty) is rejected, the same rule
            // as the recharge button.
            if(oprlist.getSelectedItemPosition() <= 0){
                toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.calmelix.R.string.plsselectoperatoroption),com.norvalia.R.drawable.ic_error);
                return;
            }
            if(txtCustomerMob.getText().toString().length() == 0){
                toastValidationMessage(DTHOperatorCheck.this,"Please Enter Customer Number",com.norvalia.R.drawable.ic_error);
                txtCustomerMob.requestFocus();
                return;
            }
                if(isInternetConnected(DTHOperatorCheck.this)){
                    browseROffer();
                }

        }
    }

    /**
     * Builds a GDID request from the stored login mobile and SMS password, ServiceID and the
     * customer ID, and posts it as SOAP to GetDTHInfo_Dynamic. On success it fills the amount and
     * shows the returned details in an info dialog. It repeats the caller's checks so it can be
     * called on its own.
     */
    private void browseROffer() {
        try {

            if (txtCustomerMob.getText().toString().length() == 0) {
                txtCustomerMob.requestFocus();
                toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                return;
            }

            if (oprlist.getSelectedItemPosition() <= 0) {
                toastValidationMessage(DTHOperatorCheck.this,getResources().getString(com.calmelix.R.string.plsselectoperatoroption),com.norvalia.R.drawable.ic_error);
                return;
            }

            if (!(BasePage.isInternetConnected(DTHOperatorCheck.this))) {
                toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                return;
            }

            // The progress dialog opened here must be closed on every exit path: success, STCODE
            // error, empty response, parse failure, network error, and the outer catch.
            showProgressDialog(DTHOperatorCheck.this);


            // Values go into the XML as raw text without escaping. The customer ID is taken from
            // the field when the request is built, not the number last looked up.
            String param = "<MRREQ><REQTYPE>GDID</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><SERID>" + ServiceID + "</SERID><MOBILE>" + txtCustomerMob.getText().toString() + "</MOBILE></MRREQ>";

            String serviceMethod="GetDTHInfo_Dynamic";
            String soapString = soapRequestdata(param,serviceMethod);

            // getAsString delivers onResponse and onError asynchronously, so browseROffer returns
            // before any reply arrives.
            AndroidNetworking.post("https://www.recharge-service.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapString.getBytes())
                    .setTag(serviceMethod)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                String DataKey = "";
                                try {

                                    // Takes the text from the first "{" to the last "}" of the
                                    // SOAP reply as the JSON payload. If the reply has no "{",
                                    // indexOf returns -1 and substring throws, which the catch
                                    // turns into the generic error toast.
                                    int index1 = response.indexOf("{");
                                    int index2 = response.lastIndexOf("}");
                                    DataKey = response.substring(index1, index2 + 1);


                                    JSONObject json = new JSONObject(DataKey);
                                    JSONObject jsonMainobj = json.getJSONObject("MRRESP");
                                    int status = jsonMainobj.getInt("STCODE");
                                    // STCODE 0 means STMSG is an object holding AMT and F1 to F6;
                                    // any other code means STMSG is a message string shown as an
                                    // error.
                                    if (status == 0) {

                                        JSONObject jsonO = jsonMainobj.getJSONObject("STMSG");
                                        // The returned AMT replaces whatever the user typed in the
                                        // amount field.
                                        txtAmount.setText(jsonO.getString("AMT"));

                                        // Each of F1 to F6 is required; a missing key makes
                                        // getString throw, so no dialog opens and the error toast
                                        // appears.
                                        String DTHInfo = jsonO.getString("F1") +"\n"+
                                                jsonO.getString("F2") +"\n"+
                                                jsonO.getString("F3") +"\n"+
                                                jsonO.getString("F4") +"\n"+
                                                jsonO.getString("F5") +"\n"+
                                                jsonO.getString("F6");

                                        AwesomeInfoDialog info_dialog =new AwesomeInfoDialog(DTHOperatorCheck.this);
                                        info_dialog.setTitle(com.norvalia.R.string.app_name)
                                                .setMessage(DTHInfo)
                                                .setColoredCircle(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                                                .setDialogIconAndColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.drawable.ic_dialog_info, com.norvalia.R.color.white)
                                                .setCancelable(true).setPositiveButtonText(getString(com.awesomedialog.blennersilva.awesomedialoglibrary.R.string.dialog_ok_button))
                                                .setPositiveButtonbackgroundColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                                                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                .setPositiveButtonClick(new Closure() {
                                                    @Override
                                                    public void exec() {

                                                    }
                                                })
                                                .show();


                                    } else {
                                        // The server's STMSG text is shown as it is, not the
                                        // generic error.
                                        String temp = jsonMainobj.getString("STMSG");
                                        toastValidationMessage(DTHOperatorCheck.this, temp, com.norvalia.R.drawable.ic_error);
                                    }
                                    closeProgressDialog();
                                } catch (Exception ex) {
                                    closeProgressDialog();
                                    ex.printStackTrace();

                                    toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    return;

                                }
                            } else {
                                closeProgressDialog();
                                toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            // A non-zero code means the server answered, so its code, body and
                            // detail are logged; code 0 logs only the detail.
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());

                            }
                            closeProgressDialog();
                            toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });
        }catch (Exception ex){
            closeProgressDialog();
            ex.printStackTrace();
            toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


    /**
     * The menu_rt menu is used when membertype is at least rtlevel, otherwise menu_signout; both
     * values are set in onCreate when they parse.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if(Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        }else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    /**
     * Returns true for every item, including unknown ones, so no item is passed on to the
     * superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.calmelix.R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }


    /**
     * Closes HomeFragment's drawer first if it exists and is open. Otherwise it finishes through
     * the default back handling and starts HomePage with FLAG_ACTIVITY_CLEAR_TOP, so an existing
     * HomePage instance is brought back and the activities above it are cleared.
     */
    @Override
    public void onBackPressed() {
        if(HomeFragment.fullLayout!=null) {
            if (HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
                HomeFragment.fullLayout.closeDrawer(Gravity.START);
            } else {
                super.onBackPressed();
                Intent i = new Intent(DTHOperatorCheck.this, HomePage.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }else {
            super.onBackPressed();
            Intent i = new Intent(DTHOperatorCheck.this, HomePage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }



    /**
     * Closes any progress dialog left open by a pending request when the screen is paused; the
     * request's own callback may still call closeProgressDialog later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();

    }

    /**
     * Ignores the argument and only unlocks the recharge button.
     */
    @Override
    public void selectCall(int i) {
        btnRecharge.setClickable(true);
    }


    /**
     * Resets the form after a recharge: unlocks the button, refreshes the home UI, and resets the
     * spinner to its first item by setting the adapter again. It clears the customer ID, amount
     * and (if required) PIN, then puts focus back on the customer ID.
     */
    @Override
    public void onClearControl() {
        btnRecharge.setClickable(true);
        updateHomeUI(this);

        oprlist.setAdapter(spinnerAdapter);
        // Clearing the text fires the watcher with empty text, which triggers nothing. tempmob is
        // not reset, so retyping the same number does not look it up again through the watcher.
        txtCustomerMob.setText("");
        txtAmount.setText("");
        if (ResponseString.getRequiredSmsPin())
             pin.setText("");
        txtCustomerMob.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Compares with equals through Arrays.asList, so a match must be exact and case-sensitive; an
     * empty array gives false.
     */
    public static boolean checkArray(String[] array, String value)
    {
        boolean result = Arrays.asList(array).contains(value);
        return result;
    }
    /**
     * Handles only request code 1, the one sent in onCreate. Only the first result, the
     * write-storage permission, decides whether the spinner adapter is built.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        spinnerAdapter = new SPAdapterRecharge(this,
                                com.calmelix.R.layout.spinner_item_row, DTHList,"d");
                        oprlist.setAdapter(spinnerAdapter);
                    } catch (Exception ex) {
                        toastValidationMessage(DTHOperatorCheck.this, TAG + " - " + getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        ex.printStackTrace();
                    }
                } else {
                    // On denial the spinner keeps no adapter. An operator list appears only if
                    // OperatorCheckdth later builds one.
                    toastValidationMessage(DTHOperatorCheck.this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
                }
                return;
            }
        }
    }

    /**
     * Sends a DOPRCH request with the given customer number to the DTHOperatorCheck SOAP method.
     * On STCODE 0 it rebuilds the spinner and selects the first entry whose service name contains
     * the returned OPER value in upper case. Any failure shows an error and leaves the spinner
     * rebuilt or unchanged.
     */
    public void OperatorCheckdth(String MobNo) {
        try {

            showProgressDialog(DTHOperatorCheck.this);

            // The stored login mobile and SMS password are trimmed, but MobNo is sent as passed.
            String param = "<MRREQ><REQTYPE>DOPRCH</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><MOBNO>" + MobNo + "</MOBNO></MRREQ>";
            String serviceMethod = "DTHOperatorCheck";
            String soapString = soapRequestdata(param,serviceMethod);

            AndroidNetworking.post("https://www.recharge-service.example/mRechargeWSA/OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapString.getBytes())
                    .setTag(serviceMethod)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                String DataKey = "";
                                try {


                                    // Same extraction as browseROffer: everything from the first
                                    // "{" to the last "}" is parsed as JSON, and a reply without
                                    // braces ends in the catch.
                                    int index1 = response.indexOf("{");
                                    int index2 = response.lastIndexOf("}");
                                    DataKey = response.substring(index1, index2 + 1);

                                    JSONObject json = new JSONObject(DataKey);
                                    JSONObject jsonMainobj = json.getJSONObject("MRRESP");
                                    int status = jsonMainobj.getInt("STCODE");
                                    String temp = jsonMainobj.getString("STMSG");

                                    // On success oprName is overwritten with OPER, so the later
                                    // confirmation message shows this value unless the user picks
                                    // another operator, which resets it through onItemSelected.
                                    if (status == 0) {
                                        JSONObject jsonO = null;
                                        jsonO = jsonMainobj.getJSONObject("STMSG");
                                        oprName = jsonO.getString("OPER");
                                        // A new adapter resets the selection to position 0 before
                                        // the search, so no earlier choice survives if nothing
                                        // matches.
                                        spinnerAdapter = new SPAdapterRecharge(DTHOperatorCheck.this,
                                                com.calmelix.R.layout.spinner_item_row, DTHList,"d");
                                        oprlist.setAdapter(spinnerAdapter);
                                        // Takes the first match only. Example: OPER "xyz" becomes
                                        // "XYZ", and the first service name containing "XYZ" is
                                        // selected. With no match the spinner stays at position 0,
                                        // and recharge validation then asks for an operator.
                                        for (int i = 0; i < oprlist.getCount(); i++) {
                                            spinnerAdapter.getItem(1);
                                            // Matching is case-sensitive on the service name side;
                                            // only OPER is upper-cased.
                                            if(spinnerAdapter.getItem(i).getServiceName().toString().contains(oprName.toUpperCase())){
                                                oprlist.setSelection(i);
                                                txtAmount.requestFocus();
                                                break;
                                            }
                                        }
                                    } else {
                                        // On a non-zero STCODE the server's STMSG is shown and the
                                        // spinner is rebuilt, dropping any earlier selection.
                                        closeProgressDialog();
                                        toastValidationMessage(DTHOperatorCheck.this, temp, com.norvalia.R.drawable.ic_error);
                                        spinnerAdapter = new SPAdapterRecharge(DTHOperatorCheck.this,
                                                com.calmelix.R.layout.spinner_item_row, DTHList,"d");
                                        oprlist.setAdapter(spinnerAdapter);
                                    }

                                    closeProgressDialog();

                                } catch (Exception ex) {
                                    closeProgressDialog();
                                    ex.printStackTrace();
                                    toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                    return;
                                }
                            } else {
                                closeProgressDialog();
                                toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                            }

                        }

                        // Logs like browseROffer's handler and shows the generic error. The
                        // spinner keeps its current adapter and selection.
                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                            } else {
                                Log.d(TAG, error.getErrorDetail());

                            }
                            closeProgressDialog();
                            toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        }
                    });
        } catch (Exception ex) {
            closeProgressDialog();
            ex.printStackTrace();
            toastValidationMessage(DTHOperatorCheck.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }
    }


}
