/*
 * Shows complaint-status rows in a RecyclerView. The rows come from the static
 * AsyncTaskComplaintStatus.mlistArray, and ComplaintStatus opens this screen only after its
 * request returns status code "0". Back returns to ComplaintStatus.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsyncTaskComplaintStatus;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterComplaintStatus;

public class ComplaintStatusReport extends BaseActivity {

    RecyclerView lv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_statusreport);

        // Installs the crash handler only when one is not already the default.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ComplaintStatusReport.this));
        }
        // Back starts ComplaintStatus with FLAG_ACTIVITY_CLEAR_TOP and then finishes this screen.
        // ComplaintStatus finished itself when it opened this screen, so it has to be started
        // again here.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                Intent it = new Intent(ComplaintStatusReport.this, ComplaintStatus.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        CardView cv_back = (CardView) findViewById(R.id.cv_back);
        cv_back.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();


        lv = (RecyclerView) findViewById((R.id.listComplaintStatus));

        // The adapter receives the static list directly and the complaint_status_custom_row
        // layout. setHasFixedSize(false) lets the RecyclerView re-measure itself when its content
        // changes.
        AdapterComplaintStatus adapter = new AdapterComplaintStatus(ComplaintStatusReport.this,R.layout.complaint_status_custom_row,AsyncTaskComplaintStatus.mlistArray);
        lv.setHasFixedSize(false);
        lv.setAdapter(adapter);



    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen is paused.
        closeProgressDialog();
    }
}
