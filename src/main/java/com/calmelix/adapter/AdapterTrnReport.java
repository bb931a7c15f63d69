/*
 * Binds transaction report rows into a RecyclerView: onCreateViewHolder inflates the given layout
 * through the hosting Activity's inflater, ViewHolder finds every row view once, and
 * onBindViewHolder fills them from the TrnReportStatusGeSe at that position. Each bind colours the
 * status by its text and picks an icon from one of three sources. It uses a bundled drawable if
 * one exists, else an image file already saved under external storage, else a placeholder while
 * asking BasePage to download the image. It also wires the complaint and receipt icons. The fields
 * edited_serviceid, tempfile and extBaseDir are shared by all rows and rewritten on every bind, so
 * they hold only the values of the last row bound.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.TrnReportStatusGeSe;
import com.norvalia.Constants;
import com.norvalia.CustomComplaintDialog;
import com.norvalia.R;
import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class AdapterTrnReport extends RecyclerView.Adapter<AdapterTrnReport.ViewHolder> {

	int layoutResourceId;
	Context context;
	ArrayList<TrnReportStatusGeSe> data = new ArrayList<TrnReportStatusGeSe>();
	String edited_serviceid;
	File tempfile;
	/**
	 * One BasePage instance serves every row: it gives the external storage directory, requests
	 * image downloads and prints receipts.
	 */
	private BasePage baseP = new BasePage();
	private File extBaseDir;



	/**
	 * The list is kept by reference, so later changes to the caller's list show up in getItemCount
	 * and in binding.
	 */
	public AdapterTrnReport(Context context, int layoutResourceId,
							ArrayList<TrnReportStatusGeSe> data) {
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The cast means context must be an Activity; any other Context throws ClassCastException
		// here.
		View view = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder (ViewHolder holder, final int position) {

		final TrnReportStatusGeSe list = data.get(position);

		holder.txtTrnNo.setText(list.getTrnNo());
		holder.txtTrnDate.setText(list.getTrnDate());
		holder.txtMobNo.setText(list.getCustomerMob());
		// Amount and rupee discount get a "Rs : " prefix and the percentage discount a trailing
		// "%", so an amount of "150" shows as "Rs : 150".
		holder.txtAmount.setText("Rs : " + list.getAmount());
		holder.txtoprid.setText(list.getOPRID());
		Log.e("TAG", "getView: " + list.getOPRID() );
		holder.txtDiscR.setText("Rs : " + list.getRTDiscountR());
		holder.txtDiscP.setText(list.getRTDiscountP() + "%");
        holder.txtStatusmsg.setText(list.getStatusMsg());
		holder.txtStatusmsg.setVisibility(TextView.VISIBLE);
		holder.txtoprname.setText(list.getService());
		holder.txtoprname.setVisibility(TextView.VISIBLE);
		holder.txtFirm.setText(list.getFirmname());
		holder.txtMcode.setText(list.getMembercod());

		// The member firm and code block is hidden when Constants.membertype is at or above
		// Constants.rtlevel and shown otherwise. Both branches set visibility, so a recycled row
		// never keeps the previous row's state.
		if (Constants.membertype >= Constants.rtlevel)
		{
			holder.llmemberdetail.setVisibility(View.GONE);
		}
		else
		{
			holder.llmemberdetail.setVisibility(View.VISIBLE);
		}

		// getStatusText() must not be null. Matching is case-insensitive, so "success" and
		// "SUCCESS" both take the Success branch. Any status not listed gets its text set and the
		// default colour.
		holder.imgdownload.setVisibility(View.GONE);
		// The download icon was hidden just above and is shown again only in the Success branch,
		// so a recycled holder never keeps it visible for another status.
		if(list.getStatusText().equalsIgnoreCase("PENDING"))
		{
			holder.txtStatus.setTextColor(Color.BLUE);
			holder.txtStatus.setText(list.getStatusText());
		}
		else if (list.getStatusText().equalsIgnoreCase("Success"))
		{
			holder.imgdownload.setVisibility(View.VISIBLE);
			holder.txtStatus.setText(list.getStatusText());
			// Color.rgb(0, 100, 0) is a dark green.
			holder.txtStatus.setTextColor(Color.rgb(00,100,00));
		}
		else if (list.getStatusText().equalsIgnoreCase("Failed"))
		{
			holder.txtStatus.setTextColor(Color.RED);
			holder.txtStatus.setText(list.getStatusText());
		}
		else if (list.getStatusText().equalsIgnoreCase("Hold"))
		{
			holder.txtStatus.setTextColor(Color.parseColor("#074EEE"));
			holder.txtStatus.setText(list.getStatusText());
		}
		else if (list.getStatusText().equalsIgnoreCase("Refunded"))
		{
			holder.txtStatus.setTextColor(Color.MAGENTA);
			holder.txtStatus.setText(list.getStatusText());
			holder.txtStatus.setAlpha(1);
		}
		else if (list.getStatusText().equalsIgnoreCase("Under Queue"))
		{
			holder.txtStatus.setTextColor(Color.CYAN);
			holder.txtStatus.setText(list.getStatusText());
		}
		else
		{
			// defaultStatusColors was read from the layout when the holder was built, so a
			// recycled row that was coloured for another status returns to the layout's own
			// colours.
			holder.txtStatus.setTextColor(holder.defaultStatusColors);
			holder.txtStatus.setText(list.getStatusText());
		}


		// Fetched again on every bind and used as the root for the cached image path below.
		extBaseDir=baseP.GetExternalStorage();

		// Service types "1", "2" and "3" give a drawable name of "pr", "d" or "po" followed by
		// getOpri(). For example, type "2" with Opri "15" gives "d15" and the file "<storage>/<app
		// name>/d15.jpg". Any other type sets the name to "0" and builds the file name from
		// getServiceId() instead.
		switch (list.getServiceType()) {
			case "1":
				edited_serviceid = "pr"+list.getOpri();
				tempfile = new File(extBaseDir.getAbsoluteFile() + "/" +
						CommonSettingGeSe.getAppName()  +"/"+ edited_serviceid+".jpg");
				break;
			case "2":
				edited_serviceid = "d"+list.getOpri();
				tempfile = new File(extBaseDir.getAbsoluteFile() + "/" +
						CommonSettingGeSe.getAppName()  +"/"+ edited_serviceid+".jpg");
				break;
			case "3":
				edited_serviceid = "po"+list.getOpri();
				tempfile = new File(extBaseDir.getAbsoluteFile() + "/" +
						CommonSettingGeSe.getAppName()  +"/"+ edited_serviceid+".jpg");
				break;
			default:
				edited_serviceid = "0";
				tempfile = new File(extBaseDir.getAbsoluteFile() + "/" +
						CommonSettingGeSe.getAppName()  +"/"+ list.getServiceId()+".jpg");
				break;
		}

		// getIdentifier returns 0 when no drawable of that name exists in the app package. That 0
		// moves the lookup on to the saved-file check.
		int resourceId = context.getResources().getIdentifier(edited_serviceid, "drawable", context.getPackageName());

		// set image with resource id if available else set image from file or set default image and request for image download
		if(resourceId != 0)
		{
			Picasso.get().load(resourceId)
					.fit()
					.placeholder(R.drawable.imagenotavailable)
					.error(R.drawable.imagenotavailable)
					.into(holder.imgIcon);
		}
		else if(tempfile.exists())
		{
			// Reached only when no bundled drawable matches; loads the image previously saved
			// under external storage.
			Picasso.get().load(tempfile)
					.fit()
					.placeholder(R.drawable.imagenotavailable)
					.error(R.drawable.imagenotavailable)
					.into(holder.imgIcon);
		}
		else
		{
			try {
				Picasso.get().load(R.drawable.imagenotavailable)
						.fit()
						.placeholder(R.drawable.imagenotavailable)
						.error(R.drawable.imagenotavailable)
						.into(holder.imgIcon);
				// Called only when neither a drawable nor a saved file exists, so every bind of
				// such a row asks again. The catch covers both the placeholder load and this
				// request.
				baseP.requestForImageDownload(context,list.getServiceId(), edited_serviceid, "269",null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// The complaint icon is offered only for Success rows. Both branches set it because
		// holders are reused.
		if (list.getStatusText().equalsIgnoreCase("Success"))
		{
			holder.imgComplaint.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.imgComplaint.setVisibility(View.GONE);
		}
		
		holder.imgComplaint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					// Uses the position captured when this row was bound and passes that row's
					// transaction number and mobile number to the dialog.
					CustomComplaintDialog complaint = new CustomComplaintDialog(context, data.get(position).getTrnNo(), data.get(position).getCustomerMob());
					complaint.show();

				} catch (Exception e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				}
			}
		});


		holder.imgdownload.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) {


				// Prints from the list object captured at bind time; the icon is visible only on
				// Success rows.
				baseP.doWebViewPrint(context, list.getTrnNo(), list.getTrnDate(), list.getService(), list.getCustomerMob(),list.getStatusText(), list.getAmount());



			}});



	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Each inflated row gets its views looked up once here, so binding does not search the view
	 * tree again.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView imgComplaint;
		ImageView imgIcon;
		TextView txtTrnNo;
		TextView txtMobNo;
		TextView txtTrnDate;
		TextView txtAmount;
		TextView txtStatus;
		ColorStateList defaultStatusColors;
		TextView txtoprid;
		TextView txtDiscR;
		TextView txtDiscP;
        TextView txtStatusmsg;
		ImageView imgdownload;
		TextView txtoprname ;
		CardView cvStatusBg;
		TextView txtFirm, txtMcode;
		LinearLayout llmemberdetail;

		public ViewHolder(View itemView) {
			super(itemView);

			imgComplaint = (ImageView) itemView.findViewById(R.id.cmplnt_image);
			imgIcon = (ImageView) itemView.findViewById(R.id.opr_image);
			txtTrnNo = (TextView) itemView.findViewById(R.id.trnNo);
			txtMobNo = (TextView) itemView.findViewById(R.id.mobNo);
			txtTrnDate = (TextView) itemView.findViewById(R.id.trndate);
			txtAmount = (TextView) itemView.findViewById(R.id.trnamount);
			txtStatus = (TextView) itemView.findViewById(R.id.trnstatus);
			// Read right after lookup, before any bind changes the colour, so it keeps the
			// layout's original status colours.
			defaultStatusColors = txtStatus.getTextColors();
			txtoprid = (TextView) itemView.findViewById(R.id.oprid);
			txtDiscR = (TextView) itemView.findViewById(R.id.disc_R);
			txtDiscP = (TextView) itemView.findViewById(R.id.disc_P);
			txtStatusmsg = itemView.findViewById(R.id.statusmsg);
			imgdownload = (ImageView) itemView.findViewById(R.id.downloadrecip);
			txtoprname = itemView.findViewById(R.id.oprname);
			cvStatusBg = itemView.findViewById(R.id.cv_status_bg);
			txtFirm = (TextView) itemView.findViewById(R.id.firmn);
			txtMcode = (TextView) itemView.findViewById(R.id.mcode);
			llmemberdetail = (LinearLayout) itemView.findViewById(R.id.llmemberdetails);

		}
	}
}
