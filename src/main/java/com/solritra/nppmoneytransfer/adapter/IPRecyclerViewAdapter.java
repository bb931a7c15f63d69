/*
 * Shows a list of payment recipients in a RecyclerView and runs the server calls behind each row's
 * delete and verify buttons. The list is an in-memory ArrayList that may end with a shared footer
 * sentinel, and rows detect that footer by identity. Delete opens a confirm dialog whose OK button
 * posts a SOAP request to DMRService.asmx. Verify inflates an OTP bottom sheet, asks the server to
 * resend the OTP, and posts the OTP the user enters. Each response is parsed as JSON, and success
 * results go back to the hosting Context cast to onSendListener. The OTP view, its fields and the
 * bottom dialog are shared fields, set on each verify click and read by later callbacks.
 */
package com.solritra.nppmoneytransfer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.sRequestClass;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.snackbar.Snackbar;
import com.solritra.ipmoneytransfer.R;
import com.solritra.nppmoneytransfer.Beans.IPRecepientDetailGeSe;
import com.solritra.nppmoneytransfer.IPBasePage;
import com.solritra.nppmoneytransfer.IPSessionManager;
import com.solritra.nppmoneytransfer.Interface.onMoveAndSwipedListener;
import com.solritra.nppmoneytransfer.Interface.onSendListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the onMoveAndSwipedListener, so drag and swipe gestures reorder or remove entries
 * in mItems directly.
 */
public class IPRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements onMoveAndSwipedListener {

    /**
     * Used to inflate views, show dialogs and toasts, and as the callback target; it is cast to
     * onSendListener on send, verify and delete results, so the host must implement that interface
     * or those paths throw ClassCastException.
     */
    private Context context;
    /**
     * Parent from the latest onCreateViewHolder call, used only as the Snackbar anchor;
     * onItemDismiss needs at least one holder to have been created first.
     */
    private View parentView;
    /**
     * Backing list for every position-based call; the FOOTER object may sit at its end, and
     * getItemCount counts it as a row.
     */
    private ArrayList<IPRecepientDetailGeSe> mItems;
    private int color = 0;
    /**
     * Holds the state of the current OTP sheet: VerifyBeneficiary replaces these on each verify
     * click, ResendOTP callbacks write into editOTP and resendOTPtxt, and submit and cancel read
     * them.
     */
    private TextView resendOTPtxt;
    /**
     * Built and shown in the verify click after VerifyBeneficiary has inflated otpCustomView;
     * dismissed by cancel or by a successful OTP submit.
     */
    private BottomDialog btmOTPDialog;
    private View otpCustomView;
    private EditText editOTP;


    private String TAG = "IPRecyclerViewAdapter";

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates the same layout for
     * both.
     */
    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Single sentinel row added by addFooter; onBindViewHolder compares against it with ==, so an
     * equal-looking separate object is bound as a normal row.
     */
    private final IPRecepientDetailGeSe FOOTER = new IPRecepientDetailGeSe ();
    private AwesomeInfoDialog infoDialog = null;

    /**
     * Starts with an empty list and names the sentinel "Footer", the exact string getItemViewType
     * compares against.
     */
    public  IPRecyclerViewAdapter(Context context) {
        this.context = context;
        mItems = new ArrayList<>();
        FOOTER.setRecepientName("Footer");
    }

