/*
 * Binds a list of RTMemberModel records into RecyclerView rows inflated from a layout the caller
 * passes in, and puts ": " in front of each value shown. The list given to the constructor or to
 * filteredData is kept by reference and read on every bind and count. Each row's top-up button
 * opens TopupTransfer with the member's details as extras and then finishes the hosting screen, so
 * the Context given to the constructor must be an Activity.
 */
package com.calmelix.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.R;
import com.calmelix.Beans.RTMemberModel;

import java.util.ArrayList;

public class AdapterRTMemberListdata extends RecyclerView.Adapter<AdapterRTMemberListdata.MyViewHolder>{
    private ArrayList<RTMemberModel> serviceArray;
    private Context context;
    private int resourceLay;

    /**
     * Holds the row's views, looked up once per inflated row. Every id must exist in the layout
     * passed as resourceLay, or the matching field is null and setting it during binding throws
     * NullPointerException.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fname,mname,mcode,mobno,discount,balance,dmr;
        TableRow trBalance,trDisc;
        Button topuptransfer;
        TableRow dmr_row;
        MyViewHolder(View view) {
            super(view);
            fname = view.findViewById(com.calmelix.R.id.firmname);
            mname = view.findViewById(com.calmelix.R.id.membername);
            mcode = view.findViewById(com.calmelix.R.id.membercode);
            mobno = view.findViewById(com.calmelix.R.id.mobNo);
            discount = view.findViewById(com.calmelix.R.id.discount);
            balance = view.findViewById(com.calmelix.R.id.balance);
            dmr = view.findViewById(com.calmelix.R.id.dmr_bal);
            dmr_row = view.findViewById(com.calmelix.R.id.dmr_row);
            trBalance = view.findViewById(com.calmelix.R.id.tr_balance);
            trDisc = view.findViewById(com.calmelix.R.id.tr_disc);
            topuptransfer = view.findViewById(com.calmelix.R.id.topup_btn);
        }
    }

    public AdapterRTMemberListdata(Context context, ArrayList<RTMemberModel> serviceArray, int resourceLay) {
        this.serviceArray = serviceArray;
        this.context = context;
        this.resourceLay = resourceLay;
    }

    /**
     * Swaps in the new list by reference, not as a copy, and redraws every row. Later changes made
     * to the passed list show up on the next bind or count.
     */
    public void filteredData(ArrayList<RTMemberModel> filteredData) {
        serviceArray = filteredData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);
        return new AdapterRTMemberListdata.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The click listener below captures this record, so a tap opens the member that was bound
        // into this holder.
        final RTMemberModel list = serviceArray.get(holder.getAdapterPosition());
        holder.fname.setText(": " + list.getFIRMNAME());
        holder.mcode.setText(": " + list.getMEMBERCODE());
        holder.mname.setText(": " + list.getMEMBERNAME());
        holder.mobno.setText(": " + list.getMOBILENO());
        holder.discount.setText(": " + list.getCOMMISSION());
        holder.balance.setText(": " + list.getBALANCE());
        // The DMR balance text is set only when ResponseString.getDMR() returns 2.
        if (ResponseString.getDMR() == 2)
            holder.dmr.setText(": " + list.getDMRBAL());
        // These three rows are hidden on every bind, whatever the DMR setting decided above.
        holder.dmr_row.setVisibility(View.GONE);
        holder.trBalance.setVisibility(View.GONE);
        holder.trDisc.setVisibility(View.GONE);

        holder.topuptransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes every field of the captured record, including the DMR balance even when
                // it was not displayed, plus isRT true and pagetype "topuptransfer" for
                // TopupTransfer to read.
                final Intent intent = new Intent(context, TopupTransfer.class);
                intent.putExtra("mcode",list.getMEMBERCODE());
                intent.putExtra("mname", list.getMEMBERNAME());
                intent.putExtra("memberfname", list.getFIRMNAME());
                intent.putExtra("mmob", list.getMOBILENO());
                intent.putExtra("memberdiscount", list.getCOMMISSION());
                intent.putExtra("memberbalance", list.getBALANCE());
                intent.putExtra("dmrbalance", list.getDMRBAL());
                intent.putExtra("isRT", true);
                intent.putExtra("pagetype", "topuptransfer");
                // After TopupTransfer starts, the context is cast to Activity to set the slide
                // animation and finish the screen. The cast throws ClassCastException if the
                // adapter was built with a non-Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                ((Activity) context).finish();
           }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which is the last one passed to filteredData if that was
        // called.
        return serviceArray.size();
    }
}
