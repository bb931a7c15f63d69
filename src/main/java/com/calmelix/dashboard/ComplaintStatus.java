/*
 * Lets the user look up complaint status by complaint ID, or by a date picked from a dialog, or
 * with neither when the "not remember" box is checked. onCreate sets the static date fields to
 * today. The date text view opens a DatePickerDialog that writes the chosen date back into those
 * fields and into the view. The submit button enforces which inputs may be filled and then starts
 * AsyncTaskComplaintStatus. When ResponseString holds status code "0", the callback opens
 * ComplaintStatusReport and finishes this screen; otherwise it shows the server message.
 */
package com.calmelix.dashboard;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsyncTaskComplaintStatus;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ComplaintStatusGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.CStatusCallback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ComplaintStatus extends BaseActivity {

    /**
     * Static, so the value is shared by every instance of this screen. onCreate resets it to the
     * current date each time the screen is created.
     */
    static int fromyear;
    /**
     * Month counted from 1 to 12, unlike Calendar.MONTH.
     */
    static int frommonth;
    static int fromday;

    /**
     * A new dialog is built on every tap of the date field.
     */
    private DatePickerDialog toDatePickerDialog;
    /**
     * Set equal to the from date in onCreate; nothing else in this class changes it.
     */
    static int toyear;
    static int tomonth;
    static int today;
    Button submitButton;
    TextView statusdate;
    CheckBox not_remeber;
    EditText cid;
    Calendar c;
    /**
     * Passed, together with year, month and day, to the inherited validateDate when a date has
     * been entered.
     */
    static int selectYear;
    static int selectMonth;
    static int selectDay;
    static int year;
    static int month;
    static int day;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.complaint_status);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();


        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                finish();
                Intent intent = new Intent(ComplaintStatus.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        CardView cv_back = (CardView) findViewById(R.id.cv_back);
        cv_back.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });


        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ComplaintStatus.this));
        }
        submitButton = (Button) findViewById(R.id.btn_cstatus);
        cid = (EditText) findViewById(R.id.complaint_id);
        statusdate = (TextView) findViewById(R.id.setstatusdate);
        not_remeber = (CheckBox) findViewById(R.id.chknotRem);
        // The box starts unchecked, so by default exactly one of ID or date is required.
        not_remeber.setChecked(false);
        c = Calendar.getInstance();

        fromyear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added here and subtracted again when the picker is
        // opened.
        frommonth = c.get(Calendar.MONTH) + 1;
        fromday = c.get(Calendar.DAY_OF_MONTH);

        toyear = fromyear;
        tomonth = frommonth;
        today = fromday;

        statusdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The picker opens on the last chosen date because onDateSet overwrites the from
                // fields. Its year parameter shadows the static field year, so only the from
                // fields change.
                toDatePickerDialog = new DatePickerDialog(ComplaintStatus.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        fromyear = year;
                        frommonth = monthOfYear + 1;
                        fromday = dayOfMonth;

                        // The date is shown as day/month/year with no zero padding and a trailing
                        // space. For example, day 5 of month 3 becomes 5/3/, then the year, then a
                        // space.
                        statusdate.setText(new StringBuilder().append(fromday)
                                .append("/").append(frommonth).append("/").append(fromyear).append(" "));
                    }
                }, fromyear, frommonth - 1, fromday);
                toDatePickerDialog.show();


            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String ComplaintId = cid.getText().toString();
                String StatusDate = statusdate.getText().toString();

                // With the box unchecked, exactly one of ID and date must be filled. Both empty or
                // both filled stops the submit and moves focus to the ID field.
                if (!not_remeber.isChecked()) {
                    if (ComplaintId.length() == 0 && StatusDate.length() == 0) {
                        BasePage.toastValidationMessage(ComplaintStatus.this, "Please fill any one from Complaint ID  OR Complaint Date ", com.norvalia.R.drawable.ic_error);
                        cid.requestFocus();
                        return;
                    } else if (ComplaintId.length() != 0 && StatusDate.length() != 0) {
                        BasePage.toastValidationMessage(ComplaintStatus.this, "Please fill only one from Complaint ID  OR Complaint Date ", com.norvalia.R.drawable.ic_error);
                        cid.requestFocus();
                        return;
                    }

                } else {

                    // With the box checked, both fields must be empty. Both filled gets this
                    // message and only one filled gets the next, so any request that passes sends
                    // two empty strings.
                    if (ComplaintId.length() > 0 && StatusDate.length() > 0) {
                        BasePage.toastValidationMessage(ComplaintStatus.this, "Please Remove the value of Complaint ID AND Complaint Date", com.norvalia.R.drawable.ic_error);
                        cid.requestFocus();
                        return;
                    }

                    if (ComplaintId.length() > 0 || StatusDate.length() > 0) {
                        BasePage.toastValidationMessage(ComplaintStatus.this, "Please Remove the value of Complaint ID OR Complaint Date", com.norvalia.R.drawable.ic_error);
                        cid.requestFocus();
                        return;
                    }
                }

                // Date validation runs only when some date text is present, using the
                // "validatebothFromToDate" mode.
                if (StatusDate.length() > 0) {
                    validateDate(ComplaintStatus.this, selectMonth, selectYear, selectDay, month, year, day, "validatebothFromToDate");
                }

                try {

                    // Without a connection no request starts and the check-internet toast is
                    // shown.
                    if (BasePage.isInternetConnected(ComplaintStatus.this)) {

                        Object statusformatteddate = AsyncTaskComplaintStatus.cdate;

                        // The ID and date text are sent as entered, and after the checks above at
                        // most one of them is non-empty. The five trailing strings are field names
                        // handed to the task.
                        AsyncTaskComplaintStatus atu = new AsyncTaskComplaintStatus(ComplaintStatus.this, ComplaintId, StatusDate,
                                new CStatusCallback() {

                                    @Override
                                    public void run(ArrayList<ComplaintStatusGeSe> result) {
                                        // The result list is not used here. On code "0" the report
                                        // screen reads its rows from
                                        // AsyncTaskComplaintStatus.mlistArray. This screen slides
                                        // out and finishes, so the report's back action has to
                                        // start it again.
                                        if (ResponseString.getStcode().equals("0")) {

                                            Intent it = new Intent(ComplaintStatus.this, ComplaintStatusReport.class);
                                            startActivity(it);
                                            overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                            finish();
                                        } else {
                                            BasePage.toastValidationMessage(ComplaintStatus.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                        }

                                    }
                                }, "COMPLAINTID", "COMPLAINTDATE", "COMPLAINTTYPE", "DESCRIPTION", "STATUS");

                        // Starts the request by calling onPreExecute with the label
                        // "GetComplaintStatus".
                        atu.onPreExecute("GetComplaintStatus");
                    } else {
                        BasePage.toastValidationMessage(ComplaintStatus.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    }

                } catch (Exception e) {
                    // Exceptions while creating or starting the request are printed and sent to
                    // Crashlytics, with no message to the user.
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // Members at or above rtlevel get menu_rt; all others get only the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, returns true.
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen is paused.
        closeProgressDialog();
    }
}
