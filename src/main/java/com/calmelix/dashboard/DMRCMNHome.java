/*
 * Acts as a hub screen for money transfer, with tiles that open the send, report and refund
 * screens. On creation it stores the SPTP intent extra in the static Constants.SPTP, shows an
 * optional title, and hides the action bar. Both the system back action and the back card go to
 * HomePage through one shared callback instead of simply finishing this activity.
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

import com.norvalia.Constants;
import com.calmelix.R;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTRefund;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNMTReport;

public class DMRCMNHome extends BaseActivity {
	LinearLayout layout_refund, layout_reort, layout_sendmoney;
	TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.npp_mt_homepage);

		// This value is kept in a global static rather than forwarded in the intents below, and it
		// becomes null when the extra is absent.
		Constants.SPTP = getIntent().getStringExtra("SPTP");
		String mTitle=getIntent().getStringExtra("title");

		// An enabled callback replaces default back handling. FLAG_ACTIVITY_CLEAR_TOP removes
		// activities above an existing HomePage in the task, including this one, and "backpage"
		// tells HomePage where the user came from.
		OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Intent intent = new Intent(DMRCMNHome.this, HomePage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("backpage", "home");
				startActivity(intent);
			}
		};
		getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

		CardView cv_back = findViewById(R.id.cv_back);
		// The back card calls the same callback, so on-screen back and system back behave
		// identically.
		cv_back.setOnClickListener(v -> onBackPressedCallback.handleOnBackPressed());

		tvTitle = findViewById(R.id.tv_title);
		// A null or empty title keeps the layout's default text.
		if(mTitle!=null && !mTitle.isEmpty()){
			tvTitle.setText(mTitle);
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		layout_sendmoney = findViewById(R.id.layout_sendmoney);
		layout_reort = findViewById(R.id.layout_reort);
        layout_refund = findViewById(R.id.layout_refund);

		layout_sendmoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DMRCMNHome.this,
						DMRCMNBMTSend.class);
				startActivity(intent);
			}
		});

		layout_reort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DMRCMNHome.this,
						DMRCMNMTReport.class);
				// Only the report screen receives extras, namely its origin and the same title.
				// The send and refund screens are started with none.
				intent.putExtra("activity_name","Homepage");
				intent.putExtra("title",mTitle);
				startActivity(intent);
			}
		});

        layout_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DMRCMNHome.this,
                        DMRCMNBMTRefund.class);
                startActivity(intent);
            }
        });

	}

}
