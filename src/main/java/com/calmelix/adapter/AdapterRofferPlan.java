/*
 * An ArrayAdapter listing plan offers, with each row showing an amount and a description from a
 * RofferGeSe. getView either reads the holder back from a recycled row's tag or inflates a new row
 * through the Activity inflater and tags it. getItem reads from the list held by this adapter.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.RofferGeSe;
import com.calmelix.R;

import java.util.ArrayList;

public class AdapterRofferPlan extends ArrayAdapter<RofferGeSe>
{

    /**
     * Shared by all getView calls and overwritten on each one. It is only meaningful inside the
     * current call.
     */
    listHolder holder = null;
    int layoutResourceId;
    Context context;
    ArrayList<RofferGeSe> data = new ArrayList<RofferGeSe>();
    String url;
    private BasePage basePage;

    public AdapterRofferPlan(Context context, int layoutResourceId, ArrayList<RofferGeSe> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        basePage=new BasePage();
    }

    /**
     * An index outside the held list throws IndexOutOfBoundsException.
     */
    @Override
    public RofferGeSe getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A null convertView means a fresh row must be inflated and given a holder tag. Otherwise
        // the reused row's holder is read back.
        if(row == null){

            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.txtAmount = (TextView) row.findViewById(R.id.amount);
            holder.txtDescription = (TextView) row.findViewById(R.id.description);
             row.setTag(holder);


        }else{
            holder = (listHolder) row.getTag();
        }

        RofferGeSe list = data.get(position);
        holder.txtAmount.setText( list.getAmount());
        holder.txtDescription.setText( list.getDescription());

        return row;
    }

    public static class listHolder{
        TextView txtAmount;
        TextView txtDescription;
    }
}
