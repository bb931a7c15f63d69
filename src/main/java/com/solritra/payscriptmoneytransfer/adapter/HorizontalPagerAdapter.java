package com.solritra.payscriptmoneytransfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solritra.payscriptmoneytransfer.PSMTRefund;
import com.solritra.payscriptmoneytransfer.PSMTReport;
import com.solritra.payscriptmoneytransfer.PSMTSend;
import com.solritra.payscriptmoneytransfer.R;

/**
 * Pages of the money-transfer menu pager: send money, transaction refund and transaction report.
 * Tapping a page opens its screen, so the context must be an Activity.
 */
public class HorizontalPagerAdapter extends PagerAdapter {

    /**
     * Page order matters: positions 0, 1 and 2 open the send, refund and report screens.
     */
    private static final int[] ICONS = {R.drawable.ic_send_money, R.drawable.ic_transaction_refund, R.drawable.ic_transaction_report};
    private static final String[] TITLES = {"Send Money", "Transaction Refund", "Transaction Report"};
    private static final Class<?>[] SCREENS = {PSMTSend.class, PSMTRefund.class, PSMTReport.class};

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public HorizontalPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        ((ImageView) itemView.findViewById(R.id.img_item)).setImageResource(ICONS[position]);
        ((TextView) itemView.findViewById(R.id.txt_item)).setText(TITLES[position]);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).startActivity(new Intent(mContext, SCREENS[position]));
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
