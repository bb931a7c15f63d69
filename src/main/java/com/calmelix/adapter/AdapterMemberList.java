/*
 * A ListView adapter for member records. getView reuses a recycled row when one is given, and
 * otherwise inflates the layout and keeps its child views in a holder stored as the row's tag.
 * Each row shows firm, name, code, mobile, commission and balance, plus a DMR balance row only
 * when the shared ResponseString.getDMR() value is 2. The row's button opens TopupTransfer with
 * that member's code, mobile and name as extras. The context must be an Activity, because
 * inflation casts it and starts the next screen from it.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.calmelix.R;
import com.calmelix.dashboard.TopupTransfer;

import java.util.ArrayList;

public class AdapterMemberList extends ArrayAdapter<MemebrListGeSe> {
    int layoutResourceId;
    Context context;
    ArrayList<MemebrListGeSe> data = new ArrayList<MemebrListGeSe>();

    public AdapterMemberList(Context context, int layoutResourceId, ArrayList<MemebrListGeSe> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        listHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is attached as the tag. Otherwise the holder cached on the reused row is read
        // back.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.fname = (TextView) row.findViewById(R.id.firmname);
            holder.mname = (TextView) row.findViewById(R.id.membername);
            holder.mcode = (TextView) row.findViewById(R.id.membercode);
            holder.mobno = (TextView) row.findViewById(R.id.mobNo);
            holder.discount = (TextView) row.findViewById(R.id.discount);
            holder.balance = (TextView) row.findViewById(R.id.balance);
            holder.dmr = (TextView) row.findViewById(R.id.dmr_bal);
            holder.dmr_row = (TableRow) row.findViewById(R.id.dmr_row);
            holder.topup_btn = (Button) row.findViewById(R.id.topup_btn);

            // Visibility is decided only when a row is inflated, so a recycled row keeps whatever
            // DMR visibility it had when it was created.
            if (ResponseString.getDMR() == 2) {
                holder.dmr_row.setVisibility(View.VISIBLE);
            } else {
                holder.dmr_row.setVisibility(View.GONE);
            }

            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }

        final MemebrListGeSe list = data.get(position);

        holder.fname.setText(list.getFirmName());
        holder.mcode.setText(list.getMemberCode());
        holder.mname.setText(list.getMemberName());
        holder.mobno.setText(list.getMobileNo());
        holder.discount.setText(list.getCommision());
        holder.balance.setText(list.getBalance());
        // The DMR text is written only when the row is shown. A hidden row may keep stale text
        // from an earlier bind.
        if (ResponseString.getDMR() == 2) {
            holder.dmr.setText(list.getDMRBal());
        }

        // A new listener is set on every bind, so a recycled button opens the screen for the
        // member now at this position. The captured item is final for that reason.
        holder.topup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topupTransfer = new Intent(context, TopupTransfer.class);
                topupTransfer.putExtra("mcode", list.getMemberCode());
                topupTransfer.putExtra("mmob", list.getMobileNo());
                topupTransfer.putExtra("mname", list.getMemberName());
                topupTransfer.putExtra("memberlist", "Memeberlist");
                context.startActivity(topupTransfer);
            }
        });

        return row;

    }


    /**
     * Holds the row's child views so that recycled rows avoid repeated findViewById calls.
     */
    static class listHolder {
        TextView fname;
        TextView mname;
        TextView mcode;
        TextView mobno;
        TextView discount;
        TextView balance;
        TextView dmr;
        TableRow dmr_row;
        Button topup_btn;
    }

}
