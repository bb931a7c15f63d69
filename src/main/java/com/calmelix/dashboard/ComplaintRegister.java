/*
 * Lets the user file a complaint. onCreate sets up the screen and calls getComplaintTypeData,
 * whose web-service callback fills two parallel lists, display names and IDs, behind the type
 * spinner, with a placeholder at index 0. The submit button checks the chosen type and the text,
 * and also the PIN when ResponseString reports that an SMS PIN is required. It then sends the type
 * ID and the text through AsyncTaskCommon. Its callback reads the result code and message from
 * ResponseString: on "0" it shows a dialog whose OK resets the form, and otherwise it shows the
 * message as a toast.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.Websercall;
import com.calmelix.R;
import com.calmelix.adapter.SpinnerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintRegister extends BaseActivity {

    /**
     * Complaint-type spinner. Its adapter is set in getComplaintTypeData's callback and set again
     * after a successful submit to reset the selection.
     */
    Spinner sp1;
    /**
     * Names shown in the spinner. Index i here and index i in compTypeIDArray describe the same
     * type, and index 0 is the "Select" placeholder.
     */
    ArrayList<String> compTypeArray = new ArrayList<>();
    /**
     * IDs sent to the server, kept parallel to compTypeArray. The placeholder's ID is "-1", and
     * the submit check never lets it through because it rejects position 0.
     */
    ArrayList<String> compTypeIDArray = new ArrayList<>();
    /**
     * Adapter over compTypeArray, kept in a field so the success dialog can set it again and
     * return the spinner to the placeholder.
     */
    SpinnerAdapter aa;
    /**
     * Complaint text captured at submit time and passed to AsyncTaskCommon.
     */
    String complaintData;
    RelativeLayout rlSmsPin;
    String smspin = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaintregister);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        // Back finishes this screen and starts HomePage with FLAG_ACTIVITY_CLEAR_TOP, so a
        // HomePage already in the task is brought forward and the activities above it are cleared,
        // instead of a new copy being stacked.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                finish();
                Intent intent = new Intent(ComplaintRegister.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        CardView cv_back = (CardView) findViewById(R.id.cv_back);
        // The on-screen back card reuses the same callback, so both back paths behave the same.
        cv_back.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });


        // Installs the crash handler only when the current default is not already an
        // ExceptionHandler, so reopening the screen does not replace one handler with another.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ComplaintRegister.this));
        }
        sp1 = (Spinner) findViewById(R.id.compspinner);
        final EditText tx1 = (EditText) findViewById(R.id.compdtls);
        final EditText pin = (EditText) findViewById(R.id.ePin);
        rlSmsPin = (RelativeLayout) findViewById(R.id.rl_sms_pin);

        // The PIN row is shown only when ResponseString reports that an SMS PIN is required. The
        // same flag is checked again at submit and when the form is reset after success.
        if (ResponseString.getRequiredSmsPin()) {
            rlSmsPin.setVisibility(View.VISIBLE);
            pin.setVisibility(View.VISIBLE);
        } else {
            rlSmsPin.setVisibility(View.GONE);
            pin.setVisibility(View.GONE);
        }

        // Starts fetching complaint types. The spinner is filled later, when the web-service
        // callback runs.
        getComplaintTypeData();

        Button btn = (Button) findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Position 0 is the "Select" placeholder, and a spinner with nothing selected
                // reports a negative position, so both cases mean no real type was chosen.
                if (sp1.getSelectedItemPosition() <= 0) {
                    BasePage.toastValidationMessage(ComplaintRegister.this,
                            getResources().getString(R.string.plsslctcmplnttype), com.norvalia.R.drawable.ic_error);
                    sp1.requestFocus(0);
                    return;
                }

                // Only completely empty text is rejected; text made only of spaces passes.
                if (tx1.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(ComplaintRegister.this,
                            getResources().getString(R.string.plsslctcmplnt), com.norvalia.R.drawable.ic_error);
                    tx1.requestFocus();
                    return;
                }

                // The PIN is checked locally with the inherited checkSMSPin before anything is
                // sent. A failed check stops the submit, shows the library's SMS PIN error and
                // moves focus to the PIN field.
                if (ResponseString.getRequiredSmsPin()) {
                    String enteredPin = pin.getText().toString();
                    if (!checkSMSPin(ComplaintRegister.this, enteredPin)) {
                        BasePage.toastValidationMessage(ComplaintRegister.this, BasePage.ErrorSMSPin,
                                com.norvalia.R.drawable.ic_error);
                        pin.requestFocus();
                        return;
                    }
                }
                complaintData = tx1.getText().toString();

                // The check above guarantees a position of at least 1. For example, with three
                // types from the server, positions 1 to 3 map to their own IDs, so "-1" is never
                // sent.
                String compType = compTypeIDArray.get(sp1.getSelectedItemPosition());
                try {
                    // Without a connection nothing is sent and only the check-internet toast
                    // appears.
                    if (BasePage.isInternetConnected(ComplaintRegister.this)) {

                        AsyncTaskCommon atu = new AsyncTaskCommon(ComplaintRegister.this,
                                new callback() {
                                    @Override
                                    public void run(String result) {

                                        // The callback ignores its result string and reads the
                                        // outcome from ResponseString. Status code "0" means
                                        // success, and the server message is shown in both
                                        // branches.
                                        if (ResponseString.getStcode().equals("0")) {

                                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                                    ComplaintRegister.this);
                                            dialog.setTitle(R.string.app_name);
                                            dialog.setMessage(ResponseString.getStmsg());
                                            dialog.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        // Resets the form for another complaint. Setting the
                                                        // adapter again puts the spinner back on position 0,
                                                        // and the text is cleared. The PIN is cleared only
                                                        // when the PIN row is in use.
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            sp1.setAdapter(aa);
                                                            tx1.setText("");
                                                            if (ResponseString.getRequiredSmsPin()) {
                                                                pin.setText("");
                                                            }
                                                            tx1.requestFocus();

                                                        }
                                                    });
                                            dialog.show();

                                        } else {
                                            BasePage.toastValidationMessage(ComplaintRegister.this,
                                                    ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }, compType, complaintData);

                        // The request is started by calling onPreExecute with the label
                        // "ComplaintRegister".
                        atu.onPreExecute("ComplaintRegister");
                    } else {
                        BasePage.toastValidationMessage(ComplaintRegister.this,
                                getResources().getString(com.norvalia.R.string.checkinternet),
                                com.norvalia.R.drawable.ic_error);
                    }


                } catch (Exception e) {
                    // Any exception while building or starting the request is only reported to
                    // Crashlytics; the user sees no message.
                    Crashlytics.logException(e);
                }
            }
        });
    }


    /**
     * Asks the GetComplaintType method of OtherService.asmx for complaint types, with request type
     * GCMTYPE. The callback closes the progress dialog first, so the dialog is dismissed on both
     * the success path and the JSON-error path.
     */
    void getComplaintTypeData() {

        CommonWebservice(ComplaintRegister.this, "<REQTYPE>GCMTYPE</REQTYPE>", "GetComplaintType",
                "OtherService.asmx", new Websercall() {
                    @Override
                    public void websercallback(JSONObject jsonObj) {
                        BasePage.closeProgressDialog();
                        try {
                            JSONArray jsonarray = jsonObj.getJSONArray("STMSG");
                            // Both lists are cleared before the placeholder is added back. A
                            // repeated fetch therefore rebuilds them instead of appending
                            // duplicates, and they stay aligned index for index.
                            compTypeIDArray.clear();
                            compTypeArray.clear();
                            compTypeArray.add("Select");
                            compTypeIDArray.add("-1");

                            // Each STMSG entry must carry COMTNAME and COMTID; a missing key
                            // throws JSONException and leads to the error toast below. An empty
                            // array leaves only the placeholder, so the submit never passes the
                            // type check.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                compTypeArray.add(jsonobject.getString("COMTNAME"));
                                compTypeIDArray.add(jsonobject.getString("COMTID"));
                            }

                            // Builds the spinner adapter over the names list with the library's
                            // listview_raw row layout and its desc text view.
                            aa = new SpinnerAdapter(ComplaintRegister.this, com.norvalia.R.layout.listview_raw,
                                    com.norvalia.R.id.desc, compTypeArray);
                            sp1.setAdapter(aa);
                            sp1.setClickable(true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            BasePage.toastValidationMessage(ComplaintRegister.this,
                                    "Error Occurred When Fetch Complaint", com.norvalia.R.drawable.ic_error);
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu this adds items to the action bar if it is present.

        MenuInflater inflater = getMenuInflater();

        // Members at or above rtlevel get the menu_rt menu; all others get only the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out calls logout, and the recharge-status item calls lastRechargeStatus. Every
        // item, handled or not, returns true.
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }

        return true;
    }


    @Override
    protected void onPause() {
        // Closes any open progress dialog whenever the screen is paused.
        super.onPause();
        closeProgressDialog();
    }


}
