/*
 * Lists charge details in a RecyclerView, one table row per CFChargeGeSe. A row whose max amount
 * is "Slab" is drawn as a header, with a colored background and white text. Any other row shows
 * its amount range on a white background. Each holder saves the layout's own text colors when
 * created, so a recycled row can be put back to them.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.R;
import com.calmelix.dashboard.CFChargeGeSe;

import java.util.List;

public class AdapterChargeDetails extends RecyclerView.Adapter<AdapterChargeDetails.MyViewHolder> {

    private List<CFChargeGeSe> serviceArray;
    private Context context;
    private int resourceLay;

    public AdapterChargeDetails(Context context, List<CFChargeGeSe> serviceArray, int resourceLay) {
        this.serviceArray = serviceArray;
        this.context = context;
        this.resourceLay = resourceLay;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mItemView = LayoutInflater.from(parent.getContext())
                .inflate(resourceLay, parent, false);

        return new MyViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        CFChargeGeSe item = serviceArray.get(holder.getAdapterPosition());
        holder.txttype.setText(item.gettype());
        holder.txtsubtype.setText(item.getsubtype());
        // equals is called on getMaxamt, so a null max amount throws here; only the exact,
        // case-sensitive text "Slab" takes the header branch.
        if (item.getMaxamt().equals("Slab")) {
            holder.tableRow.setBackgroundColor(context.getColor(R.color.statusBarColor));
            holder.txtmaxamt.setText(item.getMaxamt());
            holder.txtmaxamt.setTextColor(Color.WHITE);
            holder.txttype.setTextColor(Color.WHITE);
            holder.txtchgAmt.setTextColor(Color.WHITE);
        }else{
            // For minamt "100" and maxamt "500" the cell reads "100 -" and "500" on two lines.
            holder.txtmaxamt.setText(item.getminamt() + " -\n" + item.getMaxamt());
            holder.tableRow.setBackgroundColor(context.getColor(com.awesomedialog.blennersilva.awesomedialoglibrary.R.color.white));
            // The saved colors undo the white text that a recycled header row may still carry;
            // without this a normal row could show white text on white.
            holder.txtmaxamt.setTextColor(holder.maxamtColors);
            holder.txttype.setTextColor(holder.typeColors);
            holder.txtchgAmt.setTextColor(holder.chgAmtColors);

        }
          // The charge amount is set for both kinds of row.
          holder.txtchgAmt.setText(item.getchgamt());


    }

    @Override
    public int getItemCount() {

        return serviceArray.size();

    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TableRow tableRow;
        TextView txttype;
        TextView txtminamt;
        TextView txtmaxamt;
        TextView txtsubtype;
        TextView txtchgtype;
        TextView txtchgAmt;
        ColorStateList typeColors;
        ColorStateList maxamtColors;
        ColorStateList chgAmtColors;

        MyViewHolder(View itemView) {
            super(itemView);

            tableRow = (TableRow) itemView.findViewById(com.calmelix.R.id.trtitle);
            txttype = (TextView) itemView.findViewById(com.calmelix.R.id.chgtype);
            txtsubtype = (TextView) itemView.findViewById(com.calmelix.R.id.subtype);
            txtmaxamt = (TextView) itemView.findViewById(com.calmelix.R.id.maxamt);
            txtchgAmt = (TextView) itemView.findViewById(com.calmelix.R.id.chgdamt);
            // Read right after lookup and before any bind changes them, so they hold the colors
            // defined by the layout.
            typeColors = txttype.getTextColors();
            maxamtColors = txtmaxamt.getTextColors();
            chgAmtColors = txtchgAmt.getTextColors();

        }
    }
}
