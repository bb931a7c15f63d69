/*
 * Fills each row of a RecyclerView list with one LastRechargeGeSe entry: transaction number, date,
 * customer number, amount, operator id, discounts, and a status whose text and card colours depend
 * on its value. Rows with a Success status also show a complaint icon, which opens
 * CustomComplaintDialog, and a download icon, which passes the transaction details to
 * BasePage.doWebViewPrint. The operator icon comes from a bundled drawable, or else a saved .jpg
 * under the external storage root. If neither exists, a placeholder is shown while BasePage is
 * asked to download it. One BasePage instance, made in the constructor, serves every row.
 */
package com.norvalia.AdapterLib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.LastRechargeGeSe;
import com.norvalia.CustomComplaintDialog;
import com.norvalia.R;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AdapterLastRecharge extends RecyclerView.Adapter<AdapterLastRecharge.ViewHolder> {

    private Context context;
    private int layoutResourceId;
    private ArrayList<LastRechargeGeSe> data = new ArrayList<>();
    private File extBaseDir;
    private BasePage baseP;

    public AdapterLastRecharge(Context context, int layoutResourceId, ArrayList<LastRechargeGeSe> data) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        // The list is kept as passed in, not copied, so changes the caller makes to it show up
        // after the adapter is notified.
        this.data = data;
        baseP = new BasePage();
        // The storage root is read once here and reused for every icon path built in
        // onBindViewHolder.
        extBaseDir = baseP.GetExternalStorage();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout parameters apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Hides the discount section when the configured URL contains any of these four host
        // names.
        if (CommonSettingGeSe.getURL().contains("www.clientone.example") || CommonSettingGeSe.getURL().contains("www.clienttwo.example") || CommonSettingGeSe.getURL().contains("www.clientthree.example") || CommonSettingGeSe.getURL().contains("www.clientfour.example"))
            holder.discount_layout.setVisibility(View.GONE);

        final LastRechargeGeSe list = data.get(position);
        holder.txtTrnNo.setText(list.getTrnNo());
        holder.txtTrnDate.setText(list.getLTrnDate());
        holder.txtMobNo.setText(list.getCustomerno());
        // Amounts get a fixed "Rs : " prefix, so an amount of 150 appears as "Rs : 150", and a
        // percentage discount of 2.5 appears as "2.5%".
        holder.txtAmount.setText("Rs : " + list.getAmount());

        holder.txtoprid.setText(list.getOperatorId());
        holder.txtDiscR.setText("Rs : " + list.getRTDiscountR());
        holder.txtDiscP.setText(list.getRTDiscountP() + "%");

        // Statuses are matched ignoring case. Any other status shows its text with the text and
        // card colours the row had when it was inflated.
        if (list.getStatus().equalsIgnoreCase("PENDING")) {

            holder.txtStatus.setTextColor(context.getColor(R.color.blue));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_blue));
            holder.txtStatus.setText(list.getStatus());

        } else if (list.getStatus().equalsIgnoreCase("Success")) {
            // Only this branch makes the download icon visible. The check further down hides it
            // again for every other status.
            holder.imgdownload.setVisibility(View.VISIBLE);
            holder.txtStatus.setTextColor(context.getColor(R.color.green));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_green));
            holder.txtStatus.setText(list.getStatus());

        } else if (list.getStatus().equalsIgnoreCase("Failed")) {

            holder.txtStatus.setTextColor(context.getColor(R.color.red));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_red));
            holder.txtStatus.setText(list.getStatus());

        } else if (list.getStatus().equalsIgnoreCase("Hold")) {

            holder.txtStatus.setTextColor(context.getColor(R.color.yellow));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_yellow));
            holder.txtStatus.setText(list.getStatus());

        } else if (list.getStatus().equalsIgnoreCase("Refunded")) {

            holder.txtStatus.setTextColor(context.getColor(R.color.magenta));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_magenta));
            holder.txtStatus.setText(list.getStatus());

        } else if (list.getStatus().equalsIgnoreCase("Under Queue")) {

            holder.txtStatus.setTextColor(context.getColor(R.color.cyan));
            holder.cvBackStatus.setCardBackgroundColor(context.getColor(R.color.light_cyan));
            holder.txtStatus.setText(list.getStatus());

        } else {
            // A recycled holder may last have shown, for example, Success in green on light green.
            // An unrecognised status such as "Processing" therefore gets the as-inflated colours
            // back instead of keeping those.
            holder.txtStatus.setTextColor(holder.defaultStatusTextColors);
            holder.cvBackStatus.setCardBackgroundColor(holder.defaultStatusCardColor);
            holder.txtStatus.setText(list.getStatus());
        }

        // Both icons get their visibility on every bind because holders are reused. Otherwise a
        // row bound first as Success and later as Failed would keep the complaint and download
        // icons.
        if (list.getStatus().equalsIgnoreCase("Success")) {
            holder.imgComplaint.setVisibility(View.VISIBLE);

        } else {
            holder.imgComplaint.setVisibility(View.GONE);
            holder.imgdownload.setVisibility(View.GONE);
        }


        holder.imgComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The entry is looked up again at click time by the position captured at bind
                    // time. Any exception from building or showing the dialog is printed and sent
                    // to Crashlytics instead of crashing.
                    CustomComplaintDialog alert = new CustomComplaintDialog(context, data.get(position).getTrnNo(), data.get(position).getCustomerno());
                    alert.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Crashlytics.logException(ex);
                }

            }
        });


        holder.imgdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entry captured at bind time and hands its fields to
                // BasePage.doWebViewPrint.
                baseP.doWebViewPrint(context, list.getTrnNo(), list.getLTrnDate(), list.getServiceName(), list.getCustomerno(), list.getStatus(), list.getAmount());
            }
        });

        String img_path = "";
        // The icon name is a prefix chosen by service type plus the operator image value. For
        // example, type "2" with image value "15" gives "d15", and any type other than "1", "2" or
        // "3" gives "0".
        switch (list.getServiceType()) {
            case "1":
                img_path = "pr" + list.getImageOpr();
                break;
            case "2":
                img_path = "d" + list.getImageOpr();
                break;
            case "3":
                img_path = "po" + list.getImageOpr();
                break;
            default:
                img_path = "0";
        }

        // The same name is also tried as a .jpg in a folder named after the app under the storage
        // root, e.g. <root>/<app name>/d15.jpg.
        File mypath = new File(extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/" + img_path + ".jpg");

        // getIdentifier returns 0 when no drawable has that name, which the first check below
        // relies on.
        int resID = context.getResources().getIdentifier(img_path, "drawable", context.getPackageName());

        // Lookup order is the bundled drawable first, then the saved file, then a download
        // request.
        if (resID != 0) {

            Picasso.get().load(resID).fit()
                    .placeholder(R.drawable.imagenotavailable)
                    .error(R.drawable.imagenotavailable)
                    .into(holder.imgIcon);

        } else if (mypath.exists()) {

            Picasso.get().load(mypath).fit()
                    .placeholder(R.drawable.imagenotavailable)
                    .error(R.drawable.imagenotavailable)
                    .into(holder.imgIcon);

        } else {
            try {
                // No callback is passed, so this call never refreshes the row by itself; the
                // placeholder stays until the row is bound again.
                baseP.requestForImageDownload(context, list.getServiceId(), img_path, "269", null);
                Picasso.get().load(R.drawable.imagenotavailable).fit()
                        .placeholder(R.drawable.imagenotavailable)
                        .error(R.drawable.imagenotavailable)
                        .into(holder.imgIcon);
            } catch (Exception e) {
                // If the request throws before the placeholder load starts, the row keeps whatever
                // icon it showed before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated layout so every later bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTrnNo, txtMobNo, txtTrnDate, txtAmount, txtStatus, txtoprid, txtDiscR, txtDiscP;
        ImageView imgComplaint, imgIcon;
        ImageView imgdownload;
        LinearLayout discount_layout;
        CardView cvBackStatus;
        ColorStateList defaultStatusTextColors, defaultStatusCardColor;

        public ViewHolder(View itemView) {
            super(itemView);

            imgComplaint = (ImageView) itemView.findViewById(R.id.cmplnt_image);
            imgIcon = (ImageView) itemView.findViewById(R.id.opr_image);
            txtTrnNo = (TextView) itemView.findViewById(R.id.trnNo);
            txtMobNo = (TextView) itemView.findViewById(R.id.mobNo);
            txtTrnDate = (TextView) itemView.findViewById(R.id.trndate);
            txtAmount = (TextView) itemView.findViewById(R.id.trnamount);
            txtStatus = (TextView) itemView.findViewById(R.id.trnstatus);
            txtoprid = (TextView) itemView.findViewById(R.id.oprid);
            txtDiscR = (TextView) itemView.findViewById(R.id.disc_R);
            txtDiscP = (TextView) itemView.findViewById(R.id.disc_P);
            discount_layout = (LinearLayout) itemView.findViewById(R.id.disc_layout);
            imgdownload = (ImageView) itemView.findViewById(R.id.downloadrecip);
            cvBackStatus = (CardView) itemView.findViewById(R.id.cv_status_bg);
            // Captured before any bind changes them, so these are the colours the layout was
            // inflated with.
            defaultStatusTextColors = txtStatus.getTextColors();
            defaultStatusCardColor = cvBackStatus.getCardBackgroundColor();

        }
    }
}
