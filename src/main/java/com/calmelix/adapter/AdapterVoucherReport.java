/*
 * Shows voucher rows in an ArrayAdapter list and lets the user delete a voucher after confirming.
 * getView reuses each row's listHolder through the view tag, fills it from the VoucherGeSe at that
 * position, and attaches a click listener to the cancel icon. Confirming starts AsyncTaskCommon
 * for "DeleteVoucherEntry". Its callback reads the shared ResponseString status and, on code "0",
 * removes the row from data and redraws the list. The fields holder, list and builder are shared
 * by all rows and overwritten on each call.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.VoucherGeSe;
import com.norvalia.InterfaceLib.callback;
import com.crashlytics.android.Crashlytics;
import com.calmelix.R;

import java.util.ArrayList;

public class AdapterVoucherReport extends ArrayAdapter<VoucherGeSe> {
	Context context;
	int layoutResourceId;
	ArrayList<VoucherGeSe> data = new ArrayList<VoucherGeSe>();
	listHolder holder = null;
	VoucherGeSe list;
	AlertDialog.Builder builder;

	public AdapterVoucherReport(Context context, int layoutResourceId,
                                ArrayList<VoucherGeSe> data) {
		// The same list object goes to ArrayAdapter and to data, so removing from data in the
		// delete callback changes what the adapter shows.
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// A new row inflates the layout and stores a fresh listHolder in its tag. A recycled row
		// takes its holder back from the tag and skips the lookups.
		if (row == null) {
			// The cast requires context to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new listHolder();
			holder.vno = (TextView) row.findViewById(R.id.voucherNo);
			holder.firmname = (TextView) row.findViewById(R.id.firmname);
			holder.vdate = (TextView) row.findViewById(R.id.vdate);
			holder.refno = (TextView) row.findViewById(R.id.refNo);
			holder.amount = (TextView) row.findViewById(R.id.amount);
			holder.remarks = (TextView) row.findViewById(R.id.remarks);
			holder.imageIcon = (ImageView) row.findViewById(R.id.cancel_voucher);
			row.setTag(holder);
		} else {
			holder = (listHolder) row.getTag();
		}

		list = data.get(position);

		holder.vno.setText(list.getVoucheNo());
		holder.firmname.setText(list.getFirmName());
		holder.vdate.setText(list.getVoucherDate());
		holder.refno.setText(list.getRefno());
		holder.amount.setText(list.getAmount());
		holder.remarks.setText(list.getRemarks());

		// Each getView replaces the icon's listener, so a recycled row always acts on the position
		// it now shows.
		holder.imageIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder = new AlertDialog.Builder(context);
				// The voucher number is read when the icon is tapped, before the dialog opens, and
				// that value is what the delete request sends.
				final String voucherno = data.get(position).getVoucheNo();

				builder.setTitle(R.string.app_name);
				builder.setIcon(com.norvalia.R.drawable.confirmation);
				builder.setMessage("Are you sure you want to delete this?");
				builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						try
						{
							// Started by calling onPreExecute with the action name
							// "DeleteVoucherEntry" and passing voucherno and "" to the task. The
							// callback gets a result string but decides from ResponseString.
							new AsyncTaskCommon(context, new callback() {

								@Override
								public void run(String result) {
									// Status code "0" removes the row at the captured position and
									// redraws. Any other code shows getStmsg() as an error toast
									// and keeps the row.
									if (ResponseString.getStcode().equals("0"))
									{
										data.remove(position);
										notifyDataSetChanged();
									}
									else
									{
										BasePage.toastValidationMessage(context, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
									}
								}
							}, voucherno, "").onPreExecute("DeleteVoucherEntry");
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							Crashlytics.logException(ex);
						}

					}
				});

				builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});

		return row;
	}

	static class listHolder {
		TextView vno;
		TextView firmname;
		TextView vdate;
		TextView refno;
		TextView amount;
		TextView remarks;
		ImageView imageIcon;
	}
}
