/*
 * Fetches and shows the notification list. After setting up the action bar, it starts an
 * AsyncNotification request only when the device is online. The callback binds the returned
 * strings to the ListView through NewsTickerAdapter. When offline, the list stays empty and no
 * message is shown. Back closes the home drawer if it is open, and otherwise returns to HomePage
 * with CLEAR_TOP. The menu is chosen by member level.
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
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.norvalia.AsyncLib.AsyncNotification;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.NotificationCallback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.adapter.NewsTickerAdapter;

import java.util.ArrayList;

public class NotificationList extends BaseActivity {
    ListView lv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norvalia.R.layout.reportlist);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));

        String text1 = "<font color='#FFFFFF'>" + getResources().getString(com.norvalia.R
                .string.notification_txt)  + "</font>";
        mActionBar.setTitle(Html.fromHtml(text1));

        lv1 = (ListView) findViewById(com.norvalia.R.id.list_report);
        try {
            // When this inherited check returns false, nothing is requested and the user sees no
            // message.
            if (isInternetConnected(NotificationList.this)) {

                // Receives the list for the request. Each call builds a new adapter that replaces
                // any previous one.
                NotificationCallback notificationCallback = new NotificationCallback() {
                    @Override
                    public void run(ArrayList<String> notificationObjects) {
                        NewsTickerAdapter adapter = new NewsTickerAdapter(NotificationList.this,
                                com.calmelix.R.layout.newsticker_list_item, notificationObjects);
                        lv1.setAdapter(adapter);
                    }
                };

                AsyncNotification asyncNotification = new AsyncNotification(NotificationList.this,
                        notificationCallback);
                // This call starts the request, and the results come back through
                // notificationCallback.
                asyncNotification.onPreExecute("GetNotificationsList");
            }
        } catch (Exception e) {
            // A failure while starting the request is printed and logged, and the screen stays
            // open with an empty list.
            e.printStackTrace();
            Crashlytics.logException(e);
        }


    }

    @Override
    public void onBackPressed() {
        // fullLayout is a static field on HomeFragment, so it is null-checked before the drawer
        // state is read.
        if (com.calmelix.fragments.HomeFragment.fullLayout != null
                && com.calmelix.fragments.HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            com.calmelix.fragments.HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            // super.onBackPressed runs first, and then HomePage is started with CLEAR_TOP, which
            // clears any screens above an existing HomePage.
            super.onBackPressed();
            Intent myIntent = new Intent(NotificationList.this, HomePage.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Members at or above rtlevel get menu_rt. Others get only the sign-out menu.
        if(Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions call inherited helpers. Every item, matched or not, returns true.
        if (item.getItemId() == com.calmelix.R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

}
