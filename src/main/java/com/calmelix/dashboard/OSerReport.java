/*
 * Displays utility service report rows that are already held in the static
 * AsyncOfflineReport.trnreportArray. This screen makes no request of its own. The rows are shown
 * in a RecyclerView with a vertical linear layout. Sign-out is not performed here: a local
 * "drawer_menu" broadcast carrying the logout label hands that action to whichever receiver
 * listens for it. Recharge status is shown through a separately created BasePage.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsyncOfflineReport;
import com.norvalia.BasePage;
import com.norvalia.Constants;
import com.norvalia.SystemBarUtils;
import com.norvalia.location.LocationPermissionActivity;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.adapter.AdapterOfflineReport;

public class OSerReport extends LocationPermissionActivity {
    RecyclerView lv;
    AdapterOfflineReport adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.transactionreport);
        SystemBarUtils.applySystemBarPadding(this);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        ActionBar mActionBar = getSupportActionBar();
        // Requires the theme to supply an action bar, because the result is used without a null
        // check.
        mActionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        // The font tag, parsed by Html.fromHtml, makes the title white.
        String text = "<font color='#FFFFFF'>"
                + getResources().getString(com.calmelix.R.string.utility_service_report) + "</font>";
        mActionBar.setTitle(Html.fromHtml(text));
        lv = (RecyclerView) findViewById(com.calmelix.R.id.listTrnReport);
        // The adapter is given the shared static list, so the screen shows that list's contents as
        // they are when it is created.
        adapter = new AdapterOfflineReport(OSerReport.this, com.calmelix.R.layout.offline_report_row,
                AsyncOfflineReport.trnreportArray);

        // Fixed size is off, so the layout is not assumed constant when items change.
        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only NumberFormatException is caught and logged. The method returns true either way.
        try {
            MenuInflater inflater = getMenuInflater();
            if(Constants.membertype >= Constants.rtlevel) {
                inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            } else {
                inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            }
        } catch (NumberFormatException e) {
            Crashlytics.logException(e);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.calmelix.R.id.action_signout) {
            // The receiver is found only by the "drawer_menu" action string, and it must be
            // registered with LocalBroadcastManager to get this message. The logout label tells it
            // which menu entry to act on.
            Intent drawerMenu = new Intent("drawer_menu");
            drawerMenu.putExtra("menu_name", getResources().getString(com.norvalia.R.string.btn_logout));
            LocalBroadcastManager.getInstance(OSerReport.this).sendBroadcast(drawerMenu);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            // lastRechargeStatus runs on a newly built BasePage, with this activity passed in as
            // the context.
            BasePage bp = new BasePage();
            bp. lastRechargeStatus(OSerReport.this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
