/*
 * Shows the rows of IPMTReport.reportArray as swipeable cards in a ViewPager, with a current/total
 * counter above them. Each report bean is copied field by field into a CardItem and added to a
 * CardPagerAdapter before the adapter is attached. The counter is set once after setup and then
 * refreshed while pages scroll. The list must be non-null when this screen starts; IPMTRefund
 * fills it before starting this screen.
 */
package com.solritra.nppmoneytransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.solritra.nppmoneytransfer.IPMTCardsClass.CardItem;
import com.solritra.nppmoneytransfer.IPMTCardsClass.CardPagerAdapter;

public class IPMTRefundStatus extends IPBasePage {

    ViewPager mViewPager;
    TextView tvIndex;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.solritra.ipmoneytransfer.R.layout.ip_mtreport_status);

        OnBackPressedCallback zCallback = new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, zCallback);


        CardView cvBack = findViewById(com.solritra.ipmoneytransfer.R.id.cv_back);
        cvBack.setOnClickListener(v -> zCallback.handleOnBackPressed());

        ActionBar zActioBar = getSupportActionBar();
        if (zActioBar != null)
            zActioBar.hide();

        tvIndex = findViewById(com.solritra.ipmoneytransfer.R.id.tv_index);
        mViewPager = (ViewPager) findViewById(com.solritra.ipmoneytransfer.R.id.viewPager);
        // The pager is made visible explicitly, whatever visibility the layout gives it.
        mViewPager.setVisibility(View.VISIBLE);

        CardPagerAdapter mCardAdapter = new CardPagerAdapter(this);
        // Reads IPMTReport.reportArray, the static list that IPMTRefund's search also fills.
        for (int i = 0; i < IPMTReport.reportArray.size(); i++) {
            // Arguments follow the CardItem constructor order; IPMTRefund's parser sets none of
            // the fields behind the last five getters.
            mCardAdapter.addCardItem(new CardItem(IPMTReport.reportArray.get(i).getTransactionID(),
                    IPMTReport.reportArray.get(i).getTransactionDate(),
                    IPMTReport.reportArray.get(i).getCustomerName(),
                    IPMTReport.reportArray.get(i).getRecipientName(),
                    IPMTReport.reportArray.get(i).getBankName(),
                    IPMTReport.reportArray.get(i).getAccountNo(),
                    IPMTReport.reportArray.get(i).getTransactionFee(),
                    IPMTReport.reportArray.get(i).getChannel(),
                    IPMTReport.reportArray.get(i).getStatus(),
                    IPMTReport.reportArray.get(i).getRemarks(),
                    IPMTReport.reportArray.get(i).getAmount(),
                    IPMTReport.reportArray.get(i).getBankRefNo(),
                    IPMTReport.reportArray.get(i).getCustomerMobileNo(),
                    IPMTReport.reportArray.get(i).getRecipientMobileNo(),
                    IPMTReport.reportArray.get(i).getRecipientNo(),
                    IPMTReport.reportArray.get(i).getIFSC(),
                    IPMTReport.reportArray.get(i).getBBankRefNo(),
                    IPMTReport.reportArray.get(i).getBTrnID(),
                    IPMTReport.reportArray.get(i).getBatchAmount(),
                    IPMTReport.reportArray.get(i).getBatchNo()

                    ));

        }
        mViewPager.setAdapter(mCardAdapter);

        // Keeps up to three pages on each side of the current one built, so swiping between nearby
        // cards does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based and uses getCurrentItem rather than the scroll position,
                // so the second of four cards reads "2/4".
                tvIndex.setText(mViewPager.getCurrentItem() + 1 + "/" + IPMTReport.reportArray.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Initial counter before any scroll; an empty list shows "1/0".
        tvIndex.setText(mViewPager.getCurrentItem() + 1 + "/" + IPMTReport.reportArray.size());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, IPMTReport.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
    }
}
