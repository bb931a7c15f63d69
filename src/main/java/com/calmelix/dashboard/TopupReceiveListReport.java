/*
 * Shows the top-up receive records already held in AsynctaskTopupReceiveList.listArray, reading
 * them once when the activity is created. The options menu depends on the member type. Back first
 * closes the home drawer if it is open, and otherwise returns to HomePage.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupReceiveList;
import com.norvalia.Constants;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.AdapterTopupReceiveList;
import com.calmelix.fragments.HomeFragment;

/**
 * TopupReceiveListReport — shows the top-up receive list.
 */
public class TopupReceiveListReport extends BaseActivity {

    LinearLayout ll;
    RecyclerView lv;
    AdapterTopupReceiveList adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topupreceivelistreport);

        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(TopupReceiveListReport.this));
        }

        ll = (LinearLayout) findViewById(R.id.outstandinglayout);
        ll.setVisibility(View.GONE);
        lv = findViewById(R.id.listTopupReceiveReport);

        // The adapter gets the static list as it stands at creation, and this activity sends no
        // request of its own.
        adapter = new AdapterTopupReceiveList(this, R.layout.card_item_topupreceivelist, AsynctaskTopupReceiveList.listArray);
        lv.setHasFixedSize(false);
        lv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            // Members at or above Constants.rtlevel get menu_rt, and all others get only the
            // sign-out menu.
            if (Constants.membertype >= Constants.rtlevel)
                inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
            else
                inflater.inflate(com.norvalia.R.menu.menu_signout, menu);
        } catch (NumberFormatException e) {
            // A NumberFormatException is only logged, and the method still returns true, so the
            // menu shows whatever was inflated before the exception.
            Crashlytics.logException(e);
        }
        return true;
    }

    // To handle option Item Selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_signout) {
            // The item ids come from two resource sets, the app's and norvalia's. Every item
            // consumes the event.
            logout(this);
        } else if (i == com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(this);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // fullLayout is a static drawer on HomeFragment. The null check lets back fall through to
        // the else branch when no drawer is set.
        if (HomeFragment.fullLayout != null && HomeFragment.fullLayout.isDrawerOpen(Gravity.START)) {
            HomeFragment.fullLayout.closeDrawer(Gravity.START);
        } else {
            // Otherwise close this screen and return to HomePage, whose Reports tab hosts
            // TopupReceiveList, clearing anything above it.
            finish();
            Intent relLedgerRpt = new Intent(this, HomePage.class);
            relLedgerRpt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(relLedgerRpt);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog left open by BaseActivity, so it does not outlive the
        // visible screen.
        closeProgressDialog();
    }
}
