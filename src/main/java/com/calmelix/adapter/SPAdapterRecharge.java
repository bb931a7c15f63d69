package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.calmelix.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Operator spinner of the recharge screens: name and icon per operator. The icon is named prefix +
 * operator id ("pr", "d" or "po"), e.g. "pr12"; it is taken from a bundled drawable of that name,
 * else from <storage>/<app name>/<name>.jpg, else downloaded for next time while a placeholder
 * shows.
 */
public class SPAdapterRecharge extends ArrayAdapter<OperatorListGeSe> {

    Context context;
    int layoutResourceId;
    ArrayList<OperatorListGeSe> data;
    String prefix;
    private final BasePage baseP;
    private final File extBaseDir;
    /** Icons already asked for, so a redraw does not ask again. */
    private final Set<String> requested = new HashSet<>();

    public SPAdapterRecharge(Context context, int layoutResourceId, ArrayList<OperatorListGeSe> data, String prefix) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.prefix = prefix;
        baseP = new BasePage();
        extBaseDir = baseP.GetExternalStorage();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        listHolder holder;
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
            holder = new listHolder();
            holder.txtOperator = row.findViewById(R.id.spinnerOperator);
            holder.imgIcon = row.findViewById(R.id.spinnerimageIcon);
            row.setTag(holder);
        } else {
            holder = (listHolder) row.getTag();
        }

        OperatorListGeSe operator = data.get(position);
        holder.txtOperator.setText(operator.getServiceName());

        String imageName = prefix + operator.getOprID();
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        File imageFile = new File(extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/" + imageName + ".jpg");
        if (resId != 0) {
            Picasso.get().load(resId).fit()
                    .placeholder(com.norvalia.R.drawable.imagenotavailable)
                    .error(com.norvalia.R.drawable.imagenotavailable)
                    .into(holder.imgIcon);
        } else if (imageFile.exists()) {
            Picasso.get().load(imageFile).fit()
                    .placeholder(com.norvalia.R.drawable.imagenotavailable)
                    .error(com.norvalia.R.drawable.imagenotavailable)
                    .into(holder.imgIcon);
        } else {
            holder.imgIcon.setImageResource(com.norvalia.R.drawable.imagenotavailable);
            if (requested.add(imageName)) {
                try {
                    // No callback: the row shows the downloaded icon the next time it is drawn.
                    baseP.requestForImageDownload(context, operator.getServiceId(), imageName, "269", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return row;
    }

    static class listHolder {
        TextView txtOperator;
        ImageView imgIcon;
    }
}
