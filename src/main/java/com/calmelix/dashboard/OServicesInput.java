/*
 * Collects a customer's bill details for one offline service category and submits them as an
 * offline bill payment. onCreate reads the ServiceId extra and loads that category's operators
 * into the spinner. It shows the SMS PIN field only when ResponseString says a PIN is required.
 * Picking a spinner row stores its SMS code in mOpcode, which the submit handler sends with the
 * form fields after validating them in a fixed order and checking the PIN when needed. An
 * AsyncTaskCommon callback then reads the shared ResponseString status to show a success dialog or
 * an error, and back navigation returns to the category list.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;
import com.calmelix.adapter.SPOfflineAdapter;
import com.calmelix.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class OServicesInput extends BaseActivity {
    /**
     * Form inputs; their text becomes p1 to p6 in the submit handler (customer id, bill number,
     * name, mobile, email, amount) and goes to AsyncTaskCommon in that order.
     */
    EditText cust_id_no, cust_bill_no, nameEdit, mobileEdit, emailEdit, amountEdit, smspinEdit;
    Button btn_submit;
    /**
     * Operators for the chosen service, filled from the inherited OperatorList in onCreate; the
     * spinner's rows come from this list through the adapter.
     */
    ArrayList<OperatorListGeSe> oservices;
    Spinner sp1;
    /**
     * Service id passed by OfflineServicesOption under the ServiceId extra; it selects which
     * operators OperatorList loads.
     */
    String offlineServiceid;
    TextInputLayout smspin_textInputLayout;
    /**
     * Parsed amount; it starts at 0 and is reassigned only when the amount field is non-empty, so
     * an empty field on a first submit leaves it at 0.
     */
    int amnt;

    SPOfflineAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oservicesinput);
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(this.getColor(com.norvalia.R.color.statusBarColor)));

        String title = getResources().getString(R.string.offlineservices);
        ab.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + title + "</font>"));

        offlineServiceid = getIntent().getStringExtra("ServiceId");

        sp1 = findViewById(R.id.oService);
        cust_id_no = findViewById(R.id.cust_id_no);
        cust_bill_no = findViewById(R.id.bill_no);
        nameEdit = findViewById(R.id.name);
        mobileEdit = findViewById(R.id.mobile);
        emailEdit = findViewById(R.id.email);
        amountEdit = findViewById(R.id.amnt);
        smspinEdit = findViewById(R.id.smspin);
        smspin_textInputLayout =  findViewById(R.id.topuptransfer_smspin);
        btn_submit = findViewById(R.id.btnoservices);
        oservices = new ArrayList<>();

        // The PIN row's visibility follows this flag, and the submit handler reads the same flag
        // again to decide whether a PIN is checked.
        if (ResponseString.getRequiredSmsPin()) {
            smspin_textInputLayout.setVisibility(View.VISIBLE);
            smspinEdit.setVisibility(View.VISIBLE);
        } else {
            smspin_textInputLayout.setVisibility(View.GONE);
            smspinEdit.setVisibility(View.GONE);
        }

        // The returned list replaces the empty one created above before the adapter is built from
        // it.
        oservices = OperatorList(offlineServiceid, 0);
        adapter = new SPOfflineAdapter(OServicesInput.this, com.norvalia.R.layout.listview_raw, oservices);
        sp1.setAdapter(adapter);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 acts as a placeholder with no operator, so it clears mOpcode; for
                // example, choosing row 2 stores that row's SMS code, and going back to row 0
                // leaves an empty code.
                if (i > 0) {
                    mOpcode = adapter.getItem(i).getSMSCode();
                } else {
                    mOpcode = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String p1 = cust_id_no.getText().toString();
                String p2 = cust_bill_no.getText().toString();
                String p3 = nameEdit.getText().toString();
                String p4 = mobileEdit.getText().toString();
                String p5 = emailEdit.getText().toString();
                String p6 = amountEdit.getText().toString();
                sp1.getSelectedItem().toString();
                // Parsing only when text exists keeps Integer.parseInt away from an empty string.
                if (p6.length() != 0) {
                    amnt = Integer.parseInt(amountEdit.getText().toString());
                }
                // Checks run in this order and stop at the first failure, each showing a toast and
                // most focusing their field: service chosen, customer id, bill number, mobile
                // present, amount above zero, amount present, mobile exactly 10 characters, then
                // email format. The name field is never checked.
                if (sp1.getSelectedItemPosition() <= 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(R.string.plsselectservice), com.norvalia.R.drawable.ic_error);
                } else if (p1.length() == 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(R.string.plsentercustid_no), com.norvalia.R.drawable.ic_error);
                    cust_id_no.requestFocus();
                } else if (p2.length() == 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(R.string.plsenterbillno), com.norvalia.R.drawable.ic_error);
                    cust_bill_no.requestFocus();
                } else if (p4.length() == 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    mobileEdit.requestFocus();
                } else if (amnt <= 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    amountEdit.requestFocus();
                } else if (p6.length() == 0) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    amountEdit.requestFocus();
                } else if (p4.length() != 10) {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.plsenterdigitmobno), com.norvalia.R.drawable.ic_error);
                    mobileEdit.requestFocus();
                } else if ((p5.length() == 0) || (Boolean.valueOf(BasePage.isValidEmail(p5)))) {
                    if (ResponseString.getRequiredSmsPin()) {
                        String smspinStr = smspinEdit.getText().toString();
                        // A wrong PIN stops the submit before any connectivity check or request.
                        Boolean bSMSPinCorrect = checkSMSPin(OServicesInput.this, smspinStr);
                        if (!bSMSPinCorrect) {
                            BasePage.toastValidationMessage(OServicesInput.this, BasePage.ErrorSMSPin, com.norvalia.R.drawable.ic_error);
                            smspinEdit.requestFocus();
                        } else {
                            try {
                                // Without a connection no request is started and only a toast is
                                // shown.
                                if (BasePage.isInternetConnected(OServicesInput.this)) {
                                    callback OfflineBillPay = new callback() {
                                        @Override
                                        public void run(String result) {
                                            // The result string is not read; success is decided by
                                            // ResponseString's shared status code, where "0" shows
                                            // the shared message in a dialog and any other code
                                            // shows it as an error toast.
                                            if (ResponseString.getStcode().equals("0")) {
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                        OServicesInput.this, com.norvalia.R.style.RoundedAlertDialog);
                                                alertDialogBuilder.setTitle(R.string.app_name);
                                                alertDialogBuilder.setMessage(ResponseString.getStmsg());
                                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Setting the adapter again returns the spinner to
                                                        // its placeholder row, so the next payment needs a
                                                        // fresh service choice; the fields are then cleared
                                                        // and focus goes back to the customer id.
                                                        sp1.setAdapter(adapter);
                                                        cust_id_no.setText("");
                                                        amountEdit.setText("");
                                                        mobileEdit.setText("");
                                                        cust_bill_no.setText("");
                                                        emailEdit.setText("");
                                                        nameEdit.setText("");
                                                        if (ResponseString.getRequiredSmsPin()) {
                                                            smspinEdit.setText("");
                                                        }
                                                        cust_id_no.requestFocus();
                                                        dialog.dismiss();
                                                    }
                                                });
                                                alertDialogBuilder.show();
                                            } else {
                                                BasePage.toastValidationMessage(OServicesInput.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                            }
                                        }
                                    };
                                    // The amount goes as the raw text p6, not the parsed amnt,
                                    // followed by an empty final argument; OfflineBillPay is both
                                    // the callback and the tag passed to onPreExecute.
                                    new AsyncTaskCommon(OServicesInput.this, OfflineBillPay, mOpcode, p1, p2, p3, p4, p5, p6, "").onPreExecute("OfflineBillPay");
                                } else {
                                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Crashlytics.logException(ex);
                            }
                        }
                    } else {
                        // Same request and callback as the PIN branch above, used when no SMS PIN
                        // is required.
                        try {
                            if (BasePage.isInternetConnected(OServicesInput.this)) {
                                callback OfflineBillPay = new callback() {
                                    @Override
                                    public void run(String result) {
                                        if (ResponseString.getStcode().equals("0")) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                                    OServicesInput.this, com.norvalia.R.style.RoundedAlertDialog);
                                            alertDialogBuilder.setTitle(R.string.app_name);
                                            alertDialogBuilder.setMessage(ResponseString.getStmsg());
                                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    sp1.setAdapter(adapter);
                                                    cust_id_no.setText("");
                                                    amountEdit.setText("");
                                                    mobileEdit.setText("");
                                                    cust_bill_no.setText("");
                                                    emailEdit.setText("");
                                                    nameEdit.setText("");
                                                    if (ResponseString.getRequiredSmsPin()) {
                                                        smspinEdit.setText("");
                                                    }
                                                    cust_id_no.requestFocus();
                                                    dialog.dismiss();
                                                }
                                            });
                                            alertDialogBuilder.show();
                                        } else {
                                            BasePage.toastValidationMessage(OServicesInput.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                };
                                new AsyncTaskCommon(OServicesInput.this, OfflineBillPay, mOpcode, p1, p2, p3, p4, p5, p6, "").onPreExecute("OfflineBillPay");
                            } else {
                                BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Crashlytics.logException(ex);
                        }
                    }
                } else {
                    BasePage.toastValidationMessage(OServicesInput.this, getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                    emailEdit.requestFocus();
                }
            }
        });
    }

    /**
     * Member types at or above Constants.rtlevel get menu_rt; all others get menu_signout.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        if (Constants.membertype >= Constants.rtlevel) {
            mi.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            mi.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    /**
     * Sign-out and last-recharge-status are passed to inherited helpers; every item, handled or
     * not, returns true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_signout) {
            logout(OServicesInput.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(OServicesInput.this);
        }

        return true;
    }

    /**
     * An open drawer on HomeFragment's shared layout is closed first; otherwise the user returns
     * to the category list, with CLEAR_TOP removing activities above an existing instance and
     * finish closing this form.
     */
    public void onBackPressed() {
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {

            Intent i = new Intent(this, OfflineServicesOption.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }
}
