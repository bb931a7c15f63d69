/*
 * Shows the settings screen as a list of five rows that open the profile, mobile number, password
 * and SMS PIN screens, or a theme dialog. onCreate first copies the member type and RT level from
 * ResponseString into Constants. Comparing those two values chooses the list branch and, in
 * onCreateOptionsMenu, whether the RT menu or the sign-out menu is inflated. A row click is routed
 * by matching its shown title against the same string resources used to build the rows.
 */
package com.calmelix.dashboard;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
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

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.crashlytics.android.Crashlytics;
import com.calmelix.Beans.listview_data;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.adapter.ListviewAdapter;
import com.calmelix.fragments.HomeFragment;

public class settingList extends BaseActivity {
    String smspin, changepwd, changetheme, change_mobileno,mydetails;
    ListView lv;
    /**
     * Adapter rows, each pairing an icon with a title. The title text is what the click handler
     * compares to pick a destination.
     */
    listview_data settingList[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norvalia.R.layout.reportlist);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so this screen needs a theme that
        // provides an action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getResources().getString(com.norvalia.R.string.setting) + "</font>"));

        try {
            // Both strings are parsed only when both are non-empty. If rtlevel is not numeric,
            // membertype may already be updated while rtlevel keeps its old value; the error is
            // logged to Crashlytics.
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        // Titles are read once here; the click handler reads the same resources again for
        // matching, so both sides always use the same text.
        smspin = getResources().getString(com.calmelix.R.string.txt_changesmspin);
        changepwd = getResources().getString(com.calmelix.R.string.txt_changepwd);
        change_mobileno = getResources().getString(com.calmelix.R.string.changemobileno);
        changetheme = getResources().getString(com.calmelix.R.string.changetheme);
        mydetails = getResources().getString(com.norvalia.R.string.mydetails);
        lv = (ListView) findViewById(com.norvalia.R.id.list_report);
        // For example, membertype 3 against rtlevel 2 takes the first branch, where the theme flag
        // "1" then picks one of the two arrays.
        if (Constants.membertype >= Constants.rtlevel) {

            if(ResponseString.getThemeRequired().equals("1")) {
                settingList = new listview_data[]{
                        new listview_data(com.calmelix.R.drawable.mydetails, mydetails),
                        new listview_data(com.calmelix.R.drawable.changemoborange, change_mobileno),
                        new listview_data(com.calmelix.R.drawable.changepassword, changepwd),
                        new listview_data(com.calmelix.R.drawable.changesmspin, smspin),
                        new listview_data(com.calmelix.R.drawable.chngetheme, changetheme)
                };
            }else {
                settingList = new listview_data[]{
                        new listview_data(com.calmelix.R.drawable.mydetails, mydetails),
                        new listview_data(com.calmelix.R.drawable.changemoborange, change_mobileno),
                        new listview_data(com.calmelix.R.drawable.changepassword, changepwd),
                        new listview_data(com.calmelix.R.drawable.changesmspin, smspin),
                        new listview_data(com.calmelix.R.drawable.chngetheme, changetheme)
                };
            }
        } else {
            settingList = new listview_data[]{
                    new listview_data(com.calmelix.R.drawable.mydetails, mydetails),
                    new listview_data(com.calmelix.R.drawable.changemoborange, change_mobileno),
                    new listview_data(com.calmelix.R.drawable.changepassword, changepwd),
                    new listview_data(com.calmelix.R.drawable.changesmspin, smspin),
                    new listview_data(com.calmelix.R.drawable.chngetheme, changetheme)
            };
        }
        ListviewAdapter adapter = new ListviewAdapter(this, com.calmelix.R.layout.listview_item_row, settingList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Casting the row to LinearLayout requires listview_item_row to have a
                // LinearLayout root that contains txtTitle.
                LinearLayout layout1 = (LinearLayout) view;
                TextView txtView = (TextView) layout1.findViewById(com.calmelix.R.id.txtTitle);


                String Item = txtView.getText().toString();
                // Routing depends on title text, so every title must stay distinct and equal to
                // what onCreate placed in the list.
                if (Item.equals(getResources().getString(com.calmelix.R.string.txt_changepwd))) {
                    Log.d("Item3 ", "" + Item);
                    Intent i = new Intent(settingList.this, ChangePwd.class);
                    startActivity(i);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    // Each screen change finishes this list, so it is not left beneath the new
                    // screen.
                    finish();
                } else if (Item.equals(getResources().getString(com.calmelix.R.string.txt_changesmspin))) {
                    Log.d("Item2 ", "" + Item);
                    Intent i1 = new Intent(settingList.this, ChangeSmspin.class);
                    startActivity(i1);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    finish();
                } else if(Item.equals(getResources().getString(com.calmelix.R.string.changemobileno))){
                    Intent i3 = new Intent(settingList.this, ChangeMobNo.class);
                    startActivity(i3);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    finish();
                } else if (Item.equals(getResources().getString(com.calmelix.R.string.changetheme))) {
                    // The theme change opens as a dialog over this list, and the list is not
                    // finished.
                    FragmentManager fragmentManager = getFragmentManager();
                    CustomDialogActivity dialog = new CustomDialogActivity();
                    dialog.show(fragmentManager, "dialog");

                } else if (Item.equals(getResources().getString(com.norvalia.R.string.mydetails))) {
                    Intent i4 = new Intent(settingList.this, MyProfileActivity.class);
                    startActivity(i4);
                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                    finish();

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Uses the same membertype and rtlevel comparison as the list, so the menu matches the
        // branch chosen in onCreate.
        if (Constants.membertype >= Constants.rtlevel) {
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.calmelix.R.id.action_signout) {
            logout(this);

        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);

        }
        // Returns true for every item, including ones that match neither id.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes HomeFragment's drawer if it exists and is open. Only otherwise does it
        // leave for HomePage, with CLEAR_TOP reusing an existing HomePage.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            finish();
            Intent homepage = new Intent(this, HomePage.class);
            homepage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homepage);
        }

    }
}
