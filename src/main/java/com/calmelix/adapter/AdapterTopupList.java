/*
 * A RecyclerView adapter listing top-up orders, where each row has a remarks box and a reverse
 * button. Pressing the button sends a TRE request with the order id and the HTML-encoded remarks
 * through BaseActivity.CommonWebservice to the TopupReverse method. On an STCODE of "0", the
 * balance, discount and outstanding values from the response are stored in ResponseString and the
 * registered listener is notified; otherwise the server's message is shown as an error toast.
 * setOnReversedListener must be called before a reversal succeeds, because the success path calls
 * the listener without a null check.
 */
package com.calmelix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TopupReceiveListGeSe;
import com.norvalia.R;
import com.calmelix.Interfaces.Websercall;
import com.calmelix.dashboard.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterTopupList extends RecyclerView.Adapter<AdapterTopupList.ListHolder> {
    int layoutResourceId;
    private List<TopupReceiveListGeSe> feedItemList;
    private Context mContext;
    /**
     * Notified only after a successful reversal, once the shared balances have been updated.
     */
    OnTopupReversedListener listener;

    public interface OnTopupReversedListener{
        void onReversed();
    }

    public AdapterTopupList(Context context, int layoutResourceId, ArrayList<TopupReceiveListGeSe> feedItemList) {
        this.feedItemList = feedItemList;
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
    }

    public void setOnReversedListener(OnTopupReversedListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context given to the constructor must be an Activity for this cast.
        View view = ((Activity) mContext).getLayoutInflater().inflate(layoutResourceId, parent, false);

        ListHolder holder = new ListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, final int position) {
        TopupReceiveListGeSe list = feedItemList.get(position);
        holder.trndate.setText(list.getOrderDate());
        // The view names do not match what is shown: particulars gets the order amount, credit the
        // payment method, dabit the top-up date and balance the top-up amount.
        holder.particulars.setText(list.getOrderAmount());
        holder.credit.setText(list.getPayMethod());
        holder.dabit.setText(list.getTopupDate());
        holder.balance.setText(list.getTopupAmount());
        holder.firm.setText(list.getFirmName());
        holder.twallet.setText(list.getWalletName());
        // The order id is looked up at click time from the position captured at bind. The remarks
        // are read from this row's EditText at that moment, with leading and trailing spaces
        // trimmed.
        holder.btnReverse.setOnClickListener(v -> {
            doTopUpReverse(feedItemList.get(position).getoID(), holder.etRemarks.getText().toString().trim());
        });
    }

    void doTopUpReverse(String orderId, String remarks) {
        // remarks are user input placed inside the XML request
        String strCatMsg = "<REQTYPE>TRE</REQTYPE><OI>" + orderId + "</OI><REM>" + TextUtils.htmlEncode(remarks) + "</REM>";
        // For example, order id 123 and remarks a<b give
        // <REQTYPE>TRE</REQTYPE><OI>123</OI><REM>a&lt;b</REM>, which is sent to the TopupReverse
        // method of OtherService.asmx.
        BaseActivity.CommonWebservice(mContext, strCatMsg, "TopupReverse", "OtherService.asmx",
                new Websercall() {
                    @Override
                    public void websercallback(JSONObject response) {
                        try {
                            // The dialog is closed before any key is read, so it is dismissed even
                            // when a missing key throws JSONException.
                            BasePage.closeProgressDialog();
                            String msg = response.getString("STMSG");
                            // The comparison is exact, so only the string "0" takes the success
                            // path.
                            if (response.getString("STCODE").equals("0")) {
                                BasePage.toastValidationMessage(mContext, msg, R.drawable.ic_success_toast);
                                // The shared values are updated before the listener runs, so a
                                // listener that refreshes the screen sees the new balance,
                                // discount and outstanding amounts.
                                ResponseString.setBal(response.getString("BALANCE"));
                                ResponseString.setCommision(response.getString("DISCOUNT"));
                                ResponseString.setOutstanding(response.getString("OS"));
                                listener.onReversed();
                            } else {
                                BasePage.toastValidationMessage(mContext, msg, R.drawable.ic_error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return feedItemList.size();
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        TextView trndate;
        TextView particulars;
        TextView credit;
        TextView dabit;
        TextView balance;
        TextView firm;
        TextView twallet;
        EditText etRemarks;
        Button btnReverse;

        public ListHolder(View view) {
            super(view);
            // The ids come from com.calmelix.R because the imported R is com.norvalia.R, which is
            // used for the toast drawables.
            trndate = (TextView) view.findViewById(com.calmelix.R.id.o_date);
            particulars = (TextView) view.findViewById(com.calmelix.R.id.o_amount);
            credit = (TextView) view.findViewById(com.calmelix.R.id.pmode);
            dabit = (TextView) view.findViewById(com.calmelix.R.id.tdate);
            balance = (TextView) view.findViewById(com.calmelix.R.id.tamount);
            firm = (TextView) view.findViewById(com.calmelix.R.id.fname);
            twallet = (TextView) view.findViewById(com.calmelix.R.id.twallet);
            etRemarks = view.findViewById(com.calmelix.R.id.et_remarks);
            btnReverse = view.findViewById(com.calmelix.R.id.btn_reverse);
        }
    }
}
