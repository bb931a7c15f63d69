/*
 * Shows a list of three offline bill categories, electricity, gas and internet, and opens the bill
 * form for the one tapped. Each tapped row's label is matched against the string resources, and
 * the matching service id resource is passed to OServicesInput as the ServiceId extra before this
 * screen finishes. onCreate also installs the app's ExceptionHandler as the default uncaught
 * exception handler unless one is already in place. Back returns to HomePage, and the menu depends
 * on member type.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.norvalia.Constants;
import com.calmelix.Beans.listview_data;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.ListviewAdapter;
import com.calmelix.fragments.HomeFragment;

public class OfflineServicesOption extends BaseActivity {
    ListView lv;
    listview_data[] offlineList;
    /**
     * Localized labels read once in onCreate for the list rows; the click handler reads the same
     * resources again rather than these fields.
     */
    String gas, internet, electricity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norvalia.R.layout.reportlist);

        // Installing only when the current default is not already an ExceptionHandler keeps
        // repeated launches from replacing it with a new one each time.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

        if (!(oldHandler instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(OfflineServicesOption.this));
        }

        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(this.getColor(com.norvalia.R.color.statusBarColor)));
        String menutitle = getResources().getString(R.string.offlineservices);
        ab.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + menutitle + "</font>"));

        gas= getResources().getString(R.string.gas);
        electricity= getResources().getString(R.string.electricity);
        internet= getResources().getString(R.string.internet);

        lv = (ListView) findViewById(com.norvalia.R.id.list_report);
        // Display order is electricity, gas, internet; clicks are resolved by label text, not by
        // position, so reordering these rows needs no change in the handler.
        offlineList = new listview_data[]{
                new listview_data(R.drawable.electricity, electricity),
                new listview_data(R.drawable.gas, gas),
                new listview_data(R.drawable.internet, internet),};

        ListviewAdapter adapter = new ListviewAdapter(this, R.layout.listview_item_row, offlineList);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View view, int i, long l) {

                // Each row's root from listview_item_row must be a LinearLayout holding a txtTitle
                // TextView, or these casts fail.
                LinearLayout vwParentRow = (LinearLayout) view;

                TextView child = (TextView) vwParentRow.findViewById(R.id.txtTitle);

                String selectedItemText = child.getText().toString();

                // Text that matches none of the three labels leaves the click with no effect.
                if (selectedItemText.equals(getResources().getString(R.string.gas))) {

                    Intent intent = new Intent(OfflineServicesOption.this, OServicesInput.class);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    // OServicesInput reads this id as offlineServiceid and loads that service's
                    // operators from it.
                    intent.putExtra("ServiceId", getResources().getString(R.string.gasserviceid));
                    startActivity(intent);
                    // Finishing here means back navigation from the form starts this list again
                    // rather than resuming it.
                    finish();

                } else if (selectedItemText.equals(getResources().getString(R.string.electricity))) {

                    Intent intent = new Intent(OfflineServicesOption.this, OServicesInput.class);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    intent.putExtra("ServiceId", getResources().getString(R.string.electricityserviceid));
                    startActivity(intent);
                    finish();
                } else if (selectedItemText.equals(getResources().getString(R.string.internet))) {
                    Intent intent = new Intent(OfflineServicesOption.this, OServicesInput.class);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    intent.putExtra("ServiceId", getResources().getString(R.string.internetserviceid));
                    startActivity(intent);
                    finish();

                }
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        // Same menu choice as the form screen: menu_rt at or above Constants.rtlevel, menu_signout
        // otherwise.
        if (Constants.membertype >= Constants.rtlevel) {
            mi.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            mi.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // Sign-out and last-recharge-status go to inherited helpers; every item returns true.
        if (item.getItemId() == R.id.action_signout) {
            logout(OfflineServicesOption.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(OfflineServicesOption.this);
        }

        return true;
    }

    public void onBackPressed() {
        // An open drawer on HomeFragment's shared layout is closed first; otherwise HomePage is
        // brought up with CLEAR_TOP and this list is finished.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            Intent i = new Intent(this, HomePage.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Calls the inherited closeProgressDialog on every pause.
        super.onPause();
        closeProgressDialog();
    }
}
