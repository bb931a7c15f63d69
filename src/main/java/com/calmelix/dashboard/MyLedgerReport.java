/*
 * Shows a read-only list of ledger rows taken from LedgerGeSe's static ledger array, which
 * MyLedger fills after a successful request. The list therefore shows whatever was stored before
 * this screen opened. The action bar colour and title are set here, a menu is picked by member
 * level, and a back press closes the home drawer before leaving.
 */
package com.calmelix.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.LedgerGeSe;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterLedger;
import com.calmelix.fragments.HomeFragment;

public class MyLedgerReport extends BaseActivity {

    RecyclerView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myledger_report);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    MyLedgerReport.this));
        }

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        ab.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.lbl_myledger) + "</font>"));

        lv = (RecyclerView) findViewById(R.id.listLedger);


        // The adapter is built once, from the array's value when onCreate runs.
        AdapterLedger adapterLedger = new AdapterLedger(MyLedgerReport.this,R.layout.ledger_custom_row, LedgerGeSe.getLedgerArray());

        lv.setHasFixedSize(false);
        lv.setLayoutManager(new LinearLayoutManager(MyLedgerReport.this));
        lv.setAdapter(adapterLedger);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Members whose membertype is at or above rtlevel get menu_rt; all others get only the
        // sign-out menu.
        if (Constants.membertype >= Constants.rtlevel)
        {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        }
        else
        {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_signout) {
            logout(MyLedgerReport.this);
        }
        else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(MyLedgerReport.this);
        }
            // Returns true for every item, including items not handled above.
            return true;
    }


    @Override
    public void onBackPressed() {

        // fullLayout is a static drawer on HomeFragment and may be null. If the drawer is open,
        // closing it uses up the back press.
        if (HomeFragment.fullLayout != null) {
            if (HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
                HomeFragment.fullLayout.closeDrawer(Gravity.START);
                return;
            }
        }
        // The caller receives RESULT_OK on every back exit that gets past the drawer check.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeProgressDialog();
    }
}
