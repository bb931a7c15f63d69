/*
 * Shows the ledger rows held in the static AsynctaskLedger.ledgerArray as a vertical list, so a
 * ledger request must have filled that array before this screen starts. The options menu depends
 * on the member type. Back either closes the home drawer or returns to HomePage.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskLedger;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterLedger;
import com.calmelix.fragments.HomeFragment;

public class MemberLedgerReport extends BaseActivity {
    RecyclerView rvLedger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberledger_report);
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(currentHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        rvLedger = findViewById(R.id.listmLedger);
        // The adapter gets the shared static array directly, so the rows shown are those of the
        // most recent ledger request.
        AdapterLedger adapter = new AdapterLedger(MemberLedgerReport.this, R.layout.ledger_custom_row, AsynctaskLedger.ledgerArray);
        rvLedger.setHasFixedSize(false);
        rvLedger.setLayoutManager(new LinearLayoutManager(this));
        rvLedger.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        // Member types at or above Constants.rtlevel get menu_rt, and lower types get
        // menu_signout.
        if(Constants.membertype>= Constants.rtlevel) {
            menuInflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        }
        else
        {
            menuInflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only sign-out and recharge status do anything. Every item returns true, so other items
        // are consumed without an action.
        int id = item.getItemId();

        if (id == R.id.action_signout) {
            logout(this);
        }
        else if (id == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer in the home layout is closed first, and back goes no further on that
        // press.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        }
        else
        {

            Intent intent = new Intent(this,HomePage.class);
            // CLEAR_TOP brings an existing HomePage forward and removes the activities stacked
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Dismisses any progress dialog still showing when the screen is paused.
        closeProgressDialog();

    }
}
