/*
 * Shows a hub screen for the money transfer module with three tiles that open the send, report and
 * refund screens. The on-screen back card and the system back key both go through one callback.
 * That callback returns to HomePage instead of simply finishing this screen.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.calmelix.R;
import com.solritra.nppmoneytransfer.IPMTRefund;
import com.solritra.nppmoneytransfer.IPMTReport;
import com.solritra.nppmoneytransfer.IPMTSend;

public class IPMoneyTransferHome  extends BaseActivity
{

    LinearLayout layout_sendmoney,layout_reort,layout_refund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npp_mt_homepage);
        // Starts HomePage with CLEAR_TOP, so an existing HomePage in the task is brought forward
        // and the activities above it are cleared. The extra marks the return as coming back to
        // home.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent _in = new Intent(IPMoneyTransferHome.this,HomePage.class);
                _in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                _in.putExtra("backpage","home");
                startActivity(_in);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cv_back = (CardView) findViewById(R.id.cv_back);
        cv_back.setOnClickListener(view -> {
            // Calling the callback directly makes the card behave exactly like the system back
            // key.
            callback.handleOnBackPressed();
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        layout_sendmoney=(LinearLayout) findViewById(R.id.layout_sendmoney);
        layout_reort=(LinearLayout) findViewById(R.id.layout_reort);
        layout_refund=(LinearLayout) findViewById(R.id.layout_refund);

        layout_sendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(IPMoneyTransferHome.this, IPMTSend.class);
                startActivity(in);
            }
        });

        layout_reort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(IPMoneyTransferHome.this, IPMTReport.class);
                // The report screen is told it was opened from the home page through this extra.
                in.putExtra("activity_name","Homepage");
                startActivity(in);
            }
        });
        // Forced visible whatever its visibility in the layout, so the refund tile always shows.
        layout_refund.setVisibility(View.VISIBLE);

        layout_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(IPMoneyTransferHome.this, IPMTRefund.class);
                startActivity(in);
            }
        });
    }
}
