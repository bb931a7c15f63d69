/*
 * Lets the user change a 4-character SMS PIN. The button handler checks both fields against a
 * fixed order of rules, then sends the old and new PIN to the server under the "ChangeSMSPin"
 * action. The current PIN is read from ResponseString before the request. When the server's status
 * code is "0", it is replaced there with the new one, so later changes are checked against it.
 * Back navigation, from the system or from the back card, just finishes the screen, and the
 * options menu depends on member level.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

public class ChangeSmspin extends BaseActivity {

    Button changeButton;
    OnBackPressedCallback onBackPressedCallback;
    CardView cvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changesmspin);
        // Installs the crash handler only when the current default is not already an
        // ExceptionHandler, so reopening this screen does not replace one that is already in
        // place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The enabled callback takes over system back so it only finishes this activity; the back
        // card calls the same callback so both paths behave alike.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

        changeButton = (Button) findViewById(R.id.btn_smspin);

        changeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The fields are looked up on each click and kept final so the network callback
                // and the dialog button can still read and clear them later.
                final EditText smspin = (EditText) findViewById(R.id.oldsmspin);
                final EditText newsmspin = (EditText) findViewById(R.id.newsmspin);
                String oldsmspin = smspin.getText().toString();
                String newpin = newsmspin.getText().toString();

                // Snapshot of the stored current PIN taken before validation; the old-PIN check
                // below compares against this value.
                String smspwd = ResponseString.getSmspwd();

                // Checks run in a fixed order and stop at the first failure: empty old, empty new,
                // wrong length, wrong old PIN, unchanged PIN. Both empty cases show the same
                // message and differ only in which field gets focus.
                if (oldsmspin.length() == 0) {
                    BasePage.toastValidationMessage(ChangeSmspin.this, getResources().getString(com.norvalia.R.string.plsentersmspin), com.norvalia.R.drawable.ic_error);
                    smspin.requestFocus();
                } else if (newpin.length() == 0) {
                    BasePage.toastValidationMessage(ChangeSmspin.this, getResources().getString(com.norvalia.R.string.plsentersmspin), com.norvalia.R.drawable.ic_error);
                    newsmspin.requestFocus();
                } else if ((oldsmspin.length() != 4) || (newpin.length() != 4)) {
                    BasePage.toastValidationMessage(ChangeSmspin.this, getResources().getString(com.norvalia.R.string.plsdigitsmspin), com.norvalia.R.drawable.ic_error);
                    smspin.requestFocus();
                } else {
                    // Exact string match against the stored PIN, so leading or trailing spaces
                    // make it fail.
                    if (!oldsmspin.equals(smspwd)) {
                        BasePage.toastValidationMessage(ChangeSmspin.this, "Please check your Old T PIN", com.norvalia.R.drawable.ic_error);
                        smspin.requestFocus();
                    } else if (newpin.equals(oldsmspin)) {
                        BasePage.toastValidationMessage(ChangeSmspin.this, "New T PIN must not same as Old T PIN", com.norvalia.R.drawable.ic_error);
                        newsmspin.requestFocus();
                    } else {
                        try {
                            if (BasePage.isInternetConnected(ChangeSmspin.this)) {

                                // Runs when the request finishes; status code "0" means success,
                                // and the text shown in both branches comes from
                                // ResponseString.getStmsg().
                                com.norvalia.InterfaceLib.callback callbackListener = new callback() {
                                    @Override
                                    public void run(String result) {

                                        if (ResponseString.getStcode().equals("0")) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ChangeSmspin.this, com.norvalia.R.style.RoundedAlertDialog);
                                            builder.setTitle(R.string.app_name);
                                            builder.setMessage(ResponseString.getStmsg());
                                            builder.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            smspin.setText("");
                                                            newsmspin.setText("");

                                                            smspin.requestFocus();
                                                        }
                                                    });

                                            // The new PIN is read from the field again. It still
                                            // holds the new value because the fields are cleared
                                            // only when OK is pressed, and the stored PIN is
                                            // updated before the dialog appears.
                                            String smspwdp = newsmspin.getText().toString();
                                            ResponseString.setSmspwd(smspwdp);
                                            builder.show();

                                        }
                                        else
                                        {
                                            BasePage.toastValidationMessage(ChangeSmspin.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                };

                                String oldsmspinp = smspin.getText().toString();
                                String newpinp = newsmspin.getText().toString();
                                // The old and new PIN are passed positionally, old first, with the
                                // action name "ChangeSMSPin".
                                new AsyncTaskCommon(ChangeSmspin.this, callbackListener,oldsmspinp,newpinp).onPreExecute("ChangeSMSPin");

                            } else {

                                BasePage.toastValidationMessage(ChangeSmspin.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                            }
                        } catch (Exception e) {
                            // Any exception from the connectivity check or from starting the
                            // request is printed and reported to Crashlytics; the user sees no
                            // message.
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }

                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Members whose level is at least Constants.rtlevel get the menu_rt menu; others get only
        // the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel)
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        else
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only sign-out and recharge status are handled; any other item is still reported as
        // consumed by returning true.
        if (item.getItemId() == R.id.action_signout) {
            logout(ChangeSmspin.this);

        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(ChangeSmspin.this);

        }

        return true;
    }

}
