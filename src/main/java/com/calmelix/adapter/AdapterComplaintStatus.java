/*
 * Lists complaints and their status in a RecyclerView. Each bind fills a row from one
 * ComplaintStatusGeSe and colors the status text by its value. The default status color is
 * captured from the layout when each holder is created, so recycled rows return to it for any
 * other status.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ComplaintStatusGeSe;
import com.norvalia.R;

import java.util.ArrayList;

public class AdapterComplaintStatus extends RecyclerView.Adapter<AdapterComplaintStatus.ListHolder> {
    int layoutResourceId;
    Context context;
    ArrayList<ComplaintStatusGeSe> data = new ArrayList<>();

    public AdapterComplaintStatus(Context context, int layoutResourceId, ArrayList<ComplaintStatusGeSe> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public AdapterComplaintStatus.ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the stored context cast to Activity, so this adapter must be
        // built with an Activity context or the cast throws.
        View v = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        return new AdapterComplaintStatus.ListHolder(v);
    }


    @Override
    public void onBindViewHolder(AdapterComplaintStatus.ListHolder holder, int position) {

        ComplaintStatusGeSe list = data.get(position);
        holder.cid.setText(list.getCid());
        holder.ctype.setText(list.getCtype());
        // Description and reply get a " : " prefix and show "N/A" when empty, so "" becomes " :
        // N/A"; a null value throws on isEmpty.
        holder.description.setText(" : " + (list.getCdescription().isEmpty() ? "N/A" : list.getCdescription()));
        holder.cdate.setText(list.getCdate());
        holder.reply.setText(" : " + (list.getReply().isEmpty() ? "N/A" : list.getReply()));
        // Matching ignores case, so "pending" and "Pending" both show blue, and the text is shown
        // as received; a null status throws here.
        if (list.getCstatus().equalsIgnoreCase("PENDING")) {
            holder.status.setTextColor(context.getColor(R.color.blue));
            holder.status.setText(list.getCstatus());
        } else if (list.getCstatus().equalsIgnoreCase("COMPLETED")) {
            holder.status.setTextColor(context.getColor(R.color.green));
            holder.status.setText(list.getCstatus());
        } else if (list.getCstatus().equalsIgnoreCase("REJECTED")) {
            holder.status.setTextColor(context.getColor(R.color.red));
            holder.status.setText(list.getCstatus());
        } else {
            // Any other status, including "", goes back to the saved color, so a recycled row does
            // not keep blue, green or red.
            holder.status.setTextColor(holder.defaultStatusColors);
            holder.status.setText(list.getCstatus());
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ListHolder extends RecyclerView.ViewHolder {
        TextView cid, ctype, cdate, description, status, reply;
        ColorStateList defaultStatusColors;

        public ListHolder(View itemView) {
            super(itemView);
            cid = (TextView) itemView.findViewById(com.calmelix.R.id.c_id);
            ctype = (TextView) itemView.findViewById(com.calmelix.R.id.c_type);
            cdate = (TextView) itemView.findViewById(com.calmelix.R.id.cdate);
            description = (TextView) itemView.findViewById(com.calmelix.R.id.description);
            status = (TextView) itemView.findViewById(com.calmelix.R.id.status);
            defaultStatusColors = status.getTextColors();
            reply = (TextView) itemView.findViewById(com.calmelix.R.id.reply);

        }
    }
}
