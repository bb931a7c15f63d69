/*
 * Shows the rows AepsReport stored in the static mData in a vertical RecyclerView through
 * AepsreportAdapter, titled with the page name from the intent. Because it extends AepsReport,
 * super.onCreate first runs that class's full setup, and the setContentView call here then
 * replaces its layout. The options menu depends on the member level, and back navigation reopens
 * AepsReport with the same sertype and page name.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.Constants;

public class AepsReportList extends AepsReport {
    RecyclerView recyclerview;
    String sertype,pagenm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.calmelix.R.layout.aeps_reportlist);
        Intent intent = getIntent();
        sertype = intent.getStringExtra("sertype");
        pagenm = intent.getStringExtra("pagenm");

        ActionBar ab = getSupportActionBar ();
        ab.setBackgroundDrawable (new ColorDrawable(getColor(com.norvalia.R.color.statusBarColor)));
        String pgnm = "<font color='#FFFFFF'>" + pagenm + "</font>";
        ab.setTitle(Html.fromHtml(pgnm));

        recyclerview = findViewById(com.calmelix.R.id.aepsrecyclerview);
        // mData must have been filled by AepsReport.getReport before this screen opens. The
        // adapter is given the static list itself, along with sertype.
        AepsreportAdapter mAdapter = new AepsreportAdapter(mData,this,sertype);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // Members whose membertype is at or above Constants.rtlevel get menu_rt; all others get
        // menu_signout.
        if (Constants.membertype >= Constants.rtlevel)
            inflater.inflate(com.norvalia.R.menu.menu_rt, menu);
        else
            inflater.inflate(com.norvalia.R.menu.menu_signout, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        if (item.getItemId()==com.calmelix.R.id.action_signout) {
            logout(AepsReportList.this);
        } else if (item.getItemId()==com.norvalia.R.id.action_recharge_status) {
            lastRechargeStatus(AepsReportList.this);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Here super.onBackPressed is AepsReport's handler, which also starts HomePage with
        // FLAG_ACTIVITY_CLEAR_TOP after the intent below.
        Intent intent = new Intent(AepsReportList.this,AepsReport.class);
        intent.putExtra("sertype", sertype);
        intent.putExtra("pagenm", pagenm);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog whenever the screen is paused.
        closeProgressDialog();
    }

}
