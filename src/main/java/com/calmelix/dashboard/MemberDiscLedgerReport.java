/*
 * Lists member discount ledger rows in a RecyclerView, taking whatever AsynctaskLedger.ledgerArray
 * holds when the screen is created; it fetches nothing itself. Its options menu and back handling
 * send the user to other dashboard actions or to HomePage.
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

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterLedger;
import com.calmelix.fragments.HomeFragment;

public class MemberDiscLedgerReport extends BaseActivity {
    RecyclerView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger_report);

        // Initialize CrashHandler
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        // An existing ExceptionHandler is kept, so reopening this screen does not replace it with
        // one bound to this activity.
        if (!(oldHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(
                    new ExceptionHandler(MemberDiscLedgerReport.this));
        }

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.lbl_memberdiscledger) + "</font>"));

        lv = findViewById(R.id.listmLedger);

        // The adapter is given the static list, so the rows are the results of the last ledger
        // request; an empty list gives an empty screen.
        AdapterLedger adapter = new AdapterLedger(MemberDiscLedgerReport.this, R.layout.ledger_custom_row, AsynctaskLedger.ledgerArray);
        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // Members whose type is at or above rtlevel get menu_rt, which carries the recharge status
        // item handled below; others get menu_signout.
        if (Constants.membertype >= Constants.rtlevel)
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        else
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_signout) {
            logout(MemberDiscLedgerReport.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(MemberDiscLedgerReport.this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes HomeFragment's drawer if it is open. Otherwise it returns to HomePage
        // with CLEAR_TOP, which removes activities above an existing HomePage, and finishes this
        // screen.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent intent = new Intent(MemberDiscLedgerReport.this, HomePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog when the screen leaves the foreground, so it is not left
        // showing.
        closeProgressDialog();
    }
}