    /**
     * Clears every entry, the footer included, and redraws the whole list.
     */
    public void removeItems() {
        this.mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current entries rather than replacing them, then redraws everything; call
     * removeItems first for a fresh list.
     */
    public void setItems(ArrayList<IPRecepientDetailGeSe> items) {
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * position must be in 0..size, or ArrayList throws IndexOutOfBoundsException; the swipe undo
     * uses this to put an item back where it was.
     */
    public void addItem(int position, IPRecepientDetailGeSe item) {
        this.mItems.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The insert range start is worked out after the append: 5 existing items plus 3 new gives
     * size 8, so the start is 8 - 3 = 5 and the count is 3.
     */
    public void addItems(ArrayList<IPRecepientDetailGeSe> item) {
        this.mItems.addAll(item);
        notifyItemRangeInserted(this.mItems.size()-item.size(), item.size());
    }

    /**
     * Appends the sentinel as the last row; after the add its index is size - 1.
     */
    public void addFooter() {
        this.mItems.add(FOOTER);
        notifyItemInserted(this.mItems.size()-1);
    }

    /**
     * Removes whatever is last, so it expects the footer to be at the end; on an empty list
     * remove(-1) throws.
     */
    public void removeFooter() {
        this.mItems.remove(this.mItems.size()-1);
        // After the removal, size equals the old last index: 6 rows means index 5 is removed, size
        // becomes 5, and row 5 is the one reported removed.
        notifyItemRemoved(this.mItems.size());
    }

    /**
     * Redraws every row after storing the value.
     */
    public void setColor(final int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Kept so the swipe-dismiss Snackbar has a view to attach to.
        parentView = parent;
        // viewType is ignored; footer and normal rows share ip_item_recycler_view, and only
        // binding differs.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ip_item_recycler_view, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // All holders come from onCreateViewHolder, so this cast check always passes here.
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder holder_common = (RecyclerViewHolder)holder;
            // Runs on every bind, so recycled rows scrolled back into view animate again too.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show);
            holder_common.mView.startAnimation(animation);
            final IPRecepientDetailGeSe rdgs=mItems.get(position);
            // The footer row is an empty row without buttons.
            if (rdgs == FOOTER) {
                holder_common.txtName.setText("");
                holder_common.txtAcNo.setText("");
                holder_common.btnSend.setVisibility(View.GONE);
                holder_common.btnDelete.setVisibility(View.GONE);
                holder_common.btnVerify1.setVisibility(View.GONE);
                return;
            }
            // Each line joins two fields with " - ", e.g. recipient name and mobile, then bank
            // name and account number.
            holder_common.txtName.setText(rdgs.getRecepientName() + " - " +rdgs.getRecepientMob());
            holder_common.txtAcNo.setText(rdgs.getRecepientBank() + " - " +rdgs.getRecepientAcNo());
            holder_common.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not the bound position, because moves and
                    // dismissals shift rows after binding; NO_POSITION means the holder is no
                    // longer attached to a valid row.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    deleteItem(pos);
                }
            });

            // Only passes the row index to the host's selectRecepient; the host must read the
            // matching entry itself.
            holder_common.btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    ((onSendListener)context).selectRecepient(pos);
                }
            });
            // The order here matters: VerifyBeneficiary first creates otpCustomView and editOTP,
            // ResendOTP's callback later writes into editOTP, and the dialog then shows that same
            // view.
            holder_common.btnVerify1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Looks up the item at the click-time position, while the next line uses rdgs,
                    // the item captured when this row was bound.
                    VerifyBeneficiary(pos);
                    ResendOTP(rdgs.getRecepientNo());
                    // A new bottom dialog is built on each click around the freshly inflated view;
                    // being non-cancelable, it closes only through its cancel button or a
                    // successful submit.
                    btmOTPDialog=new BottomDialog.Builder(context)
                            .setTitle("Add Beneficiary OTP")
                            .setIcon(CommonSettingGeSe.getAppIcon())
                            .setCancelable(false)
                            .setCustomView(otpCustomView)
                            .build();
                    btmOTPDialog.show();

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matches by name, not identity, so any recipient whose name is exactly "Footer" also
        // reports TYPE_FOOTER; a null name would throw here.
        return  mItems.get(position).getRecepientName().equals("Footer") ? TYPE_FOOTER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries rather than shifting the ones between; for a one-step drag this is
        // the same as a move. Returning true reports the move as applied.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(final int position) {
        // Keeps the removed object so the Snackbar undo can put the same instance back at its old
        // index.
        final IPRecepientDetailGeSe removedItem = mItems.remove(position);
        notifyItemRemoved(position);
        // Undo calls addItem with the original position; if the list has shrunk below that index
        // since, the insert throws.
        Snackbar.make(parentView, context.getString(R.string.item_swipe_dismissed), Snackbar.LENGTH_SHORT)
                .setAction(context.getString(R.string.item_swipe_undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addItem(position, removedItem);
                    }
                }).show();
    }

    /**
     * Looks up the row's views once per holder so binding only sets text, visibility and
     * listeners.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        TextView txtName;
        TextView txtAcNo;
        Button btnSend;
        Button btnDelete;
        Button btnVerify1;
        private RecyclerViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            btnSend = (Button) itemView.findViewById(R.id.sendButton);
            btnDelete = (Button) itemView.findViewById(R.id.deleteButton);
            btnVerify1 = (Button) itemView.findViewById(R.id.verifyButton);
            txtName = (TextView) itemView.findViewById(R.id.recepient_name);
            txtAcNo = (TextView) itemView.findViewById(R.id.recepient_acno);
        }
    }

    /**
     * Inflates a new OTP layout on every call and overwrites the shared fields, so only the latest
     * sheet's views are reachable; it wires the buttons but leaves showing the dialog to the
     * caller.
     */
    private void VerifyBeneficiary(int position)
    {
        try{

            // Captured as final so the submit and resend listeners below post for this recipient
            // even if the list changes later.
            final String recepient_no =  mItems.get(position).getRecepientNo();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root because the BottomDialog builder receives it as a custom
            // view rather than adding it to a parent here.
            otpCustomView = inflater.inflate(R.layout.ip_otp_custom_layout, null);

            Button btnCanel =  otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button btnSubmit = otpCustomView.findViewById(R.id.bottomDialog_submit);
            editOTP =otpCustomView.findViewById(R.id.benOTP);
            resendOTPtxt =  otpCustomView.findViewById(R.id.resendOTPTxt);

            // Clears the typed OTP before closing so a later sheet does not show a stale value.
            btnCanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editOTP.setText("");
                    btmOTPDialog.dismiss();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BasePage objBase = new BasePage();
                    IPSessionManager sessionManager=new IPSessionManager(context);
                    // Any non-empty text is accepted; length and digits are left for the server to
                    // check.
                    final String benOTP = editOTP.getText().toString();

                    if(!benOTP.isEmpty() && !benOTP.equals(""))
                    {
                        objBase.showProgressDialog( context);
                        // Payload built from action code "IPSABOTP", the sender mobile saved in
                        // the session (empty string when unset), the recipient number and the OTP.
                        String googleAppReq = sRequestClass.getNTDDetail("IPSABOTP",sessionManager.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY , ""),recepient_no,benOTP,"");
                        // Wraps the payload in a SOAP envelope for the IP_SubmitABOTP operation
                        // before posting.
                        final String soapReq = BasePage.soapRequestdata(googleAppReq,"IP_SubmitABOTP");
                        // Posted as raw bytes with a SOAP 1.2 content type; getBytes() uses the
                        // platform default charset, UTF-8 on Android.
                        AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                .setContentType("application/soap+xml")
                                .addByteBody(soapReq.getBytes())
                                .setTag("IP_SubmitABOTP")
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {

                                        Log.d(TAG, response);

                                        // An empty body only closes the progress dialog, and no
                                        // message is shown.
                                        if (response.isEmpty()) BasePage.closeProgressDialog();
                                        if (!response.isEmpty()) {
                                            try {

                                                BasePage.closeProgressDialog();
                                                // Keeps the text from the first '{' to the last '}',
                                                // e.g. "<x>{\"MRRESP\":{...}}</x>" becomes
                                                // "{\"MRRESP\":{...}}"; if there is no '{', indexOf
                                                // gives -1, substring throws, and the catch below
                                                // shows the common error.
                                                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                JSONObject jsonObject = new JSONObject(response);
                                                Log.d(TAG, jsonObject+"");
                                                // The status sits inside MRRESP; STCODE 0 is the
                                                // only success value, and any other value shows
                                                // STMSG as the error text.
                                                jsonObject = jsonObject.getJSONObject("MRRESP");
                                                int stcode = jsonObject.getInt("STCODE");

                                                if (stcode == 0) {

                                                    ArrayList<IPRecepientDetailGeSe> retArrayList = new ArrayList<>();
                                                    // The server sends STMSG as an array for several
                                                    // recipients and as a single object for one, so both
                                                    // shapes are turned into the same list.
                                                    Object z = jsonObject.get("STMSG");   // check for object type... i.e. JSONOobject or JSONArray

                                                    if (z instanceof JSONArray) {
                                                        JSONArray jsonarray = jsonObject.getJSONArray("STMSG");
                                                        for (int i = 0; i < jsonarray.length(); i++) {
                                                            JSONObject rptData = jsonarray.getJSONObject(i);
                                                            IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                            rdgs.setRecepientNo(rptData.getString("RNO"));
                                                            rdgs.setRecepientId(rptData.getString("RID"));
                                                            rdgs.setRecepientName(rptData.getString("RNM"));
                                                            rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                            rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                            rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                            rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                            // ASTATUS is read without a has() check here, so a
                                                            // record without it throws and falls into the
                                                            // common-error catch.
                                                            rdgs.setAPIStatus(rptData.getInt("ASTATUS"));
                                                            retArrayList.add(rdgs);
                                                        }
                                                    } else if (z instanceof JSONObject) { // single element
                                                        JSONObject rptData = jsonObject.getJSONObject("STMSG");
                                                        IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                        rdgs.setRecepientNo(rptData.getString("RNO"));
                                                        rdgs.setRecepientId(rptData.getString("RID"));
                                                        rdgs.setRecepientName(rptData.getString("RNM"));
                                                        rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                        rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                        rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                        rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                        rdgs.setAPIStatus(rptData.getInt("ASTATUS"));

                                                        retArrayList.add(rdgs);
                                                    }

                                                    // On success the OTP field is cleared and the sheet
                                                    // closed before the refreshed recipient list goes to
                                                    // the host's verifyRecepient.
                                                    editOTP.setText("");
                                                    btmOTPDialog.dismiss();
                                                    ((onSendListener)context).verifyRecepient(retArrayList);

                                                }
                                                else
                                                {
                                                    IPBasePage ipbase = new IPBasePage();
                                                    ipbase.showErrorDialog(context,jsonObject.getString("STMSG"));
                                                }
                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                                IPBasePage ipbase = new IPBasePage();
                                                ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {

                                        // When the error code is 0, the body is not logged and
                                        // only the detail is.
                                        if (error.getErrorCode() != 0) {
                                            Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                            Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                        } else {
                                            Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                        }

                                        // Closes the progress dialog on every failure before
                                        // showing the generic error.
                                        BasePage.closeProgressDialog();

                                        IPBasePage ipbase = new IPBasePage();
                                        ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
                                    }
                                });
                    }
                    else{
                        IPBasePage ipbase = new IPBasePage();
                        ipbase.showErrorDialog(context,"Kindly Enter OTP");
                    }

                }
            });

            // Shows progress here because ResendOTP's response handler closes it; the first resend
            // from the verify click skips this step.
            resendOTPtxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BasePage objBase = new BasePage();
                    objBase.showProgressDialog( context);
                    ResendOTP(recepient_no);

                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
            IPBasePage ipbase = new IPBasePage();
            ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
        }
    }

    /**
     * Asks the server to send the OTP again; its response handler writes to editOTP and
     * resendOTPtxt, so VerifyBeneficiary must have run first, or the resulting
     * NullPointerException lands in the catch and shows the common error.
     */
    private void ResendOTP(String recepientNo)
    {
        try{

            BasePage objBase = new BasePage();
            IPSessionManager sessionManager=new IPSessionManager(context);
            // Same request shape as submit but with action code "IPROTP" and an empty OTP slot.
            String googleAppReq = sRequestClass.getNTDDetail("IPROTP",sessionManager.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY , ""),recepientNo,"","");
            final String soapReq = BasePage.soapRequestdata(googleAppReq,"IP_ResendROTP");
            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapReq.getBytes())
                    .setTag("IP_ResendROTP")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            if (response.isEmpty()) BasePage.closeProgressDialog();
                            if (!response.isEmpty()) {
                                try {

                                    BasePage.closeProgressDialog();
                                    // Same brace extraction as in submit: the JSON between the
                                    // first '{' and the last '}' is parsed, and a response with no
                                    // '{' ends in the catch.
                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                    JSONObject jsonObject = new JSONObject(response);
                                    jsonObject = jsonObject.getJSONObject("MRRESP");
                                    int ROTPSTATUS = jsonObject.getInt("STCODE");

                                    // A successful resend disables the resend link for this sheet;
                                    // the next verify click inflates a new, enabled one.
                                    if (ROTPSTATUS == 0) {
                                        resendOTPtxt.setEnabled(false);
                                    }
                                    // Fills the OTP box when the server returns the OTP and clears
                                    // it otherwise.
                                    editOTP.setText(jsonObject.has("OTP") ? jsonObject.getString("OTP") : "");
                                    // STMSG is shown as a toast whatever STCODE was, so failures
                                    // are also reported here rather than in a dialog.
                                    Toast.makeText(context, jsonObject.getString("STMSG"), Toast.LENGTH_LONG).show();

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    IPBasePage ipbase = new IPBasePage();
                                    ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
                                }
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

                            IPBasePage ipbase = new IPBasePage();
                            ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
                        }
                    });
        }
        catch (Exception e){
            e.printStackTrace();
            IPBasePage ipbase = new IPBasePage();
            ipbase.showErrorDialog(context,context.getResources().getString(R.string.common_error));
        }
    }
    /**
     * Only opens the confirm dialog; the delete request runs from its OK button, and a bad
     * position just prints the exception.
     */
    private void deleteItem(int position) {
        try {
            IPRecepientDetailGeSe rdgs=mItems.get(position);
            final String recepient_no =  rdgs.getRecepientNo();
            // The confirm text includes the recipient name, and the recipient number is passed
            // along for the delete request.
            toastdialog(context,"Are you sure you want to delete  " + rdgs.getRecepientName() + "?",com.norvalia.R.drawable.confirmation, recepient_no);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable confirm dialog; OK posts the delete for recepient_no and hands the
     * result to the host's deleteRecepient, and Cancel only closes it.
     */
    public void toastdialog(final Context context, String smsg, int icon, final String recepient_no) {
        try {
            final Dialog dialog_main_submenu = new Dialog(context);
            // Removes the title bar and makes the window background transparent so only the custom
            // layout is visible.
            dialog_main_submenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_main_submenu.setContentView(com.norvalia.R.layout.toast_sucessmsg_dialog);
            dialog_main_submenu.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            TextView txt = (TextView) dialog_main_submenu
                    .findViewById(com.norvalia.R.id.txt_errormsg);
            Button btnok = (Button) dialog_main_submenu.findViewById(com.norvalia.R.id.btn_ok);
            Button btnCancel = (Button) dialog_main_submenu.findViewById(com.norvalia.R.id.btn_cancel);
            ImageView ic = (ImageView) dialog_main_submenu
                    .findViewById(com.norvalia.R.id.error_icon);

            ic.setImageResource(icon);
            txt.setText(smsg);

            btnok.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The dialog closes before the network check, so the user gets no retry prompt
                    // if the device is offline.
                    dialog_main_submenu.dismiss();
                    try {
                        // Offline, no request is made and a "check internet" error dialog is shown
                        // instead.
                        if (BasePage.isInternetConnected(IPRecyclerViewAdapter.this.context)) {
                            BasePage.showProgressDialog(IPRecyclerViewAdapter.this.context);
                            IPSessionManager session = new IPSessionManager(IPRecyclerViewAdapter.this.context);
                            // Delete payload: action code "IPDB", sender mobile from the session
                            // (empty when unset) and the recipient number.
                            String googleAppReq = sRequestClass.getNTDBenDelete("IPDB",session.getString(IPSessionManager.PREFS_Sender_Mob_No_KEY , ""),recepient_no,"");
                            BasePage objBase=new BasePage();
                            String soapReq=objBase.soapRequestdata(googleAppReq,"IP_DeleteBeneficiary");
                            AndroidNetworking.post(CommonSettingGeSe.getURL() + "DMRService.asmx")
                                    .setContentType("application/soap+xml")
                                    .addByteBody(soapReq.getBytes())
                                    .setTag("IP_DeleteBeneficiary")
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {

                                            if (response.isEmpty()) BasePage.closeProgressDialog();
                                            if (!response.isEmpty()) {
                                                try {

                                                    BasePage.closeProgressDialog();
                                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    jsonObject = jsonObject.getJSONObject("MRRESP");
                                                    int stcode = jsonObject.getInt("STCODE");
                                                    // Shared by all success branches; it stays empty
                                                    // when the server asks for an OTP or returns no
                                                    // recipient records.
                                                    ArrayList<IPRecepientDetailGeSe> retArrayList=new ArrayList<>();
                                                    if (stcode == 0) {

                                                        // Three success outcomes: OTPREQ == 1 means an OTP
                                                        // is needed; another OTPREQ value, or no OTPREQ at
                                                        // all, means the delete went through and STMSG holds
                                                        // the remaining recipients.
                                                        if (jsonObject.has("OTPREQ")) {

                                                            int otpReq = jsonObject.getInt("OTPREQ");

                                                            // Passes the OTP (or "") with an empty list so the
                                                            // host can run the OTP step before the delete
                                                            // finishes.
                                                            if (otpReq == 1) {
                                                                ((onSendListener)IPRecyclerViewAdapter.this.context).deleteRecepient(recepient_no,otpReq,jsonObject.has("OTP") ? jsonObject.getString("OTP") : "",retArrayList);
                                                            }
                                                            else{
                                                                // As in submit, STMSG may be an array or a single
                                                                // object of recipient records.
                                                                Object z = jsonObject.get("STMSG");   // check for object type... i.e. JSONOobject or JSONArray

                                                                if (z instanceof JSONArray) {
                                                                    JSONArray jsonarray = jsonObject.getJSONArray("STMSG");
                                                                    for (int i = 0; i < jsonarray.length(); i++) {
                                                                        JSONObject rptData = jsonarray.getJSONObject(i);
                                                                        IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                                        rdgs.setRecepientNo(rptData.getString("RNO"));
                                                                        rdgs.setRecepientId(rptData.getString("RID"));
                                                                        rdgs.setRecepientName(rptData.getString("RNM"));
                                                                        rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                                        rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                                        rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                                        rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                                        // In this branch ASTATUS is optional and left unset
                                                                        // when missing.
                                                                        if (rptData.has("ASTATUS")) {
                                                                            rdgs.setAPIStatus(rptData.getInt("ASTATUS"));
                                                                        }
                                                                        retArrayList.add(rdgs);
                                                                    }
                                                                }
                                                                else if (z instanceof JSONObject) { // single element
                                                                    JSONObject rptData = jsonObject.getJSONObject("STMSG");

                                                                    // A single STMSG object without RNO, such as a plain
                                                                    // message, adds no record, so the host receives an
                                                                    // empty list.
                                                                    if(rptData.has("RNO")) {
                                                                        IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                                        rdgs.setRecepientNo(rptData.getString("RNO"));
                                                                        rdgs.setRecepientId(rptData.getString("RID"));
                                                                        rdgs.setRecepientName(rptData.getString("RNM"));
                                                                        rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                                        rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                                        rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                                        rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                                        if (rptData.has("ASTATUS")) {
                                                                            rdgs.setAPIStatus(rptData.getInt("ASTATUS"));
                                                                        }

                                                                        retArrayList.add(rdgs);
                                                                    }
                                                                }
                                                                ((onSendListener)IPRecyclerViewAdapter.this.context).deleteRecepient(recepient_no,otpReq,jsonObject.has("OTP") ? jsonObject.getString("OTP") : "",retArrayList);
                                                            }
                                                        }
                                                        else{

                                                            // Same parsing as above, but ASTATUS is required in
                                                            // both shapes, and the host is called with otpReq 0.
                                                            Object z = jsonObject.get("STMSG");   // check for object type... i.e. JSONOobject or JSONArray

                                                            if (z instanceof JSONArray) {
                                                                JSONArray jsonarray = jsonObject.getJSONArray("STMSG");
                                                                for (int i = 0; i < jsonarray.length(); i++) {
                                                                    JSONObject rptData = jsonarray.getJSONObject(i);
                                                                    IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                                    rdgs.setRecepientNo(rptData.getString("RNO"));
                                                                    rdgs.setRecepientId(rptData.getString("RID"));
                                                                    rdgs.setRecepientName(rptData.getString("RNM"));
                                                                    rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                                    rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                                    rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                                    rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                                    rdgs.setAPIStatus(rptData.getInt("ASTATUS"));
                                                                    retArrayList.add(rdgs);
                                                                }
                                                            }
                                                            else if (z instanceof JSONObject) { // single element
                                                                JSONObject rptData = jsonObject.getJSONObject("STMSG");

                                                                if(rptData.has("RNO")) {
                                                                    IPRecepientDetailGeSe rdgs = new IPRecepientDetailGeSe();
                                                                    rdgs.setRecepientNo(rptData.getString("RNO"));
                                                                    rdgs.setRecepientId(rptData.getString("RID"));
                                                                    rdgs.setRecepientName(rptData.getString("RNM"));
                                                                    rdgs.setRecepientMob(rptData.getString("RMNO"));
                                                                    rdgs.setRecepientBank(rptData.getString("RBNM"));
                                                                    rdgs.setRecepientIFSC(rptData.getString("RIFSC"));
                                                                    rdgs.setRecepientAcNo(rptData.getString("RACNO"));
                                                                    rdgs.setAPIStatus(rptData.getInt("ASTATUS"));

                                                                    retArrayList.add(rdgs);
                                                                }
                                                            }

                                                            ((onSendListener)IPRecyclerViewAdapter.this.context).deleteRecepient(recepient_no,0,jsonObject.has("OTP") ? jsonObject.getString("OTP") : "",retArrayList);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // A non-zero STCODE shows the server's STMSG as the
                                                        // error text.
                                                        BasePage.closeProgressDialog();
                                                        IPBasePage ipbase = new IPBasePage();
                                                        ipbase.showErrorDialog(IPRecyclerViewAdapter.this.context,jsonObject.getString("STMSG"));
                                                    }
                                                }
                                                catch (Exception e) {
                                                    e.printStackTrace();
                                                    BasePage.closeProgressDialog();
                                                    IPBasePage ipbase = new IPBasePage();
                                                    ipbase.showErrorDialog(IPRecyclerViewAdapter.this.context,IPRecyclerViewAdapter.this.context.getResources().getString(R.string.common_error));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(ANError error) {

                                            // Same logging as the other request callbacks: code,
                                            // body and detail when the code is non-zero, otherwise
                                            // only the detail.
                                            if (error.getErrorCode() != 0) {
                                                Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                                Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                            } else {
                                                Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                            }

                                            BasePage.closeProgressDialog();

                                            IPBasePage ipbase = new IPBasePage();
                                            ipbase.showErrorDialog(IPRecyclerViewAdapter.this.context,IPRecyclerViewAdapter.this.context.getResources().getString(R.string.common_error));
                                        }
                                    });

                        } else {
                            IPBasePage ipbase = new IPBasePage();
                            ipbase.showErrorDialog(IPRecyclerViewAdapter.this.context,IPRecyclerViewAdapter.this.context.getResources().getString(com.norvalia.R.string.checkinternet));
                        }

                    } catch (Exception e) {
                        // Catches errors thrown while building or starting the request; it closes
                        // any progress dialog and prints the exception without showing a message.
                        BasePage.closeProgressDialog();
                        e.printStackTrace();
                    }

                }
            });

            btnCancel.setOnClickListener( new View.OnClickListener() {

                public void onClick(View v) {
                    dialog_main_submenu.dismiss();
                }
            });
            // Outside taps and the back key do not close it, so the user must choose OK or Cancel.
            dialog_main_submenu.setCancelable(false);
            dialog_main_submenu.show();
        } catch (ClassCastException e) {
            e.printStackTrace();
            BasePage.toastValidationMessage(context,
                    context.getResources().getString(
                            com.norvalia.R.string.error_occured),
                    com.norvalia.R.drawable.ic_error);
        }
    }
}
