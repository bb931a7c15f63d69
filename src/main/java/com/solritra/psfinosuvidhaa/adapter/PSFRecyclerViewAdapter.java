/*
 * Recipient list of the send screen. Each row shows the recipient's name and mobile, bank and
 * account, a send button that hands the row's position to the screen (onSendListener
 * .selectRecepient) and a delete button. Deleting asks for confirmation, then posts
 * DMRCMN_DeleteBeneficiary (REQTYPE DMRDB) for the session's sender. When the reply asks for an
 * OTP (OTPREQ 1) the screen is told through deleteRecepient with that flag and the reply's OTP
 * text, and it confirms the deletion with DMRCMN_SubmitDBOTP; otherwise the reply's STMSG carries
 * the recipients left and deleteRecepient receives them.
 */
package com.solritra.psfinosuvidhaa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.PSFBSessionManager;
import com.solritra.psfinosuvidhaa.PSFBasePage;
import com.solritra.psfinosuvidhaa.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PSFRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PSFRecyclerViewAdapter";
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The screen: it shows the dialogs and receives the send and delete callbacks, so it must
     * implement onSendListener.
     */
    private final Context context;
    /**
     * The adapter's own list. setItems copies into it, so clearing it never clears the caller's
     * list.
     */
    private final ArrayList<PSFRecepientDetailGeSe> mItems;
    /**
     * Marker entry for the footer row, recognised by identity.
     */
    private final PSFRecepientDetailGeSe FOOTER = new PSFRecepientDetailGeSe();
    private int color = 0;
    private AwesomeInfoDialog infoDialog = null;

    public PSFRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mItems = new ArrayList<>();
    }

    public void removeItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the recipients to the rows shown.
     */
    public void setItems(ArrayList<PSFRecepientDetailGeSe> items) {
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the footer row at the end of the list.
     */
    public void addFooter() {
        mItems.add(FOOTER);
        notifyItemInserted(mItems.size() - 1);
    }

    /**
     * Removes the footer row, if it is the last row.
     */
    public void removeFooter() {
        if (!mItems.isEmpty() && mItems.get(mItems.size() - 1) == FOOTER) {
            mItems.remove(mItems.size() - 1);
            notifyItemRemoved(mItems.size());
        }
    }

    /**
     * Stores the colour index the screen advances on each pull-to-refresh and redraws the rows.
     */
    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.psf_item_recycler_view, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecyclerViewHolder rowHolder = (RecyclerViewHolder) holder;
        // The footer row is an empty row without buttons.
        if (getItemViewType(position) == TYPE_FOOTER) {
            rowHolder.txtName.setText("");
            rowHolder.txtAcNo.setText("");
            rowHolder.btnSend.setVisibility(View.GONE);
            rowHolder.btnDelete.setVisibility(View.GONE);
            return;
        }

        Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show);
        rowHolder.mView.startAnimation(animShow);

        final PSFRecepientDetailGeSe mItem = mItems.get(position);
        rowHolder.txtName.setText(mItem.getRecepientName() + " - " + mItem.getRecepientMob());
        rowHolder.txtAcNo.setText(mItem.getRecepientBank() + " - " + mItem.getRecepientAcNo());
        // Beneficiaries are verified with an OTP when they are added, so rows have no verify
        // step.
        rowHolder.btnSend.setVisibility(View.VISIBLE);
        rowHolder.btnDelete.setVisibility(View.VISIBLE);

        // The row's current position is read at click time, so it stays right after rows above
        // it were removed.
        rowHolder.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = rowHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    ((onSendListener) context).selectRecepient(pos);
                }
            }
        });

        rowHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteItem(mItem);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position) == FOOTER ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtAcNo;
        Button btnSend, btnDelete;
        private final View mView;

        private RecyclerViewHolder(View view) {
            super(view);
            mView = view;
            btnSend = (Button) view.findViewById(R.id.sendButton);
            btnDelete = (Button) view.findViewById(R.id.deleteButton);
            txtName = (TextView) view.findViewById(R.id.recepient_name);
            txtAcNo = (TextView) view.findViewById(R.id.recepient_acno);
        }
    }

    /**
     * Asks whether to delete the recipient and, on yes, sends the delete request.
     */
    private void deleteItem(final PSFRecepientDetailGeSe mItem) {
        infoDialog = new AwesomeInfoDialog(context)
                .setTitle(CommonSettingGeSe.getAppName())
                .setMessage("Are you sure you want to delete " + mItem.getRecepientName() + "?")
                .setColoredCircle(com.norvalia.R.color.dialogInfoBackgroundColor)
                .setDialogIconAndColor(com.norvalia.R.drawable.information, com.norvalia.R.color.white)
                .setCancelable(true);
        infoDialog.setPositiveButtonText(context.getString(com.norvalia.R.string.dialog_yes_button))
                .setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                .setPositiveButtonTextColor(com.norvalia.R.color.white)
                .setNegativeButtonText(context.getString(com.norvalia.R.string.dialog_no_button))
                .setNegativeButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor)
                .setNegativeButtonTextColor(com.norvalia.R.color.white)
                .setPositiveButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        infoDialog.hide();
                        deleteBeneficiary(mItem.getRecepientNo());
                    }
                })
                .setNegativeButtonClick(new Closure() {
                    @Override
                    public void exec() {
                        infoDialog.hide();
                    }
                })
                .show();
    }

    /**
     * Posts the delete request for recipient rno of the session's sender and reports the outcome
     * to the screen through deleteRecepient: with OTPREQ 1 it passes that flag and the reply's OTP
     * text and an empty list; otherwise 0 and the recipients left from STMSG (an object without
     * RNO means none are left). A non-zero STCODE shows STMSG.
     */
    private void deleteBeneficiary(final String rno) {
        try {
            if (!BasePage.isInternetConnected(context)) {
                new PSFBasePage().showErrorDialog(context, context.getResources().getString(com.norvalia.R.string.checkinternet));
                return;
            }
            BasePage.showProgressDialog(context);
            PSFBSessionManager session = new PSFBSessionManager(context);
            String sRequest = "<MRREQ><REQTYPE>DMRDB</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd()
                    + "</SMSPWD><CM>" + TextUtils.htmlEncode(session.getString(PSFBSessionManager.PREFS_Sender_Mob_No_KEY, ""))
                    + "</CM><RNO>" + TextUtils.htmlEncode(rno) + "</RNO><SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
            String soapRequest = BasePage.soapRequestdata(sRequest, "DMRCMN_DeleteBeneficiary");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapRequest.getBytes())
                    .setTag("DMRCMN_DeleteBeneficiary")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            BasePage.closeProgressDialog();
                            if (response.isEmpty()) {
                                return;
                            }
                            try {
                                // The JSON payload is embedded in the SOAP envelope
                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject mrResp = new JSONObject(response).getJSONObject("MRRESP");
                                if (mrResp.getInt("STCODE") != 0) {
                                    new PSFBasePage().showErrorDialog(context, mrResp.getString("STMSG"));
                                    return;
                                }
                                ArrayList<PSFRecepientDetailGeSe> recepients = new ArrayList<>();
                                int otpReq = mrResp.optInt("OTPREQ", 0);
                                if (otpReq != 1) {
                                    Object stMsg = mrResp.get("STMSG");
                                    if (stMsg instanceof JSONArray) {
                                        JSONArray array = (JSONArray) stMsg;
                                        for (int i = 0; i < array.length(); i++) {
                                            recepients.add(toRecepient(array.getJSONObject(i)));
                                        }
                                    } else if (stMsg instanceof JSONObject && ((JSONObject) stMsg).has("RNO")) {
                                        recepients.add(toRecepient((JSONObject) stMsg));
                                    }
                                }
                                ((onSendListener) context).deleteRecepient(rno, otpReq, mrResp.optString("OTP", ""), recepients);
                            } catch (Exception e) {
                                e.printStackTrace();
                                new PSFBasePage().showErrorDialog(context, context.getResources().getString(com.norvalia.R.string.common_error));
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                            }
                            BasePage.closeProgressDialog();
                            new PSFBasePage().showErrorDialog(context, context.getResources().getString(com.norvalia.R.string.common_error));
                        }
                    });
        } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * One recipient of a reply (RNO, RID, RNM, RMNO, RBNM, RIFSC, RACNO, ASTATUS).
     */
    private static PSFRecepientDetailGeSe toRecepient(JSONObject item) throws Exception {
        PSFRecepientDetailGeSe bean = new PSFRecepientDetailGeSe();
        bean.setRecepientNo(item.getString("RNO"));
        bean.setRecepientId(item.getString("RID"));
        bean.setRecepientName(item.getString("RNM"));
        bean.setRecepientMob(item.getString("RMNO"));
        bean.setRecepientBank(item.getString("RBNM"));
        bean.setRecepientIFSC(item.getString("RIFSC"));
        bean.setRecepientAcNo(item.getString("RACNO"));
        bean.setAPIStatus(item.getInt("ASTATUS"));
        return bean;
    }
}
