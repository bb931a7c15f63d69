/*
 * Sets a white-titled action bar on the status bar colour, binds newsArray to a ListView through
 * NewsTickerAdapter, and chooses the options menu by member level. Back closes the home drawer if
 * it is open. Otherwise it finishes this screen and starts HomePage with FLAG_ACTIVITY_CLEAR_TOP,
 * so a HomePage already in the task is brought forward and the screens above it are cleared.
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;

import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.adapter.NewsTickerAdapter;

/**
 * Lists the items already held in newsArray, which the home screen's news call fills. This screen
 * fetches nothing, so it shows whatever that shared array holds when the screen is created.
 */
public class NewsTickerActivity extends BaseActivity {
    ListView lv1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norvalia.R.layout.reportlist);


        // The callback is tied to this activity's lifecycle, so it handles back only while the
        // activity is at least started.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // fullLayout is a static field on HomeFragment and can be null, so it is
                        // checked before use.
                        if (com.calmelix.fragments.HomeFragment.fullLayout != null
                                && com.calmelix.fragments.HomeFragment.fullLayout
                                .isDrawerOpen(Gravity.START)) {
                            com.calmelix.fragments.HomeFragment.fullLayout
                                    .closeDrawer(Gravity.START);
                        } else {
                            // HomePage is started after finish(), with the finishing activity's
                            // context.
                            finish();
                            Intent myIntent = new Intent(NewsTickerActivity.this, HomePage.class);
                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(myIntent);
                        }
                    }
                });

        // The crash handler is installed only once per process. If an ExceptionHandler is already
        // the default, it is kept.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler))
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        ActionBar mActionBar = getSupportActionBar();
        // Requires the theme to provide an action bar, because the result of getSupportActionBar
        // is used without a check.
        mActionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));

        // The title is wrapped in a font tag and parsed with Html.fromHtml so it shows in white.
        String text1 = "<font color='#FFFFFF'>" +  getResources().getString(com.calmelix.R.string.news) + "</font>";
        mActionBar.setTitle(Html.fromHtml(text1));

        lv1 = (ListView) findViewById(com.norvalia.R.id.list_report);

        NewsTickerAdapter adapter = new NewsTickerAdapter(NewsTickerActivity.this,
                com.calmelix.R.layout.newsticker_list_item, newsArray);
        lv1.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Members whose level is at or above rtlevel get menu_rt. Everyone else gets only the
        // sign-out menu.
        if(Constants.membertype >= Constants.rtlevel) {
           inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

       // Sign-out and recharge status call inherited helpers. Any other item is still reported as
       // handled, because the method returns true.
       if (item.getItemId() == com.calmelix.R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }


}
