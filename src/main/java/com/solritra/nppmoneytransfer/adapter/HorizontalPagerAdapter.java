/*
 * Supplies a pager with a fixed set of tiles, each an icon and a label, and opens a matching
 * screen when a tile is tapped. instantiateItem inflates each page, fills it through
 * Utils.setupItem, attaches it to the container and returns the view itself as the page key;
 * destroyItem detaches that view. The screen to open is chosen from the page position, so the
 * order of LIBRARIES must match the position checks in the click handler. The context must be an
 * Activity, because the click handler casts it to start screens.
 */
package com.solritra.nppmoneytransfer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.IPMTRefund;
import com.solritra.nppmoneytransfer.IPMTReport;
import com.solritra.nppmoneytransfer.IPMTSend;
import com.solritra.nppmoneytransfer.utils.Utils;

public class HorizontalPagerAdapter extends PagerAdapter {

    /**
     * Array index is the page position: 0 opens IPMTSend, 1 IPMTRefund and 2 IPMTReport, so
     * reordering entries changes which screen each tile opens.
     */
    private final Utils.LibraryObject[] LIBRARIES = new Utils.LibraryObject[]{
            new Utils.LibraryObject(R.drawable.ic_send_money,
                    "Send Money"),
            new Utils.LibraryObject(R.drawable.ic_transaction_refund,
                    "Transaction Refund"),
            new Utils.LibraryObject(R.drawable.ic_transaction_report,
                    "Transaction Report"),
    };

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HorizontalPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return LIBRARIES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Passing false leaves the attaching to the explicit addView below, so the view is not
        // added to the container twice.
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);

        Utils.setupItem(itemView, LIBRARIES[position]);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured when the page is created, so each tile keeps its
                // own target even after other pages are recycled.
                if (position == 0) {
                    Intent intent = new Intent(mContext, IPMTSend.class);
                    ((Activity) mContext).startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(mContext, IPMTRefund.class);
                    ((Activity) mContext).startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(mContext, IPMTReport.class);
                    ((Activity) mContext).startActivity(intent);
                }
            }
        });

        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the view itself, so a view belongs to a page only
        // when it is that same object.
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Views when notifyDataSetChanged is called
        return POSITION_NONE;
    }
}
