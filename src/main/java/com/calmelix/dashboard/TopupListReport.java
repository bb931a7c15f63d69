/*
 * An activity that shows a top-up list and outstanding total already held in AsynctaskTopupList's
 * static fields; it makes no request of its own. It gives the action bar the status-bar color and
 * a white title, and chooses its menu by member level. Back either closes the home drawer or
 * returns to HomePage.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupList;
import com.norvalia.Constants;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTopupList;
import com.calmelix.fragments.HomeFragment;

public class TopupListReport extends BaseActivity {
    RecyclerView lv;
    TextView moutstanding;
    AdapterTopupList mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topupreceivelistreport);
        // Installs the app's uncaught-exception handler unless one of that type is already the
        // default.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        ActionBar bar = getSupportActionBar();

        bar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        // The title is wrapped in a font tag and rendered by Html.fromHtml so it shows in white.
        bar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(R.string.topuplist) + "</font>"));
        moutstanding = findViewById(R.id.txt_outstanding);
        // The outstanding text is set before the list check, so it appears even when no list is
        // available.
        moutstanding.setText(AsynctaskTopupList.totaloutstanding);
        lv = findViewById(R.id.listTopupReceiveReport);
        // With no stored list the screen keeps an empty list and no adapter is attached.
        if (AsynctaskTopupList.listArray == null) {
            return;
        }
        mAdapter = new AdapterTopupList(this, R.layout.card_item_topuplist, AsynctaskTopupList.listArray);
        lv.setHasFixedSize(false);
        lv.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            MenuInflater inflater = getMenuInflater();
            // Members whose type is at or above rtlevel get menu_rt; all others get the sign-out
            // menu.
            if (Constants.membertype >= Constants.rtlevel) {
                inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            } else {
                inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
            }

        } catch (NumberFormatException ex) {
            Crashlytics.logException(ex);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true whether or not it matched, so none is passed on to the
        // superclass.
        if (item.getItemId() == R.id.action_signout) {
            logout(TopupListReport.this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(TopupListReport.this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The drawer belongs to HomeFragment's static layout, which is null when no home fragment
        // has set it.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(GravityCompat.START)) {
            HomeFragment.fullLayout.closeDrawer(GravityCompat.START);
        } else {
            finish();
            final Intent intent = new Intent(TopupListReport.this, HomePage.class);
            // CLEAR_TOP removes any activities that sit above an existing HomePage in the task
            // instead of stacking another copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The base class's progress dialog is closed on every pause.
        closeProgressDialog();
    }
}
