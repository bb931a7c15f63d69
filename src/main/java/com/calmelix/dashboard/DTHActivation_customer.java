/*
 * Collects a new DTH customer's name, contact details, address and state from a form, checks each
 * field in a fixed order, and submits them with fixed activation constants through AsyncTaskCommon
 * as a "DA_TransactionRequest" call. The state spinner shows names from one string array, and a
 * parallel array supplies their IDs. onCreate pairs the two arrays into stateMap so the click
 * handler can turn the chosen name back into its ID. The callback reads the outcome from
 * ResponseString: status "0" shows a dialog that closes the screen with RESULT_OK, and any other
 * status toasts the server message.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
import com.calmelix.fragments.HomeFragment;

import java.util.HashMap;

public class DTHActivation_customer extends BaseActivity {

    /**
     * ID found in stateMap for the selected state name; it is sent as the state parameter of the
     * request.
     */
    String txtStateId;
    /**
     * These text values are read again from the edit boxes on every submit click, so they always
     * hold the last attempted input.
     */
    String txtFname;
    String txtLname;
    String txtAddress;
    String txtCity;
    String txtMobile;
    String txtEmail;
    String txtPincode;
    Button btn_submit;
    /**
     * Display names for the spinner; the entry at index i belongs to the ID at stateId[i].
     */
    String[] stateArray;
    String[] stateId;
    Spinner spinnerstate;
    EditText editFname, editLname, editAddress, editCity, editMobile, editEmail, editPincode;
    ArrayAdapter<String> stateAdapter;
    /**
     * Maps each state name to its ID. It is filled only when both resource arrays have the same
     * length, so a mismatch leaves it empty.
     */
    HashMap<String, String> stateMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.dthactivation_customer);

        ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));

        // The title is wrapped in an HTML font tag and passed through Html.fromHtml so it is drawn
        // in white on the tinted bar.
        bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" +
                getResources().getString(com.calmelix.R.string.dth_activation) + "</font>"));
        editFname = (EditText) findViewById(com.calmelix.R.id.fname);
        editLname = (EditText) findViewById(com.calmelix.R.id.lname);
        editEmail = (EditText) findViewById(com.calmelix.R.id.email);
        editMobile = (EditText) findViewById(com.calmelix.R.id.mobile);
        editPincode = (EditText) findViewById(com.calmelix.R.id.pincode);
        editAddress = (EditText) findViewById(com.calmelix.R.id.address);
        editCity = (EditText) findViewById(com.calmelix.R.id.city);
        spinnerstate = (Spinner) findViewById(com.calmelix.R.id.state);
        btn_submit = (Button) findViewById(com.calmelix.R.id.btn_submit);

        stateArray = getResources().getStringArray(com.calmelix.R.array.stateOption);
        stateId = getResources().getStringArray(com.calmelix.R.array.stateID);
        stateMap = new HashMap<String, String>();
        // Pairing by index only makes sense when the arrays line up; for example, names [A, B]
        // with IDs [0, 5] give A→0 and B→5.
        if (stateArray.length == stateId.length) {

            for (int i = 0; i < stateArray.length; i++) {

                stateMap.put(stateArray[i], stateId[i]);

            }
        } else {

            // Only a toast is shown here; the spinner below is still filled from stateArray while
            // stateMap stays empty.
            BasePage.toastValidationMessage(DTHActivation_customer.this,
                    "Error in State List", com.norvalia.R.drawable.ic_error);

        }
        // The adapter lists the names in array order. Position 0 is the first entry, which the
        // submit check treats as no selection.
        stateAdapter = new ArrayAdapter<String>(DTHActivation_customer.this,
                android.R.layout.simple_list_item_1, stateArray);
        spinnerstate.setAdapter(stateAdapter);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtFname = editFname.getText().toString();
                txtLname = editLname.getText().toString();
                txtMobile = editMobile.getText().toString();
                txtEmail = editEmail.getText().toString();
                txtPincode = editPincode.getText().toString();
                txtAddress = editAddress.getText().toString();
                txtCity = editCity.getText().toString();
                // Checks stop at the first failure, which shows a toast, focuses the field and
                // returns. A form missing both first name and mobile therefore reports only the
                // first name.
                if (txtFname.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.calmelix.R.string.plsenterfname), com.norvalia.R.drawable.ic_error);
                    editFname.requestFocus();
                    return;

                } else if (txtLname.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.calmelix.R.string.plsenterlname), com.norvalia.R.drawable.ic_error);
                    editLname.requestFocus();
                    return;

                } else if (txtMobile.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.norvalia.R.string.plsentermobileno), com.norvalia.R.drawable.ic_error);
                    editMobile.requestFocus();
                    return;

                } else if (txtMobile.length() < 10) {

                    // Reached only for a non-empty mobile number shorter than 10 characters, such
                    // as 9 digits; 10 or more characters pass this check.
                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.norvalia.R.string.mobilelength), com.norvalia.R.drawable.ic_error);
                    editMobile.requestFocus();
                    return;

                } else if (txtPincode.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.calmelix.R.string.plsenterpincode), com.norvalia.R.drawable.ic_error);
                    editPincode.requestFocus();
                    return;

                } else if (txtAddress.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this
                            , getResources().getString(com.calmelix.R.string.plsenteradres), com.norvalia.R.drawable.ic_error);
                    editAddress.requestFocus();
                    return;

                } else if (txtCity.length() <= 0) {

                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.norvalia.R.string.plsentercity), com.norvalia.R.drawable.ic_error);
                    editCity.requestFocus();
                    return;

                } else if (spinnerstate.getSelectedItemPosition() <= 0) {

                    // Any selection at index 0 is rejected, so the first entry of the state list
                    // acts as a prompt.
                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            getResources().getString(com.calmelix.R.string.plsselectstate), com.norvalia.R.drawable.ic_error);
                    spinnerstate.requestFocus();
                    return;
                }
                // Email is optional: its format is checked only when something was typed, and an
                // empty value is sent as an empty string.
                if (txtEmail.length() > 0) {

                    boolean valid = BasePage.isValidEmail(txtEmail);
                    if (!valid) {
                        BasePage.toastValidationMessage(DTHActivation_customer.this,
                                getResources().getString(com.norvalia.R.string.plsenteremailformat), com.norvalia.R.drawable.ic_error);
                        editEmail.requestFocus();
                        return;
                    }

                }
                // The selected display name is turned back into its ID through stateMap.
                String state = spinnerstate.getSelectedItem().toString();
                txtStateId = stateMap.get(state);
                // The ID must parse to a positive number. For example, "12" proceeds, while "0"
                // falls through to the "State ID not Found" toast.
                if (Integer.parseInt(txtStateId) > 0) {

                    try {

                        // When there is no connection, nothing is sent and no message is shown
                        // from this branch.
                        if (BasePage.isInternetConnected(DTHActivation_customer.this)) {

                            // The callback comes first, followed by the Constants for service, box
                            // type, connection, offer, language and total connection, then the
                            // form values in this order. The request is started by calling
                            // onPreExecute with the method name.
                            new AsyncTaskCommon(DTHActivation_customer.this, new callback() {

                                @Override
                                public void run(String result) {

                                    // The result argument is not used. Status and message come
                                    // from the shared ResponseString state.
                                    if (ResponseString.getStcode().equals("0")) {

                                        AlertDialog.Builder altDialog = new AlertDialog.Builder(DTHActivation_customer.this,
                                                com.norvalia.R.style.RoundedAlertDialog);
                                        altDialog.setTitle(com.calmelix.R.string.app_name);
                                        altDialog.setMessage(ResponseString.getStmsg());
                                        altDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                                // RESULT_OK is set only after the user presses OK,
                                                // and setCancelable(false) makes that the only way
                                                // out of the dialog.
                                                DTHActivation_customer.this.setResult(RESULT_OK);
                                                DTHActivation_customer.this.finish();
                                            }
                                        });
                                        altDialog.setCancelable(false);
                                        altDialog.show();

                                    } else {
                                        BasePage.toastValidationMessage(DTHActivation_customer.this,
                                                ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);

                                    }

                                }
                            }, Constants.dthactivation_serviceid, Constants.dthactivation_boxtypeId,
                                    Constants.dthactivation_connectionId, Constants.dthactivation_offerId,
                                    Constants.dthactivation_languangeId, Constants.dthactivation_totalConnection,
                                    txtFname, txtLname, txtAddress, txtPincode, txtCity, txtStateId, txtMobile, txtEmail).onPreExecute("DA_TransactionRequest");

                        }
                    } catch (Exception e) {
                        // Any exception while setting up the request is only logged; the user sees
                        // no message.
                        e.printStackTrace();
                    }

                } else {
                    BasePage.toastValidationMessage(DTHActivation_customer.this,
                            "State ID not Found", com.norvalia.R.drawable.ic_error);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // HomeFragment.fullLayout is a static drawer reference that may be null. In that case back
        // simply cancels the screen.
        if (HomeFragment.fullLayout != null) {

            // When the drawer is open, back only closes it and the activity stays open.
            if (HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {

                HomeFragment.fullLayout.closeDrawer(Gravity.START);

            } else {

                setResult(RESULT_CANCELED);
                super.onBackPressed();
                finish();
            }

        } else {

            setResult(RESULT_CANCELED);
            super.onBackPressed();
            finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Members whose membertype is at least rtlevel get menu_rt; all others get menu_signout.
        if (Constants.membertype >= Constants.rtlevel) {
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out and last recharge status use inherited helpers. Any other item is ignored but
        // still reported as handled by returning true.
        if (item.getItemId() == com.calmelix.R.id.action_signout) {
            logout(DTHActivation_customer.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);

        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the progress dialog on pause stops a dialog opened by a request from staying on
        // screen while the activity is paused.
        closeProgressDialog();

    }

}
