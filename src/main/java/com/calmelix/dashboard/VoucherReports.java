/*
 * Lists the voucher rows already held in the static AsynctaskVoucher.voucherArray; this screen
 * fetches nothing itself. It keeps the activity_name extra it received and passes it back when it
 * returns to VoucherReportsInput. The menu and pause handling follow the same rules as the voucher
 * entry screen.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;

import com.norvalia.AsyncLib.AsynctaskVoucher;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterVoucherReport;
import com.calmelix.fragments.HomeFragment;

public class VoucherReports extends BaseActivity {

    AdapterVoucherReport madapter;
    ListView lv;
    String activity_name=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.voucherreports);

        // Installs the crash handler only if none of that type is already set, so repeated
        // launches do not replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler()
                instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar ab = getSupportActionBar();
        ColorDrawable colorDrawable
                = new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor));
        ab.setBackgroundDrawable(colorDrawable);

        // Wraps the title in a white font tag so that it shows in white on the status-bar-coloured
        // action bar.
        String htmlString="<font color='#FFFFFF'>"+ getResources().getString(R.string.txt_vouchersummary) +"</font>";

        ab.setTitle(Html.fromHtml(htmlString));

        activity_name=(String) getIntent().getStringExtra("activity_name");
        lv=(ListView)findViewById(R.id.listVoucher);
        // The adapter is built from the static array as it is at creation time.
        madapter= new AdapterVoucherReport(this, R.layout.voucher_custom_row, AsynctaskVoucher.voucherArray);
        lv.setAdapter(madapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        android.view.MenuInflater inflater = getMenuInflater();
        // Members whose type is at or above rtlevel get the menu with the recharge-status action.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            return true;
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);


        }


        return true;
    }

    @Override
    public void onBackPressed() {
        // An open home drawer is closed first; otherwise back returns to the input screen with
        // FLAG_ACTIVITY_CLEAR_TOP and the same activity_name.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent n = new Intent(VoucherReports.this, VoucherReportsInput.class);
            n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            n.putExtra("activity_name",activity_name);
            startActivity(n);
            finish();
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closes any leftover progress dialog when the screen is paused.
        closeProgressDialog();
    }




}
