/*
 * Displays the transaction status rows loaded by the previous screen, reading them from
 * AsynctaskTrnStatus's static trnreportArray into a RecyclerView. The action bar is recolored and
 * titled. The options menu is chosen from the Constants values set by TransactionStatus. Back
 * first closes the home drawer if it is open, and otherwise returns to TransactionStatus.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTrnStatus;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTrnReport;
import com.calmelix.fragments.HomeFragment;

public class TransactionStatusReport extends BaseActivity {
    RecyclerView lv;
    AdapterTrnReport adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionreport);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(this.getColor(com.norvalia.R.color.statusBarColor)));
        // The title is wrapped in an HTML font tag so it renders in white on the recolored bar.
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" +  this.getResources().getString(com.norvalia.R.string.trnstatus) + "</font>"));
        lv = (RecyclerView)findViewById(R.id.listTrnReport);
        // Uses the array filled by the status request; this screen does no fetching of its own.
        adapter = new AdapterTrnReport(TransactionStatusReport.this, com.norvalia.R.layout.trnreport_custom_row, AsynctaskTrnStatus.trnreportArray);
        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();

        // Relies on the member type and RT level that TransactionStatus parsed; nothing is parsed
        // here.
        if (Constants.membertype >= Constants.rtlevel) {
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }

        return true;
    }


    @Override
    public void onBackPressed() {

        // HomeFragment.fullLayout is a static drawer reference that may be null; when the drawer
        // is open, this back press only closes it.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // TransactionStatus finished itself when it opened this screen, so it is started again
        // before super.onBackPressed finishes this one.
        Intent intent = new Intent(TransactionStatusReport.this, TransactionStatus.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();




    }
    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }
}
