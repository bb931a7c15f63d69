/*
 * Lists top-up requests from AsynctaskTopupRequestList.groupArray through an expandable
 * RecyclerView adapter and, as a DialogClickListener, reacts when an edit dialog finishes. A
 * success response shows the server message and reloads the list from the shared groupArray once
 * the user taps OK, and a failure shows a toast instead. Both system back and the on-screen back
 * card return to HomePage.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AsyncLib.AsynctaskTopupRequestList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.DialogClickListener;
import com.calmelix.R;
import com.calmelix.adapter.TRLExpandListAdapter;

public class TopupRequestList extends BaseActivity implements DialogClickListener {

    private TRLExpandListAdapter ExpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topuprequestlist);

        ActionBar aBar = getSupportActionBar();
        if (aBar != null) {
            // The default action bar is hidden, and the cv_back card serves as the back control.
            aBar.hide();
        }

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // finish runs before HomePage is started with CLEAR_TOP, which removes the
                // activities above an existing HomePage.
                finish();
                Intent intent = new Intent(TopupRequestList.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };


        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView btnback = findViewById(R.id.cv_back);
        // The card reuses the same callback, so both exits behave the same.
        btnback.setOnClickListener(v -> callback.handleOnBackPressed());

        RecyclerView lv1 = (RecyclerView) findViewById(R.id.exp_list);
        ExpAdapter = new TRLExpandListAdapter(TopupRequestList.this, AsynctaskTopupRequestList.groupArray);
        lv1.setHasFixedSize(false);
        lv1.setLayoutManager(new LinearLayoutManager(TopupRequestList.this));
        lv1.setAdapter(ExpAdapter);

    }

    /**
     * This is to update the list, after the transaction is done
     */
    @Override
    public void onFinishEditDialog() {

        if (ResponseString.getStcode().equals("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(TopupRequestList.this, com.norvalia.R.style.RoundedAlertDialog);
            builder.setTitle(R.string.app_name);
            builder.setMessage(ResponseString.getStmsg());
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The list is refreshed only when OK is pressed, and it reads the static
                    // groupArray at that moment.
                    ExpAdapter.refreshData(AsynctaskTopupRequestList.groupArray);
                }
            });
            builder.show();
        } else {
            // On a status code other than "0", the list is left unchanged.
            BasePage.toastValidationMessage(TopupRequestList.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
        }
    }
}
