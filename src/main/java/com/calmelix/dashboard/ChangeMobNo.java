/*
 * Lets a signed-in user replace their registered mobile number. onCreate keeps any crash handler
 * already installed and styles the action bar. It shows the SMS PIN field only when ResponseString
 * asks for one, then wires the change button. On click the inputs are checked in a fixed order,
 * against each other and against the number cached in ResponseString. Only when all checks pass
 * and the device is online does it start AsyncTaskCommon with "ChangeMobileNo", whose callback
 * reads the outcome from ResponseString. On success it updates the cached number and the local
 * chat table, then shows a dialog that clears the form on OK.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeMobNo extends BaseActivity {

    Button changeButton;
    EditText newmobno, oldmobno, smspin;
    DatabaseHelper umobno;
    TextInputLayout smspin_textInputLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changemobno);
        // A default handler that is already an ExceptionHandler, whether set by this or another
        // screen, is kept rather than replaced by a new one.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this, "ChangeMobileNo"));
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        // The title is wrapped in a font tag and parsed with Html.fromHtml so that it renders
        // white on the status-bar-coloured bar.
        String title = "<font color='#FFFFFF'>" + this.getResources().getString(R.string.changemobileno) + "</font>";
        actionBar.setTitle(Html.fromHtml(title));

        changeButton = (Button) findViewById(R.id.btn_changemobno);
        smspin = (EditText) findViewById(R.id.smspin);
        oldmobno = (EditText) findViewById(R.id.oldmobno);
        newmobno = (EditText) findViewById(R.id.newmobno);
        smspin_textInputLayout = (TextInputLayout) findViewById(R.id.changemob_smspin);
        umobno = new DatabaseHelper(this);

        //chk smspin
        if (ResponseString.getRequiredSmsPin()) {
            smspin_textInputLayout.setVisibility(View.VISIBLE);
            smspin.setVisibility(View.VISIBLE);
        } else {
            smspin_textInputLayout.setVisibility(View.GONE);
            smspin.setVisibility(View.GONE);
        }

        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String oldmob = oldmobno.getText().toString();
                String newmob = newmobno.getText().toString();
                String smsPin = smspin.getText().toString();
                ResponseString.getSmspwd();
                // The typed old number must equal this session value exactly; no trimming or
                // formatting is applied to either side.
                String old_mobno = ResponseString.getMobno();
                // Checks run in this order and stop at the first failure. For example, old
                // "9876543210" and new "98765" pass the empty and equality checks, then fail the
                // length check with focus on the new field.
                if (oldmob.length() == 0) {
                    toastValidationMessage(ChangeMobNo.this, getResources().getString(com.norvalia.R.string.plsentermobno),com.norvalia.R.drawable.ic_error);
                    oldmobno.requestFocus();
                } else if (newmob.length() == 0) {
                    toastValidationMessage(ChangeMobNo.this, getResources().getString(com.norvalia.R.string.plsentermobno),com.norvalia.R.drawable.ic_error);
                    newmobno.requestFocus();
                } else if (newmob.equals(oldmob)) {
                    toastValidationMessage(ChangeMobNo.this, "New Mobile No must not same as Old Mobile No",com.norvalia.R.drawable.ic_error);
                } else if (newmob.length() != 10 || oldmob.length() != 10) {
                    toastValidationMessage(ChangeMobNo.this, getResources().getString(com.norvalia.R.string.plsenterdigitmobno),com.norvalia.R.drawable.ic_error);
                    newmobno.requestFocus();
                } else if (!oldmob.equals(old_mobno)) {
                    toastValidationMessage(ChangeMobNo.this, getResources().getString(R.string.plsenteroldmobcorrect),com.norvalia.R.drawable.ic_error);
                    oldmobno.requestFocus();
                } else if ((ResponseString.getRequiredSmsPin()) && (!checkSMSPin(ChangeMobNo.this, smsPin))) {
                    toastValidationMessage(ChangeMobNo.this, ErrorSMSPin,com.norvalia.R.drawable.ic_error);
                    smspin.requestFocus();
                } else {
                    try {
                        if (isInternetConnected(ChangeMobNo.this)) {

                            // The callback ignores its result argument and decides from the status
                            // code left in ResponseString by the request, where "0" means success.
                            callback cb = new callback() {

                                @Override
                                public void run(String result) {

                                    if (ResponseString.getStcode().equals("0")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                                ChangeMobNo.this, com.norvalia.R.style.RoundedAlertDialog);

                                        builder.setTitle(R.string.app_name);
                                        builder.setMessage(ResponseString.getStmsg());
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {

                                                oldmobno.setText("");
                                                newmobno.setText("");
                                                if (ResponseString.getRequiredSmsPin()) {
                                                    smspin.setText("");
                                                }
                                                oldmobno.requestFocus();
                                            }
                                        });

                                        // These calls read the edit texts while they still hold
                                        // the submitted numbers; the OK handler empties them only
                                        // later, so moving this into that handler would store
                                        // empty strings.
                                        ResponseString.setMobno(newmobno.getText().toString());
                                        // The arguments go in the order table, new number, old
                                        // number.
                                        umobno.updateMobno(DatabaseHelper.sqtable_OldChat, newmobno.getText().toString(), oldmobno.getText().toString());
                                        builder.show();
                                    } else {
                                        toastValidationMessage(ChangeMobNo.this, ResponseString.getStmsg(),com.norvalia.R.drawable.ic_error);
                                    }
                                }
                            };
                            // These are the values that just passed validation, read again from
                            // the same fields.
                            String oldmobno1 = oldmobno.getText().toString();
                            String newmobno1 = newmobno.getText().toString();
                            AsyncTaskCommon task = new AsyncTaskCommon(ChangeMobNo.this, cb, oldmobno1, newmobno1);
                            // The request is started by calling onPreExecute with the operation
                            // name, and cb receives the outcome.
                            task.onPreExecute("ChangeMobileNo");
                        } else {
                            toastValidationMessage(ChangeMobNo.this, getResources().getString(com.norvalia.R.string.checkinternet),com.norvalia.R.drawable.ic_error);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Crashlytics.logException(ex);
                    }
                }

            }

        });

    }

    /**
     * Members whose level is at or above Constants.rtlevel get the menu_rt menu; everyone else
     * gets only the sign-out menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            if (Constants.membertype >= Constants.rtlevel) {
                inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            } else {
                inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            }
        } catch (NumberFormatException ex) {
            Toast.makeText(this, this.getResources().getString(com.norvalia.R.string.numberformaterror), Toast.LENGTH_LONG).show();
            Crashlytics.logException(ex);
        }
        // Returning true in every case makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_signout) {
            logout(ChangeMobNo.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(ChangeMobNo.this);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // fullLayout is static and may be null if the home fragment never set it; when the drawer
        // is open, Back only closes it.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            // Otherwise settingList is started explicitly before this screen finishes, so Back
            // lands on the settings list.
            Intent in = new Intent(getApplicationContext(), settingList.class);
            startActivity(in);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is closed when the screen goes to the background, so it doesn't stay
        // up over another screen.
        closeProgressDialog();
    }

}
