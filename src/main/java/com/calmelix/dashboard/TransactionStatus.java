/*
 * Looks up one transaction's status by either its transaction number or the customer's mobile
 * number and, on success, opens TransactionStatusReport to list it. The button handler checks that
 * exactly one field is filled, checks connectivity, then starts AsynctaskTrnStatus, whose callback
 * branches on the shared response status code. Results travel through the task's static
 * trnreportArray, which the report screen reads. Back, from the system or the on-screen back card,
 * returns to HomePage. The options menu parses the member type and RT level into Constants, and
 * TransactionStatusReport reuses those values.
 */
package com.calmelix.dashboard;

import android.content.Intent;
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

import com.norvalia.AsyncLib.AsynctaskTrnStatus;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.TrnStatusCallback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;

import java.util.ArrayList;

public class TransactionStatus extends BaseActivity {
    Button trnstatus_btn;
    EditText trnno, custmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionstatus);

        // Installs the crash handler only if the default is not already one, so repeated creation
        // keeps a single handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(TransactionStatus.this, HomePage.class);
                // CLEAR_TOP removes the activities above an existing HomePage in the task instead
                // of stacking another copy, and finish drops this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(v -> {
            // The back card calls the same callback, so both back paths behave identically.
            callback.handleOnBackPressed();
        });


        trnno = findViewById(R.id.trnno);
        custmob = findViewById(R.id.trn_custMob);
        trnstatus_btn = findViewById(R.id.btn_trnstatus);

        trnstatus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String srvid, cusotmob;
                srvid = trnno.getText().toString();
                cusotmob = custmob.getText().toString();

                // Exactly one of transaction number or customer mobile must be given
                if (!srvid.isEmpty() && !cusotmob.isEmpty()) {
                    BasePage.toastValidationMessage(TransactionStatus.this, getResources().getString(R.string.plsenterone), com.norvalia.R.drawable.ic_error);
                    return;

                } else if (srvid.isEmpty() && cusotmob.isEmpty()) {
                    BasePage.toastValidationMessage(TransactionStatus.this, getResources().getString(R.string.plsenteranyone), com.norvalia.R.drawable.ic_error);
                    return;
                }
                try {
                    if (BasePage.isInternetConnected(TransactionStatus.this)) {

                        TrnStatusCallback cbR = new TrnStatusCallback() {
                            public void run(ArrayList<TrnReportStatusGeSe> result) {
                                // "0" is the success code; this screen finishes after opening the
                                // report, so the report's back handling must start it again.
                                if (ResponseString.getStcode().equals("0")) {
                                    Intent intent = new Intent(TransactionStatus.this, TransactionStatusReport.class);
                                    startActivity(intent);
                                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                    finish();
                                } else {
                                    BasePage.toastValidationMessage(TransactionStatus.this, getResources().getString(R.string.trnnotfound), com.norvalia.R.drawable.ic_error);
                                }
                            }
                        };

                        // Both values are sent, and by the checks above exactly one of them is
                        // non-empty.
                        String strsrvid = trnno.getText().toString();
                        String strcustmb = custmob.getText().toString();
                        AsynctaskTrnStatus object = new AsynctaskTrnStatus(TransactionStatus.this, cbR, strsrvid, strcustmb, "TRNNO", "TRNDATE", "CUSTOMERMOBILE", "AMOUNT", "STATUSTEXT", "SERVICENAME", "SERVICEID", "SERVICETYPE", "OPRID");
                        object.onPreExecute("GetTransactionStatus");
                    } else {
                        BasePage.toastValidationMessage(TransactionStatus.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Both values are parsed into shared Constants fields that TransactionStatusReport
            // reads without parsing; if either parse throws, no menu is inflated, and a failure on
            // the RT level leaves the new member type stored.
            Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
            Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            MenuInflater menuInflater = getMenuInflater();
            // A member type at or above the RT level gets menu_rt; a lower one gets menu_signout.
            if (Constants.membertype >= Constants.rtlevel) {
                menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            } else {
                menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            }
            return true;
        } catch (NumberFormatException ex) {
            Crashlytics.logException(ex);
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        // Returns true for every item, including ones neither branch handles.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }
}
