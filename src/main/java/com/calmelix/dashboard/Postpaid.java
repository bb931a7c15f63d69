/*
 * Lets a user pay a postpaid mobile bill. onCreate wires the form, the operator spinner, the
 * contact picker and the buttons. On submit, the listener checks the operator, number, amount and
 * optional SMS PIN in that order, then shows a confirmation dialog that hands the request to
 * inherited payment or recharge calls. The spinner selection fills the shared mOpcode, oprName and
 * ServiceID fields, which both the submit path and the bill-info request read. The browse buttons
 * post a SOAP bill-info request and show the returned bill details. The submit button stays
 * disabled while a transaction is pending and is enabled again by cancel or by the clearControl
 * callbacks, which also reset the form.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.SPAdapterRecharge;
import com.calmelix.fragments.HomeFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity for Postpaid Mobile Recharge
 */

public class Postpaid extends BaseActivity implements clearControl {

    /**
     * Service id sent as SERID in the bill-info request; it starts from the serid extra and is
     * replaced on each spinner selection.
     */
    String ServiceID = "";
    Spinner oprlist;
    EditText txtCustomerMob, txtAmount, pin;
    RelativeLayout rlSMSPin;
    Button btnSubmit, btnRoffer,btnViewPlans;
    /**
     * Adapter over PostpaidList; onItemSelected reads items back from it by position.
     */
    SPAdapterRecharge spinnerAdapter;
    ArrayList<OperatorListGeSe> PostpaidList;
    /**
     * Last value parsed from the amount field on submit; an unparseable entry sets it to 0 so the
     * amount check rejects it.
     */
    double amount;
    String TAG = "756";
    /**
     * One builder is reused for every confirmation dialog; each submit sets its title, message and
     * both buttons again before show, so earlier listeners are replaced.
     */
    AlertDialog.Builder builder;
    /**
     * Service id for mobile postpaid, read from a string resource and used to fetch the operator
     * list.
     */
    String postpaidServiceType;
    DatabaseHelper db;
    TextView txtcus_num;
    LinearLayout linearLayout;
    /**
     * Operator name shown in the confirmation message; it comes from the serName extra and then
     * from the selected spinner item.
     */
    String oprName;
    AlertDialog.Builder infoBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.postpaid);
        // Installs the crash handler only when the current default is not already an
        // ExceptionHandler, so recreating the activity does not replace one already in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Postpaid.this));
        }

        // Back navigation returns to HomePage; FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomePage
        // in the task and removes activities above it, then this activity finishes.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent myIntent = new Intent(Postpaid.this, HomePage.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cvBack = findViewById(R.id.cv_back);
        // The on-screen back card runs the same handler, so both ways out behave alike.
        cvBack.setOnClickListener(v -> callback.handleOnBackPressed());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        Intent iin = getIntent();

        iin.getIntExtra("position", 0);
        // Extras give the starting service id, operator code and name; mOpcode is an inherited
        // field, and a spinner selection later overwrites all three.
        ServiceID = iin.getStringExtra("serid");
        mOpcode = iin.getStringExtra("oprCode");
        oprName = iin.getStringExtra("serName");
        db = new DatabaseHelper(this);
        /**
         * Define user controls
         */
        postpaidServiceType = getResources().getString(R.string.postpaidserviceid);

        txtCustomerMob = findViewById(R.id.pCustomermobile);
        txtAmount = findViewById(R.id.pAmount);
        pin = findViewById(R.id.pPin);
        rlSMSPin = findViewById(R.id.rl_sms_pin);
        oprlist = findViewById(R.id.oprList);

        txtcus_num = findViewById(R.id.txtcus_num);
        linearLayout = findViewById(R.id.linearLayout);
        btnRoffer = findViewById(R.id.btnRoffer);
        btnViewPlans=(Button) findViewById(R.id.btn_view_plans);

        if(("https://www.rechargeservice.example/mRechargeWSA/").toLowerCase().contains("www.altbrand.example"))
        {
            oprlist.setVisibility(View.GONE);
        }

        /**
         * Initialize alert dialog box
         */
        builder = new AlertDialog.Builder(this);
        infoBuilder = new AlertDialog.Builder(this);
        // Constants.membertype and rtlevel later decide whether the payment gateway path is used;
        // they are updated only when both strings are non-empty, and a non-numeric value is
        // logged, though a failure on the second parse leaves membertype already changed.
        try {
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        }catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        /**
         * Fetch operator list on the basis of service name - Mobile Postpaid
         */
        PostpaidList = new ArrayList<>();

        // The inherited OperatorList builds the operators for the postpaid service id with type
        // po; its result replaces the empty list created just above and backs the spinner.
        PostpaidList = OperatorList(this, postpaidServiceType, "po", TAG);
        spinnerAdapter = new SPAdapterRecharge(this,
                R.layout.spinner_item_row, PostpaidList, "po");
        oprlist.setAdapter(spinnerAdapter);

        /**
         * Show sms pin controls only when an sms pin is required
         */
        if (ResponseString.getRequiredSmsPin()) {
            rlSMSPin.setVisibility(View.VISIBLE);
        } else {
            rlSMSPin.setVisibility(View.GONE);
        }

        // Both buttons share one listener, so they run the same checks and send the same bill-info
        // request.
        btnRoffer.setOnClickListener(new BrowsePlanClickListener());
        btnViewPlans.setOnClickListener(new BrowsePlanClickListener());

        btnSubmit = findViewById(R.id.button2);
        /**
         * Track Operator list spinner item changed & store operator code to dispatch recharge request
         */

        oprlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item supplies the operator code, name and service id that the
                // submit and bill-info paths read from the shared fields.
                OperatorListGeSe item = spinnerAdapter.getItem(position);

                mOpcode = item.getSMSCode();
                oprName = item.getServiceName();
                ServiceID = item.getServiceId();
                // The txtcus_num row is shown only when getOprcuscarno is neither null nor empty;
                // otherwise the row is hidden so no earlier value stays visible.
                if (item.getOprcuscarno() != null && !item.getOprcuscarno().equals("")) {
                    linearLayout.setVisibility(View.VISIBLE);
                    txtcus_num.setText(item.getOprcuscarno());
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        /**
         * Click Event for select mobile no from phone directory
         */
            txtCustomerMob.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only a finger lift counts, and only when its raw x falls within the end
                    // compound drawable's width measured back from the field's right edge; for
                    // example, right 1000 and width 80 open the picker for x of 920 or more.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (txtCustomerMob.getRight() - txtCustomerMob.getCompoundDrawables()[2].getBounds().width())) {

                            // Picks a phone-number row; request code 3 is matched in
                            // onActivityResult, which writes the chosen number into the mobile
                            // field.
                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                            startActivityForResult(contactPickerIntent, 3);
                            // Returning true consumes the event, so the field does not also handle
                            // that tap.
                            return true;
                        }
                    }

                    return false;
                }
            });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is parsed before validation: 150 gives 150.0 and passes, while abc
                // gives 0 and fails the later amount check; an empty field skips parsing and is
                // caught by the empty-amount check.
                if (!txtAmount.getText().toString().isEmpty()) {
                    try {
                        amount = Double.parseDouble(txtAmount.getText().toString());
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                }
                // Position 0 counts as no operator chosen; the checks then run for mobile number,
                // amount text, amount value and SMS PIN, and each failure stops with a toast.
                if (oprlist.getSelectedItemPosition() == 0) {
                    toastValidationMessage(Postpaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                } else {
                    if (txtCustomerMob.getText().toString().isEmpty()) {
                        toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                        txtCustomerMob.requestFocus();
                    } else {
                        if (txtAmount.getText().toString().isEmpty()) {
                            toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                            txtAmount.requestFocus();
                        } else {
                            if (amount <= 0) {
                                toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                                txtAmount.requestFocus();
                            } else {
                                if (ResponseString.getRequiredSmsPin()) {
                                    String postPin = pin.getText().toString();
                                    // checkSMSPin is inherited; a failing PIN shows
                                    // BasePage.ErrorSMSPin and focuses the PIN field without
                                    // disabling submit.
                                    if (!checkSMSPin(Postpaid.this, postPin)) {
                                        toastValidationMessage(Postpaid.this, BasePage.ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                                        pin.requestFocus();
                                    } else {
                                        // Submit is disabled before the dialog so a second tap
                                        // cannot open another confirmation; cancel, selectCall or
                                        // onClearControl enable it again.
                                        btnSubmit.setClickable(false);
                                        /**
                                         * Show confirmation dialog box before final transaction
                                         */

                                        try {
                                            // msg is an inherited field used as the dialog text.
                                            msg = "Operator : " + oprName + "\nMobile No : " + txtCustomerMob.getText().toString()
                                                    + "\nAmount : " + txtAmount.getText().toString();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                            Crashlytics.logException(e);
                                            toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                            btnSubmit.setClickable(true);
                                        }

                                        builder.setTitle(R.string.app_name);
                                        builder.setIcon(com.norvalia.R.drawable.confirmation);
                                        builder.setMessage(msg);
                                        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The positive button is disabled before dismissing
                                                        // so a repeated tap cannot send the transaction
                                                        // twice.
                                                        AlertDialog alert = (AlertDialog) dialog;
                                                        Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                                        btnpositive.setClickable(false);
                                                        dialog.dismiss();
                                                        /**
                                                         * Save transaction and process for recharge
                                                         */
                                                        if (Constants.membertype > Constants.rtlevel) {
                                                            // When membertype exceeds rtlevel and getPGAvailable
                                                            // is 1, the inherited paymentOption is used; every
                                                            // other case goes straight to
                                                            // RechargesWebServiceCall. Both get the number, the
                                                            // amount parsed again from the text, an empty third
                                                            // argument, PostPaidBillPay and the current mOpcode.
                                                            if (ResponseString.getPGAvailable().equals("1"))
                                                                paymentOption(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                            else
                                                                RechargesWebServiceCall(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                        } else
                                                            RechargesWebServiceCall(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                    }
                                                }
                                        );
                                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling enables submit again because no request
                                                // was sent.
                                                btnSubmit.setClickable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        // The dialog cannot be cancelled, so it closes only
                                        // through CONFIRM or CANCEL and submit's enabled state
                                        // stays in step with it.
                                        builder.setCancelable(false);
                                        builder.show();
                                    }
                                } else {
                                    // Same confirmation flow as the PIN branch, used when no SMS
                                    // PIN is required.
                                    btnSubmit.setClickable(false);
                                    /**
                                     * Show confirmation dialog box before final transaction
                                     */
                                    try {
                                        msg = "Operator : " + oprName + "\nMobile No : " + txtCustomerMob.getText().toString()
                                                + "\nAmount : " + txtAmount.getText().toString();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        Crashlytics.logException(e);
                                        toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        btnSubmit.setClickable(true);
                                    }

                                    builder.setTitle(R.string.app_name);
                                    builder.setIcon(com.norvalia.R.drawable.confirmation);
                                    builder.setMessage(msg);

                                    builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    AlertDialog alert = (AlertDialog) dialog;
                                                    Button btnpositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                                                    btnpositive.setClickable(false);

                                                    dialog.dismiss();
                                                    /**
                                                     * Save transaction and process for recharge
                                                     */
                                                    if (Constants.membertype > Constants.rtlevel) {
                                                        // Same routing as the PIN branch: the gateway path
                                                        // only when membertype exceeds rtlevel and
                                                        // getPGAvailable is 1.
                                                        if (ResponseString.getPGAvailable().equals("1"))
                                                            paymentOption(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                        else
                                                            RechargesWebServiceCall(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                    } else
                                                        RechargesWebServiceCall(Postpaid.this, txtCustomerMob.getText().toString(), Double.parseDouble(txtAmount.getText().toString()), "", "PostPaidBillPay", mOpcode);
                                                }
                                            }
                                    );
                                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Enables submit again on cancel, as in the PIN
                                            // branch.
                                            btnSubmit.setClickable(true);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only request code 3, the contact picker, is handled; a cancelled pick leaves the field
        // unchanged.
        switch (reqCode) {
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String num = getContactData(data);
                    txtCustomerMob.setText(num);
                }
                break;
        }
    }

    private void browseROffer() {
        try {
            // The number must be ten digits starting with 6 to 9: 9876543210 passes, while
            // 5876543210 and 98765 fail, focus the field and show an error toast.
            if (!txtCustomerMob.getText().toString().isEmpty() &&
                    txtCustomerMob.getText().toString().matches("^[6-9][0-9]{9}$")) {
                if (isInternetConnected(this)) {
                    showProgressDialog(Postpaid.this);
                    // The inner request carries type GPBI, the user's mobile number and SMS
                    // password from ResponseString, the current ServiceID and the customer number;
                    // soapRequestdata builds the body from it and the operation name
                    // GetPostpaidBillInfo.
                    String mrReq = soapRequestdata("<MRREQ><REQTYPE>GPBI</REQTYPE><MOBILENO>"
                                    + ResponseString.getMobno().trim()
                                    + "</MOBILENO><SMSPWD>"
                                    + ResponseString.getSmspwd().trim()
                                    + "</SMSPWD>" + "<SERID>" + ServiceID
                                    + "</SERID><MOBILE>"
                                    + txtCustomerMob.getText().toString() + "</MOBILE></MRREQ>",
                            "GetPostpaidBillInfo");
                    // Posted with the SOAP 1.2 content type at high priority; the tag lets the
                    // request be referred to by name.
                    AndroidNetworking.post("https://www.rechargeservice.example/mRechargeWSA/OtherService.asmx")
                            .setContentType("application/soap+xml")
                            .addByteBody(mrReq.getBytes())
                            .setTag("GetPostpaidBillInfo")
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsString(new StringRequestListener() {

                                @Override
                                public void onResponse(String response) {
                                    if (!response.isEmpty()) {
                                        try {
                                            // The JSON is cut out of the SOAP envelope from the
                                            // first { to the last } inclusive; a reply with no
                                            // braces makes substring throw, and the catch below
                                            // turns that into an error toast.
                                            JSONObject resobj = new JSONObject(response.substring(response.indexOf("{"),
                                                    response.lastIndexOf("}") + 1));
                                            JSONObject jObje = resobj.getJSONObject("MRRESP");
                                            int stcode = jObje.getInt("STCODE");
                                            // STCODE 0 means STMSG is an object whose BILLNO, CNM,
                                            // BILLDATE, DUEDATE and AMT are joined line by line
                                            // into an info dialog; any other code means STMSG is a
                                            // message string shown as an error.
                                            if (stcode == 0) {
                                                jObje = jObje.getJSONObject("STMSG");
                                                String msg = jObje.getString("BILLNO") + "\n" + jObje.getString("CNM")
                                                        + "\n" + jObje.getString("BILLDATE") + "\n" + jObje.getString("DUEDATE")
                                                        + "\nBill Amount : " + jObje.getString("AMT");
                                                new AwesomeInfoDialog(Postpaid.this)
                                                        .setTitle(com.norvalia.R.string.app_name)
                                                        .setMessage(msg)
                                                        .setColoredCircle(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                                                        .setDialogIconAndColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.drawable.ic_dialog_info, com.norvalia.R.color.white)
                                                        .setCancelable(true)
                                                        .setPositiveButtonText(getString(com.awesomedialog.blennersilva.awesomedialoglibrary.R.string.dialog_ok_button))
                                                        .setPositiveButtonbackgroundColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.dialogInfoBackgroundColor)
                                                        .setPositiveButtonTextColor(com.norvalia.R.color.white)
                                                        .setPositiveButtonClick(new Closure() {
                                                            // The OK button only closes the dialog.
                                                            @Override
                                                            public void exec() {
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                toastValidationMessage(Postpaid.this, jObje.getString("STMSG"), com.norvalia.R.drawable.ic_error);
                                            }
                                            // The progress dialog is closed on both result
                                            // branches and also in the catch.
                                            BasePage.closeProgressDialog();
                                        } catch (Exception e) {
                                            BasePage.closeProgressDialog();
                                            e.printStackTrace();
                                            toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    // A non-zero code is an HTTP error response and is logged with
                                    // its body; a code of 0 means no HTTP response, so only the
                                    // detail is logged.
                                    if (error.getErrorCode() != 0) {
                                        Log.d(TAG, error.getErrorCode() + "-" + error.getErrorBody() + "-" + error.getErrorDetail());
                                    } else {
                                        Log.d(TAG, error.getErrorDetail());
                                    }
                                    BasePage.closeProgressDialog();
                                    toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                                }
                            });
                } else {
                    toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                }
            } else {
                txtCustomerMob.requestFocus();
                toastValidationMessage(Postpaid.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, with no toast
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Handler shared by btnRoffer and btnViewPlans. It requires a customer number and an operator
     * past position 0, then calls browseROffer only when online. When offline it returns with no
     * message, while browseROffer applies the stricter number pattern.
     */
    class BrowsePlanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (txtCustomerMob.getText().toString().isEmpty()) {
                toastValidationMessage(Postpaid.this, "Please Enter Customer Number", com.norvalia.R.drawable.ic_error);
                return;
            }
            if (oprlist.getSelectedItemPosition() == 0) {
                toastValidationMessage(Postpaid.this, getResources().getString(R.string.plsselectoperatoroption), com.norvalia.R.drawable.ic_error);
                return;
            }
            if (isInternetConnected(Postpaid.this)) {
                browseROffer();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // HomeFragment.fullLayout is a static drawer; when it exists and is open, back only closes
        // it, otherwise the activity returns to HomePage as the back callback does.
        if (HomeFragment.fullLayout != null) {
            if (HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
                HomeFragment.fullLayout.closeDrawer(Gravity.START);
            } else {
                Intent myIntent = new Intent(Postpaid.this, HomePage.class);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
            }
        } else {
            Intent myIntent = new Intent(Postpaid.this, HomePage.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the progress dialog here keeps it from staying on screen when the activity
        // pauses during a request.
        closeProgressDialog();
    }

    /**
     * clearControl callback: re-enable the submit button
     */
    @Override
    public void selectCall(int position) {
        // The position argument is ignored; the callback only ends the disabled state of submit.
        btnSubmit.setClickable(true);
    }

    /**
     * Resets the form after a transaction: submit is enabled, home data is refreshed through
     * updateHomeUI, and setting the adapter again returns the spinner to position 0, so an
     * operator must be chosen again.
     */
    @Override
    public void onClearControl() {
        btnSubmit.setClickable(true);
        updateHomeUI(Postpaid.this);
        oprlist.setAdapter(spinnerAdapter);
        txtCustomerMob.setText("");
        txtAmount.setText("");
        // The PIN is cleared only when its row is in use.
        if (ResponseString.getRequiredSmsPin()) {
            pin.setText("");
        }
        txtCustomerMob.requestFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 is handled: a grant rebuilds the spinner adapter over the same
        // PostpaidList with type pr, a denial or empty result shows a toast, and other codes are
        // ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        spinnerAdapter = new SPAdapterRecharge(Postpaid.this,
                                R.layout.spinner_item_row, PostpaidList, "pr");
                        oprlist.setAdapter(spinnerAdapter);
                    } catch (Exception e) {
                        toastValidationMessage(Postpaid.this, TAG + " - " + getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                        e.printStackTrace();
                    }
                } else {
                    toastValidationMessage(Postpaid.this, "Permission Compulsary for Image Save", com.norvalia.R.drawable.ic_error);
                }
                return;
            }
        }
    }
}
