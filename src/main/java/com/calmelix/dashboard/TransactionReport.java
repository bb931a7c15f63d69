package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTrnReports;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTrnReport;

public class TransactionReport extends BaseActivity {
    RecyclerView lv;
    AdapterTrnReport adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreport);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TransactionReport.this));
        }

        // Back goes to HomePage, whose Reports tab hosts the TransactionReportInput fragment,
        // clearing the screens above it, and then finishes this one.
        OnBackPressedCallback callback = new OnBackPressedCallback(true ) {
            @Override
            public void handleOnBackPressed() {
                Intent i = new Intent(TransactionReport.this, HomePage.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                TransactionReport.this.finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this , callback);


        CardView btnback = findViewById(R.id.cv_back);

        // The on-screen back card runs the same path as the system back action.
        btnback.setOnClickListener(view -> callback.handleOnBackPressed());


        lv = (RecyclerView) findViewById(R.id.listTrnReport);

        // Rows come from the static AsynctaskTrnReports.trnreportArray. This screen does no
        // fetching of its own.
        adapter = new AdapterTrnReport(TransactionReport.this, com.norvalia.R.layout.trnreport_custom_row, AsynctaskTrnReports.trnreportArray);
        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(TransactionReport.this));
        lv.setAdapter(adapter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Close the progress dialog on pause so it doesn't stay attached once the screen leaves
        // the front.
        closeProgressDialog();
    }

}
