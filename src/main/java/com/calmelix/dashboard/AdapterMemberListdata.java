/*
 * Binds member records to rows of a RecyclerView, showing each field after a ": " prefix, plus a
 * DMR balance when ResponseString.getDMR() returns 2. The page type given to the constructor
 * decides the row button: for topuptransfer and lowebal it opens TopupTransfer with the member's
 * details as extras and finishes the current activity. For any other value no click listener is
 * set.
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

import com.norvalia.BeansLib.MemebrListGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.R;

import java.util.List;

public class AdapterMemberListdata extends RecyclerView.Adapter<AdapterMemberListdata.MyViewHolder> {
    private int resourceLay;
    private Context context;
    private List<MemebrListGeSe> serviceArray;

    /**
     * Compared with equals in onBindViewHolder, so a null page type throws there.
     */
    String pagetypee;

    /**
     * When a page type with a button is used, the context must be an Activity, because the click
     * handlers cast it to set the transition and finish it.
     */
    public AdapterMemberListdata(Context context, List<MemebrListGeSe> members, int resource, String pagetype) {
        this.serviceArray = members;
        this.context = context;
        resourceLay = resource;

        pagetypee = pagetype;
    }

    @Override
    public AdapterMemberListdata.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(resourceLay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AdapterMemberListdata.MyViewHolder holder, int position) {
        // Indexes the list with the holder's adapter position rather than the position argument.
        final int pos = holder.getAdapterPosition();
        final MemebrListGeSe member = serviceArray.get(pos);

        holder.fname.setText(": " + member.getFirmName());
        holder.mcode.setText(": " + member.getMemberCode());
        holder.mname.setText(": " + member.getMemberName());
        holder.mobno.setText(": " + member.getMobileNo());
        holder.discount.setText(": " + member.getCommision());
        holder.balance.setText(": " + member.getBalance());

        // The DMR balance text is written only when getDMR returns 2; otherwise the dmr view is
        // not touched here.
        if(ResponseString.getDMR() == 2) {

            holder.dmr.setText(member.getDMRBal());
        }

        if(pagetypee.equals("topuptransfer")) {

            // In this mode the button's visibility is left as the layout sets it; only the
            // listener is attached.
            holder.topuptransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, TopupTransfer.class);
                    intent.putExtra("mcode", member.getMemberCode());
                    intent.putExtra("mname", member.getMemberName());
                    intent.putExtra("memberfname", member.getFirmName());
                    intent.putExtra("mmob", member.getMobileNo());
                    intent.putExtra("memberdiscount", member.getCommision());
                    intent.putExtra("memberbalance", member.getBalance());
                    // The pagetype extra tells TopupTransfer which list opened it; finishing the
                    // current activity after starting it means Back does not return to this list.
                    intent.putExtra("pagetype", "topuptransfer");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    ((Activity) context).finish();

                }
            });
        }
        else if(pagetypee.equals("lowebal")){

            // Here the button is made visible before the same navigation is wired, which differs
            // only in the pagetype extra lowebal.
            holder.topuptransfer.setVisibility(View.VISIBLE);

                holder.topuptransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, TopupTransfer.class);
                        intent.putExtra("mcode", member.getMemberCode());
                        intent.putExtra("mname", member.getMemberName());
                        intent.putExtra("memberfname", member.getFirmName());
                        intent.putExtra("mmob", member.getMobileNo());
                        intent.putExtra("memberdiscount", member.getCommision());
                        intent.putExtra("memberbalance", member.getBalance());
                        intent.putExtra("pagetype", "lowebal");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                        ((Activity) context).finish();

                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return serviceArray.size();
    }

    /**
     * Finds the row views once per inflated row; its IDs come from com.calmelix.R, while the
     * animations in the click handlers come from com.norvalia.R.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView fname, mcode, mname, mobno, discount, balance, dmr;
        Button topuptransfer;
        TableRow dmr_row;

        MyViewHolder(View view) {
            super(view);

            fname = (TextView) view.findViewById(com.calmelix.R.id.firmname);
            mname = (TextView) view.findViewById(com.calmelix.R.id.membername);
            mcode = (TextView) view.findViewById(com.calmelix.R.id.membercode);
            mobno = (TextView) view.findViewById(com.calmelix.R.id.mobNo);
            discount = (TextView) view.findViewById(com.calmelix.R.id.discount);
            balance = (TextView) view.findViewById(com.calmelix.R.id.balance);

            dmr = (TextView) view.findViewById(com.calmelix.R.id.dmr_bal);
            dmr_row = (TableRow) view.findViewById(com.calmelix.R.id.dmr_row);

            topuptransfer = (Button) view.findViewById(com.calmelix.R.id.topup_btn);


        }
    }

}
