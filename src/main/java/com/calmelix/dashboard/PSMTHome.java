/*
 * Shows a menu screen with three tiles that open the send-money, report and refund screens, with
 * an optional title taken from the launching intent. Back, from either the system gesture or the
 * on-screen back card, starts HomePage with CLEAR_TOP, so if HomePage is already in the task, the
 * screens above it are closed.
 */
package com.calmelix.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;

import com.calmelix.R;
import com.solritra.payscriptmoneytransfer.PSMTRefund;
import com.solritra.payscriptmoneytransfer.PSMTReport;
import com.solritra.payscriptmoneytransfer.PSMTSend;

public class PSMTHome extends BaseActivity{

     LinearLayout layout_sendmoney,layout_reort,layout_refund;
    TextView tvTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npp_mt_homepage);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Enabled from the start, so it takes over the system back action in place of the default
        // finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed(){
                Intent intent = new Intent(PSMTHome.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Tags the return trip with the fixed value "home" for the receiving screen.
                intent.putExtra("backpage", "home");
                startActivity(intent);
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView btn = findViewById(R.id.cv_back);
        // The on-screen back card calls the same callback, so both back paths behave alike.
        btn.setOnClickListener(v -> callback.handleOnBackPressed());

        tvTitle=(TextView)findViewById(R.id.tv_title);
        // A null or empty title keeps whatever text the layout gives the title view.
        if(title!=null && !title.isEmpty()){
            tvTitle.setText(title);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        layout_sendmoney=(LinearLayout)findViewById(R.id.layout_sendmoney);
        layout_reort=(LinearLayout)findViewById(R.id.layout_reort);
        layout_refund=(LinearLayout)findViewById(R.id.layout_refund);
        // Forced visible in code, so the refund tile shows whatever visibility the layout sets.
        layout_refund.setVisibility(View.VISIBLE);

        layout_sendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in5 = new Intent(PSMTHome.this, PSMTSend.class);
                startActivity(in5);
            }
        });

        layout_reort.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View view) {
               Intent in6 = new Intent(PSMTHome.this, PSMTReport.class);
               // Tells the report screen it was opened from here, under the name "Homepage".
               in6.putExtra("activity_name","Homepage");
               startActivity(in6);

            }
        });

        layout_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in7 = new Intent(PSMTHome.this,PSMTRefund.class);
                startActivity(in7);
            }
        });




    }

}
