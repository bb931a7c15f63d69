/*
 * Binds DiscountMatrix discount entries to RecyclerView rows, one per entry, showing the service
 * name and its discount with type. The discount text is parsed as a double only to choose the text
 * colour: green above zero, red below zero, and the secondary icon colour at zero.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.R;
import com.calmelix.dashboard.DiscountMatrix;

import java.util.ArrayList;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder>
{
    Context context;
    int layoutResourceId;
    ArrayList<DiscountMatrix.discountMatrixGeSe> data = new ArrayList<>();

    /**
     * Holds only the value of the most recently bound row; it is overwritten on each bind.
     */
    double discount;

    public DiscountAdapter(Context context, int layoutResourceId, ArrayList<DiscountMatrix.discountMatrixGeSe> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity, because it is cast to get the inflater.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View row =  inflater.inflate(layoutResourceId, parent, false);
        ViewHolder holder = new ViewHolder(row);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Read fresh on every bind, so each row reflects the list's current contents.
        DiscountMatrix.discountMatrixGeSe state = data.get(position);

        holder.txtService.setText(state.getServiceName()+":");
        // A discount string that is not a number makes parseDouble throw, and the bind fails.
        discount = Double.parseDouble(state.getDiscount());

        // Example: "2.5" with type "flat" shows "2.5 flat" in green, and "-1" shows in red. Both
        // "0.00" and "-0" end up in the else branch, because -0.0 < 0 is false.
        if(discount>0) {
            holder.txtDiscount.setTextColor(context.getColor(R.color.green));
            holder.txtDiscount.setText(state.getDiscount() + " "+state.getDiscountType());
        }else if (discount<0) {
            holder.txtDiscount.setTextColor(context.getColor(R.color.red));
            holder.txtDiscount.setText(state.getDiscount() + " "+state.getDiscountType());
        }
        else {
            // The text is the same in all three branches; only the colour differs.
            holder.txtDiscount.setTextColor(context.getColor(R.color.colorSecondaryIcons));
            holder.txtDiscount.setText(state.getDiscount() + " "+state.getDiscountType());
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up both text views once, when the row is inflated, so binding only sets text and
     * colour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtService;
        TextView txtDiscount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtService = itemView.findViewById(com.calmelix.R.id.service_name);
            txtDiscount = itemView.findViewById(com.calmelix.R.id.discount);
        }
    }
}
