/*
 * Lets a signed-in user change their login password. onCreate hides the action bar and routes both
 * system Back and the back card to finish. It shows the SMS PIN row only when ResponseString
 * requires it and attaches watchers that warn whenever either password field contains one of the
 * characters in chars. On click the trimmed passwords are stored in fields and validated in order:
 * non-empty, different from each other, old one matching the stored login password, free of the
 * disallowed characters, then the PIN if required. If online it starts AsyncTaskCommon with
 * "ChangePassword", and on a success status the dialog's OK button logs the user out.
 */
package com.calmelix.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

public class ChangePwd extends BaseActivity {

    Button changeButton;
    CardView cvBack;
    /**
     * Set from the trimmed field text on each click and then passed to the request.
     */
    String oldPassword, newPassword;
    EditText oldpwd, newpwd, smspin;
    RelativeLayout rlSmsPin;
    /**
     * The disallowed characters, shared by both text watchers and the click-time checks.
     */
    char[] chars;
    OnBackPressedCallback onBackPressedCallback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwd);
        // This is filled before the watchers are attached, because they read it on every
        // keystroke.
        chars=new char[]{0x0027, 0x0022, 0x0020};
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Enabled from the start, so Back always finishes this screen; the back card calls the
        // same handler, so both exits behave alike.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(view -> onBackPressedCallback.handleOnBackPressed());

        oldpwd = (EditText) findViewById(R.id.oldpwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
        changeButton = (Button) findViewById(R.id.btn_pwd);
        smspin = (EditText) findViewById(R.id.smspin);
        rlSmsPin= (RelativeLayout) findViewById(R.id.rl_sms_pin);

        //chk smspin
        if (ResponseString.getRequiredSmsPin()) {
            rlSmsPin.setVisibility(View.VISIBLE);
        } else {
            rlSmsPin.setVisibility(View.GONE);
        }

        oldpwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Boolean b=false;
                String text=s.toString();
                // The bound of 3 ties this loop to chars having exactly three entries; a shorter
                // array would throw here.
                for(int i=0; i<3; i++)
                {
                    if(text.contains(Character.toString(chars[i])))
                    {
                        b=true;
                    }
                }
                // The warning repeats on each edit while a disallowed character remains, but the
                // text is neither blocked nor changed; rejection happens only at submit.
                if(b==true)
                {
                    toastValidationMessage(ChangePwd.this, getResources().getString(R.string.pwd_errormsg),com.norvalia.R.drawable.ic_error);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newpwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Boolean b=false;
                String text=s.toString();
                for (char specialChar : chars) {
                    if (text.contains(Character.toString(specialChar))) {
                        b = true;
                    }
                }
                if(b==true)
                {
                    toastValidationMessage(ChangePwd.this, getResources().getString(R.string.pwd_errormsg),com.norvalia.R.drawable.ic_error);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimming happens before every check and before sending, so leading or trailing
                // whitespace never reaches the comparison or the server.
                ChangePwd.this.oldPassword = ChangePwd.this.oldpwd.getText().toString().trim();
                ChangePwd.this.newPassword = ChangePwd.this.newpwd.getText().toString().trim();

                if (oldPassword.isEmpty()) {
                    toastValidationMessage(ChangePwd.this, getResources().getString(R.string.entrPassword),com.norvalia.R.drawable.ic_error);
                    oldpwd.requestFocus();
                    return;
                } else if (newPassword.isEmpty()) {
                    toastValidationMessage(ChangePwd.this, getResources().getString(R.string.entrPassword),com.norvalia.R.drawable.ic_error);
                    newpwd.requestFocus();
                    return;
                } else if (newPassword.equals(oldPassword)) {
                    toastValidationMessage(ChangePwd.this, "New Password must not same as Old Password",com.norvalia.R.drawable.ic_error);
                    newpwd.requestFocus();
                    return;
                } else if (!oldPassword.equals(ResponseString.getLoginPassword())) {
                    toastValidationMessage(ChangePwd.this, "Please Enter Correct Old Password",com.norvalia.R.drawable.ic_error);
                    oldpwd.requestFocus();
                    return;
                }
                // The old password is scanned too; since it already equals the stored login
                // password, this fails only when that stored value contains one of the characters.
                if (newPassword.length()>0) {
                    for (char specialChar : chars) {
                        if (oldPassword.contains(Character.toString(specialChar))) {
                            toastValidationMessage(ChangePwd.this, getResources().getString(R.string.pwd_errormsg),com.norvalia.R.drawable.ic_error);
                            return;
                        }
                    }
                }
                // The first disallowed character found in the new password rejects it with the
                // same message the watcher shows.
                if (newPassword.length()>0) {
                    for (char specialChar : chars) {
                        if (newPassword.contains(Character.toString(specialChar))) {
                            toastValidationMessage(ChangePwd.this, getResources().getString(R.string.pwd_errormsg),com.norvalia.R.drawable.ic_error);
                            return;
                        }
                    }
                }
                if (ResponseString.getRequiredSmsPin()) {
                    // Unlike the passwords, the PIN is taken untrimmed.
                    String smsPin = smspin.getText().toString();
                    if (!checkSMSPin(ChangePwd.this, smsPin)) {
                        toastValidationMessage(ChangePwd.this, ErrorSMSPin,com.norvalia.R.drawable.ic_error);
                        smspin.requestFocus();
                        return;
                    }
                }
                try {
                    if (isInternetConnected(ChangePwd.this)) {
                        callback cb = new callback() {
                            @Override
                            public void run(String result) {
                                // The callback ignores its result argument and reads the status
                                // left in ResponseString, where "0" means success.
                                if (ResponseString.getStcode().equals("0")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            ChangePwd.this, com.norvalia.R.style.RoundedAlertDialog);

                                    builder.setTitle(R.string.app_name);
                                    builder.setMessage(ResponseString.getStmsg());
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Logging out on OK makes the user sign in again with
                                            // the new password.
                                            logout(ChangePwd.this);
                                        }
                                    });

                                    builder.show();
                                } else {
                                    // On failure the server's message is shown and the form is
                                    // left as it is, so the user can retry.
                                    toastValidationMessage(ChangePwd.this, ResponseString.getStmsg(),com.norvalia.R.drawable.ic_error);
                                }
                            }
                        };
                        // These locals shadow the fields and take the trimmed copies that were
                        // validated.
                        String oldpwd = ChangePwd.this.oldPassword;
                        String newpwd = ChangePwd.this.newPassword;
                        // The old and new passwords go to the task in that order, and cb receives
                        // the outcome.
                        AsyncTaskCommon task = new AsyncTaskCommon(ChangePwd.this, cb, oldpwd, newpwd);
                        task.onPreExecute("ChangePassword");
                    } else {
                        toastValidationMessage(ChangePwd.this, getResources().getString(com.norvalia.R.string.checkinternet),com.norvalia.R.drawable.ic_error);
                    }
                } catch (Exception ex) {
                    // A failure while starting the request is printed and sent to Crashlytics; the
                    // user sees no message.
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }
            }
        });
    }
}
