/*
 * Shows contact details: mobile, email, site, a three-line address, city and state. onCreate reads
 * them once from ResponseString getters into text views. There are two back paths. The dispatcher
 * callback, also used by the on-screen back card, only finishes the screen. The onBackPressed
 * override first closes the HomeFragment drawer if it is open, and otherwise returns to HomePage.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.fragments.HomeFragment;

public class ContactUsActivity extends BaseActivity {

    /**
     * Values read once in onCreate. A later change in ResponseString does not appear until the
     * screen is created again.
     */
    String cuemail, cusite, cucity, custate, cumobile, cuadd1, cuadd2, cuadd3, mergeAddress;
    TextView cue, cuw, cua, cuc, cus, cum;
    CardView cvBack;
    /**
     * Kept in a field so the back card's listener can call it.
     */
    OnBackPressedCallback onBackPressedCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);

        // Installs the crash handler only when one is not already the default.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(ContactUsActivity.this));
        }

        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Only finishes the screen; unlike onBackPressed below, it does not start
                // HomePage.
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();

        cvBack = (CardView) findViewById(R.id.cv_back);
        cvBack.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });

        cum = (TextView) findViewById(R.id.cumobile);
        cue = (TextView) findViewById(R.id.cuemail);
        cuw = (TextView) findViewById(R.id.cusite);
        cua = (TextView) findViewById(R.id.cuaddress);
        cuc = (TextView) findViewById(R.id.cucity);
        cus = (TextView) findViewById(R.id.custate);

        cumobile = ResponseString.getCUmobile();
        cuemail = ResponseString.getCUemail();
        cusite = ResponseString.getCUsite();
        cuadd1 = ResponseString.getCUadd1();
        cuadd2 = ResponseString.getCUadd2();
        cuadd3 = ResponseString.getCUadd3();
        cucity = ResponseString.getCUcity();
        custate = ResponseString.getCUstate();

        cum.setText(cumobile);
        cue.setText(cuemail);
        cuw.setText(cusite);
        // The address parts are joined one per line. Java string concatenation turns a null part
        // into the text "null", and an empty part leaves a blank line.
        mergeAddress = cuadd1 + "\n" + cuadd2 + "\n" + cuadd3;
        cua.setText(mergeAddress);
        cuc.setText(cucity);
        cus.setText(custate);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // Members at or above rtlevel get menu_rt; all others get only the sign-out menu.
        if (Constants.membertype >= Constants.rtlevel) {

            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        } else {
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        }
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sign-out calls logout and the recharge-status item calls lastRechargeStatus; every item
        // returns true.
        if (item.getItemId() == R.id.action_signout) {
            logout(this);
        } else if (item.getItemId() == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {

        // fullLayout is a static drawer reference on HomeFragment and can be null. In that case
        // the drawer check is skipped and the screen goes straight back to HomePage.
        if (HomeFragment.fullLayout != null) {
            // With the drawer open, back only closes the drawer and this screen stays.
            if (HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
                HomeFragment.fullLayout.closeDrawer(Gravity.START);
            } else {
                // Otherwise the screen finishes and starts HomePage with FLAG_ACTIVITY_CLEAR_TOP,
                // the same as the null branch below.
                finish();
                Intent intent = new Intent(ContactUsActivity.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            finish();
            Intent intent = new Intent(ContactUsActivity.this, HomePage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen is paused.
        closeProgressDialog();
    }
}
