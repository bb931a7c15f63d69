/*
 * Shows the records that IPMTReport left in its static reportArray as swipeable cards in a
 * ViewPager, with a "current/total" counter. The list is read once in onCreate, so this screen
 * depends on IPMTReport having filled it before starting it.
 */
package com.solritra.nppmoneytransfer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.IPMTCardsClass.CardItem;
import com.solritra.nppmoneytransfer.adapter.IPMTReportAdapter;

public class IPMTReportStatus extends IPBasePage {

    ViewPager mViewPager;
    TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_mtreport_status);
        // Back press simply closes this screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        CardView cv_back=findViewById(R.id.cv_back);
        tvIndex=findViewById(R.id.tv_index);
        cv_back.setOnClickListener(v -> callback.handleOnBackPressed());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        mViewPager = findViewById(R.id.viewPager);
        IPMTReportAdapter mCardAdapter = new IPMTReportAdapter(this);
        // Each record is copied field by field into a CardItem; the arguments are positional, so
        // their order must match the CardItem constructor.
        for (int i = 0; i < IPMTReport.reportArray.size(); i++) {
            mCardAdapter.addCardItem(new CardItem(IPMTReport.reportArray.get(i).getTransactionID(),IPMTReport.reportArray.get(i).getTransactionDate(), IPMTReport.reportArray.get(i).getCustomerName(), IPMTReport.reportArray.get(i).getRecipientName(), IPMTReport.reportArray.get(i).getBankName(), IPMTReport.reportArray.get(i).getAccountNo(), IPMTReport.reportArray.get(i).getTransactionFee(), IPMTReport.reportArray.get(i).getChannel(), IPMTReport.reportArray.get(i).getStatus(), IPMTReport.reportArray.get(i).getRemarks(), IPMTReport.reportArray.get(i).getAmount(), IPMTReport.reportArray.get(i).getBankRefNo(), IPMTReport.reportArray.get(i).getCustomerMobileNo(), IPMTReport.reportArray.get(i).getRecipientMobileNo(), IPMTReport.reportArray.get(i).getRecipientNo(), IPMTReport.reportArray.get(i).getIFSC(), IPMTReport.reportArray.get(i).getBBankRefNo(), IPMTReport.reportArray.get(i).getBTrnID(), IPMTReport.reportArray.get(i).getBatchAmount(), IPMTReport.reportArray.get(i).getBatchNo()));
        }

        mViewPager.setAdapter(mCardAdapter);
        // Keeps up to three pages on each side of the visible one alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // getCurrentItem is 0-based, so viewing the third of five cards shows "3/5"; the
                // text is refreshed on every scroll step.
                tvIndex.setText((mViewPager.getCurrentItem()+1)+"/"+IPMTReport.reportArray.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter before any swipe, showing "1/" followed by the record count.
        tvIndex.setText((mViewPager.getCurrentItem()+1)+"/"+IPMTReport.reportArray.size());
    }
}
