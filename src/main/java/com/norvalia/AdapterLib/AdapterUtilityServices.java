/*
 * Shows a searchable list of OperatorListGeSe services, each row with the service name and an icon
 * loaded by Glide from a stored .jpg named after the service id. A placeholder is shown while
 * BasePage is asked to download a missing icon. Tapping a row starts OSerDynamicDetail for a
 * result with request code 5002, passing the service name and id. Two list references are kept:
 * data is what the rows show and fullData is what filter searches. updateList resets both, while
 * filter replaces only data, and updateData lets a caller redraw one row once its icon arrives.
 */
package com.norvalia.AdapterLib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.ImageStorageUtil;
import com.norvalia.OSerDynamicDetail;
import com.norvalia.R;
import com.norvalia.interfaces.OnImageResponse;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;

public class AdapterUtilityServices extends RecyclerView.Adapter<AdapterUtilityServices.ListViewHolder> {

    Context context;
    int layoutResourceId;
    ArrayList<OperatorListGeSe> data = new ArrayList<>();
    ArrayList<OperatorListGeSe> fullData = new ArrayList<>();
    BasePage baseP;

    /**
     * data and fullData start as the same list object. The constructor takes an Activity because
     * onCreateViewHolder and the click handler cast context back to Activity.
     */
    public AdapterUtilityServices(Activity activity, int layoutResourceId, ArrayList<OperatorListGeSe> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = activity;
        this.data = data;
        this.fullData = data;
        baseP = new BasePage();
    }

    /**
     * Redraws the row at this adapter position; UBFragment calls it from its download callback.
     */
    public void updateData(int position) {
        notifyItemChanged(position);
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = (Activity) context;
        View convertView = activity.getLayoutInflater().inflate(layoutResourceId, parent, false);
        return new ListViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        OperatorListGeSe image = data.get(position);
        holder.txtTitle.setText(image.getServiceName());
        // Service id 42 looks for "42.jpg" through ImageStorageUtil, and a null result is treated
        // like a missing file.
        File imgFile = ImageStorageUtil.getImageFile(image.getServiceId() + ".jpg");

        if (imgFile != null && imgFile.exists()) {
            Glide.with(context)
                    .load(imgFile)
                    .placeholder(R.drawable.imagenotavailable)
                    .error(R.drawable.imagenotavailable)
                    .into(holder.imgIcon);

        } else {
            try {
                // The placeholder is shown first, then a download is requested with no callback,
                // so this call alone never redraws the row.
                Glide.with(context)
                        .load(R.drawable.imagenotavailable)
                        .placeholder(R.drawable.imagenotavailable)
                        .error(R.drawable.imagenotavailable)
                        .into(holder.imgIcon);

                baseP.requestForImageDownload(context, image.getServiceId(), "0", "959", null);

            } catch (Exception e) {
                e.printStackTrace();
            }
       }

        // The lambda captures the item bound to this row. After filtering it still opens the
        // service shown, not the one at the same index in the full list.
        holder.itemView.setOnClickListener(view -> {

            Intent intent = new Intent(context, OSerDynamicDetail.class);
            intent.putExtra("ServiceName", image.getServiceName());
            intent.putExtra("ServiceId", image.getServiceId());
            ((Activity) context).startActivityForResult(intent, 5002);

        });

    }

    void requestImage(int position) {

        // Looks in a folder named after the app inside the public Pictures directory. A download
        // is requested only when the file is missing and the device is online, and its empty
        // callback redraws nothing.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/" + CommonSettingGeSe.getAppName() + "/" + data.get(position).getServiceId() + ".jpg");

        if (!f.exists()) {
            try {
                if (BasePage.isInternetConnected(context)) {
                    baseP.requestForImageDownload(context, data.get(position).getServiceId(), "0", "686", new OnImageResponse() {
                        @Override
                        public void onResponse() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Both references switch to the new list, so later filters search it rather than the old one.
     */
    public void updateList(ArrayList<OperatorListGeSe> list) {
        data = list;
        fullData = list;
        notifyDataSetChanged();
    }

    /**
     * This is a case-insensitive substring match over the full list, so each call starts from every
     * row. An empty string matches every row.
     */
    public void filter(String charText) {

        ArrayList<OperatorListGeSe> arrayList = new ArrayList<>();

        for (OperatorListGeSe oB : fullData) {
            // Both sides are lowercased, so "ELEC" matches a service named "Electricity".
            if (oB.getServiceName().toLowerCase().contains(charText.toLowerCase())) {
                arrayList.add(oB);
            }
        }

        // A new list is assigned rather than clearing data, because data and fullData may be the
        // same object and clearing it would also empty the source.
        data = arrayList;
        notifyDataSetChanged();
    }


    /**
     * Holds the title and icon views of one row.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public ImageView imgIcon;

        public ListViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img);
            txtTitle = (TextView) itemView.findViewById(R.id.heading);

        }
    }
}
