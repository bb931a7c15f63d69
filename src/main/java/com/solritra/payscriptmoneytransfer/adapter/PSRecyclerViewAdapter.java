/*
 * Shows a sender's beneficiaries in a RecyclerView and runs the actions on each row: paying,
 * deleting and OTP verification. Rows are bound from mItems, and an optional FOOTER sentinel row
 * is drawn with empty text and no buttons. The send, delete and verify buttons report back to the
 * host Context, which must implement onSendListener or the casts throw ClassCastException. Delete
 * and verify first make SOAP calls to DMRService.asmx through AndroidNetworking and parse a JSON
 * object cut out of each response. Verify inflates an OTP view into shared fields that the bottom
 * dialog, the resend call and the submit handler all use, so VerifyBeneficiary must run before
 * ResendOTP and before the dialog is built. Drag and swipe callbacks reorder or remove rows only
 * in memory, and a swipe offers an undo snackbar.
 */
package com.solritra.payscriptmoneytransfer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.android.material.snackbar.Snackbar;
import com.solritra.payscriptmoneytransfer.Beans.PSRecepientDetailGeSe;
import com.solritra.payscriptmoneytransfer.Interface.onMoveAndSwipedListener;
import com.solritra.payscriptmoneytransfer.Interface.onSendListener;
import com.solritra.payscriptmoneytransfer.PSBasePage;
import com.solritra.payscriptmoneytransfer.PSMTSend;
import com.solritra.payscriptmoneytransfer.PSSessionManager;
import com.solritra.payscriptmoneytransfer.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also implements onMoveAndSwipedListener, so move and swipe callbacks arriving through that
 * interface reorder or remove entries in mItems and notify the view.
 */
public class PSRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements onMoveAndSwipedListener {
    /**
     * Written by setColor, which also forces a full rebind of every row.
     */
    private int color_2 = 0;

    private String TAG = "PSRecyclerViewAdapter";
    private Context context;
    private View parentView;
    /**
     * Backing list for every row. Positions given to the notify calls and read by the button
     * handlers index into it, so each change to it must be paired with a matching notify call.
     */
    private ArrayList<PSRecepientDetailGeSe> mItems;
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder inflates the same layout for
     * both, so the footer's look is set in onBindViewHolder.
     */
    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * A single shared sentinel. onBindViewHolder recognises it by identity (==), while
     * getItemViewType recognises it by the name "Footer" that the constructor gives it.
     */
    private final PSRecepientDetailGeSe FOOTER = new PSRecepientDetailGeSe();
    /**
     * Shared OTP dialog state. VerifyBeneficiary and the verify click set these fields, and the
     * cancel and submit handlers and the ResendOTP response read them. Each verify click replaces
     * them, so only the most recently opened dialog's views are referenced.
     */
    private BottomDialog btmOTPDialog;
    private TextView resendOTPtxt;
    private EditText editOTP;
    private View otpCustomView;
    /**
     * Held in a field so that the confirm and cancel closures, which are built before the dialog
     * is shown, can hide it.
     */
    private AwesomeInfoDialog infoDialog=null;

    /**
     * Starts with an empty list. The context serves both for resources and dialogs and as the
     * onSendListener that receives results.
     */
    public PSRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mItems = new ArrayList<>();
        FOOTER.setRecepientName("Footer");
    }

    /**
     * Clears every row, a footer included, and then rebinds the whole list.
     */
    public void removeItems(){
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. Call removeItems first to swap in a new list.
     */
    public void setItems(ArrayList<PSRecepientDetailGeSe> mItem) {
        mItems.addAll(mItem);
        notifyDataSetChanged();
    }

    /**
     * The position must lie in 0..size, otherwise ArrayList throws IndexOutOfBoundsException. The
     * undo action in onItemDismiss uses this method.
     */
    public void addItem(int position, PSRecepientDetailGeSe mItem) {
        mItems.add(position, mItem);
        notifyItemInserted(position);
    }

    public void addItems(ArrayList<PSRecepientDetailGeSe> mItem) {
        mItems.addAll(mItem);
        // The inserted range starts at the old size. For example, 5 rows plus 3 new ones gives a
        // size of 8, a start of 8 - 3 = 5 and a count of 3.
        notifyItemRangeInserted(mItems.size() - mItem.size(), mItem.size());
    }

    /**
     * Appends the sentinel as the last row. Each call adds another reference to the same FOOTER
     * object.
     */
    public void addFooter() {
        mItems.add(FOOTER);
        notifyItemInserted(mItems.size() - 1);
    }

    /**
     * Removes whatever row is last and assumes it is the footer. On an empty list remove(-1)
     * throws IndexOutOfBoundsException.
     */
    public void removeFooter() {
        mItems.remove(mItems.size() - 1);
        // After the removal the size equals the removed index. For example, with 6 rows index 5 is
        // removed and the size drops to 5, so notifyItemRemoved(5) is called.
        notifyItemRemoved(mItems.size());
    }

    public void setColor(int color_6) {
        this.color_2 = color_6;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept so that onItemDismiss has a view to anchor its Snackbar on.
        parentView = parent;
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_item_recycler_view, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns RecyclerViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // The entry animation restarts on every bind, including the full rebinds caused by
            // notifyDataSetChanged.
            Animation animShow = AnimationUtils.loadAnimation(context, R.anim.anim_recycler_item_show);
            recyclerViewHolder.mView.startAnimation(animShow);

            // Captured as final because the verify handler reads this row's recipient number when
            // it is clicked.
            final PSRecepientDetailGeSe mItem = mItems.get(position);
            // The footer row is an empty row without buttons.
            if (mItem == FOOTER) {
                // Text and buttons are cleared because holders are recycled. Without this, a
                // footer would keep a previous row's text and buttons.
                recyclerViewHolder.txtName.setText("");
                recyclerViewHolder.txtAcNo.setText("");
                recyclerViewHolder.btnSend.setVisibility(View.GONE);
                recyclerViewHolder.btnDelete.setVisibility(View.GONE);
                recyclerViewHolder.btnVerify1.setVisibility(View.GONE);
                return;
            }

            // The name is joined to the mobile number with " - ", and the bank to the account
            // number the same way.
            recyclerViewHolder.txtName.setText(mItem.getRecepientName()+" - "+mItem.getRecepientMob());
            recyclerViewHolder.txtAcNo.setText(mItem.getRecepientBank()+" - "+mItem.getRecepientAcNo());

            // Listeners are set again on every bind, replacing the ones left from the holder's
            // previous row.
            recyclerViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than at bind time, because moves
                    // and dismissals shift rows without a rebind. NO_POSITION means the row is
                    // being removed or its layout is pending, so the click is ignored.
                    int pos = recyclerViewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    deleteItem(pos);
                }
            });

            recyclerViewHolder.btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = recyclerViewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    ((onSendListener)context).selectRecepient(pos);
                }
            });

            recyclerViewHolder.btnVerify1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = recyclerViewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    // The order matters. VerifyBeneficiary inflates otpCustomView and sets editOTP
                    // and resendOTPtxt. The ResendOTP response later writes into those views. The
                    // dialog below then shows otpCustomView. Building the dialog first would show
                    // the previous dialog's view.
                    VerifyBeneficiary(pos);
                    // Uses the recipient number of the item captured at bind time, while
                    // VerifyBeneficiary looks up the row by adapter position. Both point to the
                    // same row unless the list changed after this bind.
                    ResendOTP(mItem.getRecepientNo());
                    // The dialog is not cancelable, so only the cancel button or a successful
                    // submit closes it.
                    btmOTPDialog = new BottomDialog.Builder(context).setTitle("Add Beneficiary OTP")
                            .setIcon(CommonSettingGeSe.getAppIcon()).setCancelable(false).setCustomView(otpCustomView).build();
                    btmOTPDialog.show();
                }
            });

            // Unverified beneficiaries can only be verified, not paid or deleted
            if(mItem.getAPIStatus()==0){
                // Both branches set all three buttons, because a recycled holder keeps the
                // visibility from its last row, including the footer's GONE. A status of 0 shows
                // only Verify, and any other value shows Send and Delete.
                recyclerViewHolder.btnSend.setVisibility(View.GONE);
                recyclerViewHolder.btnDelete.setVisibility(View.GONE);
                recyclerViewHolder.btnVerify1.setVisibility(View.VISIBLE);
            }
            else {
                recyclerViewHolder.btnSend.setVisibility(View.VISIBLE);
                recyclerViewHolder.btnDelete.setVisibility(View.VISIBLE);
                recyclerViewHolder.btnVerify1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is detected by name here, so a real recipient named exactly "Footer" also
        // gets TYPE_FOOTER. It still binds as a normal row, because onBindViewHolder checks
        // identity and both types use the same holder.
        if (mItems.get(position).getRecepientName().equals("Footer")) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the footer row when one is present.
        return mItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Swaps just these two entries and notifies a move. The new order exists only in mItems,
        // and no request is sent. Returning true reports the move as accepted.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(final int position) {

        // The removed item and its index are held in final locals so that the undo action can
        // restore them.
        final PSRecepientDetailGeSe removedItem = mItems.get(position);
        // A swipe removes the row only locally. Unlike deleteItem, no delete request is sent.
        mItems.remove(position);
        notifyItemRemoved(position);

        // Anchored on the parentView saved in onCreateViewHolder.
        Snackbar.make(parentView, context.getString(R.string.item_swipe_dismissed), Snackbar.LENGTH_SHORT)
                .setAction(context.getString(R.string.item_swipe_undo), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Undo puts the item back at its original index through addItem. If rows
                        // were removed in the meantime, that index can exceed the size and the
                        // insert throws.
                        addItem(position, removedItem);
                    }
                })
                .show();
    }

    /**
     * Looks up the row's views once per holder, so bind calls don't repeat findViewById.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtName,txtAcNo;
        Button btnSend,btnDelete,btnVerify1;

        private View mView;

        private RecyclerViewHolder(View view) {
            super(view);
            // The root view is kept so onBindViewHolder can start the entry animation on it.
            mView = view;
            btnSend = (Button)view.findViewById(R.id.sendButton);
            btnDelete = (Button)view.findViewById(R.id.deleteButton);
            btnVerify1 = (Button)view.findViewById(R.id.verifyButton);
            txtName=(TextView)view.findViewById(R.id.recepient_name);
            txtAcNo=(TextView)view.findViewById(R.id.recepient_acno);
        }
    }

    /**
     * Sends no request itself. It inflates a fresh OTP view and wires up cancel, submit and
     * resend, with bno captured for the submit and resend closures. Any exception, such as an
     * invalid position, shows the common error message.
     */
    private void VerifyBeneficiary(int position) {
        try {
            // The beneficiary number is read now, so later clicks in this dialog refer to this
            // recipient even if rows move.
            String bno = mItems.get(position).getRecepientNo();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because it becomes the BottomDialog's custom view. Each call
            // replaces the field.
            otpCustomView = inflater.inflate(R.layout.ps_otp_custom_layout, null);
            Button custom_cancelButton = (Button) otpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button custom_submitButton = (Button) otpCustomView.findViewById(R.id.bottomDialog_submit);
            editOTP = (EditText) otpCustomView.findViewById(R.id.benOTP);
            resendOTPtxt = (TextView) otpCustomView.findViewById(R.id.resendOTPTxt);
            custom_cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    editOTP.setText("");

                    // btmOTPDialog is assigned by the verify click after this method returns, so
                    // by the time cancel can be clicked it holds this dialog.
                    btmOTPDialog.dismiss();

                }
            });

            custom_submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasePage basePage = new BasePage();
                    PSSessionManager pref=new PSSessionManager(context);
                    // The OTP is taken as typed. Only emptiness is checked, so whitespace passes
                    // through to the request.
                    String obno = editOTP.getText().toString();
                    if(obno.isEmpty()){
                        PSBasePage psbasePage = new PSBasePage();
                        psbasePage.showErrorDialog(context,"Kindly Enter OTP");
                    }
                    else {

                        // The progress dialog opens before the request, so every response and
                        // error path below closes it.
                        BasePage.showProgressDialog(context);
                        // The request is built from an action code, the sender's mobile number
                        // from the session (empty if none is stored), the beneficiary number, the
                        // typed OTP and the static PSMTSend.sAPIbankname.
                        String sRequest = sRequestClass.getNTDDetail("NSABOTP", pref.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), bno, obno,PSMTSend.sAPIbankname);
                        String MEWEBSERVICE = "PS_SubmitABOTP";
                        String sURL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                        // Wraps the request in a SOAP envelope for the named service, and the same
                        // name tags the network request.
                        String soapRequestString = basePage.soapRequestdata(sRequest, MEWEBSERVICE);
                        // Posted as a SOAP 1.2 body. getBytes() encodes the envelope with the
                        // platform default charset.
                        AndroidNetworking.post(sURL).setContentType("application/soap+xml").addByteBody(soapRequestString.getBytes()).setTag(MEWEBSERVICE).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                Log.d(TAG, response );
                                // For an empty response only the progress dialog closes. No
                                // message is shown and the OTP dialog stays open.
                                if (response.isEmpty()) BasePage.closeProgressDialog();
                                if (!response.isEmpty()) {

                                    try {

                                        BasePage.closeProgressDialog();

                                        // The JSON payload is embedded in the SOAP envelope
                                        response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                        JSONObject js = null;

                                        // Parsing throws if the extracted text is not valid JSON.
                                        // The catch below then shows the common error and the OTP
                                        // dialog stays open.
                                        js = new JSONObject(response);

                                        Log.d(TAG, js + "");

                                        JSONObject job = js.getJSONObject("MRRESP");
                                        // A code of 0 is treated as success. Any other code shows
                                        // STMSG as the error text.
                                        int STCODE = job.getInt("STCODE");

                                        if (STCODE == 0) {
                                            ArrayList<PSRecepientDetailGeSe>myList = new ArrayList<>();
                                            // STMSG is parsed either as an array of recipients or
                                            // as a single recipient object. Any other type, such
                                            // as a string, leaves myList empty, but the dialog is
                                            // still dismissed and verifyRecepient is still called.
                                            Object check = job.get("STMSG");

                                            if (check instanceof JSONArray) {

                                                JSONArray jr = job.getJSONArray("STMSG");

                                                for (int j = 0; j < jr.length(); j++) {

                                                    // The job variable is reused for each array element.
                                                    // That is harmless here, because MRRESP is not read
                                                    // again in this branch.
                                                    job = jr.getJSONObject(j);
                                                    PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                    mBean.setRecepientNo(job.getString("RNO"));
                                                    mBean.setRecepientId(job.getString("RID"));
                                                    mBean.setRecepientName(job.getString("RNM"));
                                                    mBean.setRecepientBank(job.getString("RBNM"));
                                                    mBean.setRecepientIFSC(job.getString("RIFSC"));
                                                    mBean.setRecepientAcNo(job.getString("RACNO"));
                                                    // getString and getInt throw when a key is missing,
                                                    // so one incomplete recipient aborts the whole parse
                                                    // into the catch below.
                                                    mBean.setAPIStatus(job.getInt("ASTATUS"));
                                                    myList.add(mBean);
                                                }
                                            } else if (check instanceof JSONObject) {

                                                // In this branch job still holds MRRESP, so this
                                                // reads the same object as
                                                // job.getJSONObject("STMSG").
                                                job = js.getJSONObject("MRRESP").getJSONObject("STMSG");
                                                    PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                    mBean.setRecepientNo(job.getString("RNO"));
                                                    mBean.setRecepientId(job.getString("RID"));
                                                    mBean.setRecepientName(job.getString("RNM"));
                                                    mBean.setRecepientBank(job.getString("RBNM"));
                                                    mBean.setRecepientIFSC(job.getString("RIFSC"));
                                                    mBean.setRecepientAcNo(job.getString("RACNO"));
                                                    mBean.setAPIStatus(job.getInt("ASTATUS"));
                                                    myList.add(mBean);
                                                }

                                            // The field is cleared and the dialog closed only on
                                            // success, so after an error the user can correct the
                                            // OTP and submit again.
                                            editOTP.setText("");
                                            btmOTPDialog.dismiss();
                                            ((onSendListener)context).verifyRecepient(myList);

                                        }
                                        else {
                                            PSBasePage psbasePage = new PSBasePage();
                                            // On a non-zero code the OTP dialog stays open behind
                                            // the error dialog.
                                            psbasePage.showErrorDialog(context,job.getString("STMSG"));
                                        }
                                    } catch (Exception e) {

                                        // Reached when the response has no braces (substring gets
                                        // -1), on malformed JSON, or when a key is missing.
                                        e.printStackTrace();
                                        PSBasePage psbasePage = new PSBasePage();
                                        psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

                                    }

                                }


                            }

                            @Override
                            public void onError(ANError error) {

                                // A non-zero code comes with a server response, so its body is
                                // logged too. With code 0 only the detail is logged.
                                if (error.getErrorCode() != 0) {

                                    Log.d(TAG, "onError errorCode : " + error.getErrorCode());
                                    Log.d(TAG, "onError errorBody : " + error.getErrorBody());
                                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());


                                } else {
                                    Log.d(TAG, "onError errorDetail : " + error.getErrorDetail());
                                }

                                // Both kinds of error close the progress dialog and show the same
                                // common message.
                                BasePage.closeProgressDialog();
                                PSBasePage psbasePage = new PSBasePage();
                                psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

                            }
                        });
                    }
                }


            });

            resendOTPtxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ResendOTP closes the progress dialog on each outcome but never opens one, so
                    // this caller opens it. The first send from the verify button runs without a
                    // progress dialog.
                    BasePage.showProgressDialog(context);

                    ResendOTP(bno);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            PSBasePage psbasePage = new PSBasePage();
            psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));
        }
    }

    /**
     * Asks for an OTP for beneficiary bno. On success it disables the resend link. It writes any
     * OTP returned into editOTP, and it shows STMSG as a toast whatever the status code.
     */
    private void ResendOTP(String bno) {
        try {
            BasePage basePage = new BasePage();
            PSSessionManager pref=new PSSessionManager(context);
            // The OTP argument is an empty string because no OTP exists yet.
            String sRequest = sRequestClass.getNTDDetail("NROTP", pref.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), bno, "",PSMTSend.sAPIbankname);
            String MEWEBSERVICE = "PS_ResendROTP";
            String sURL = CommonSettingGeSe.getURL() + "DMRService.asmx";
            String soapRequestString = basePage.soapRequestdata(sRequest, MEWEBSERVICE);
            AndroidNetworking.post(sURL).setContentType("application/soap+xml").addByteBody(soapRequestString.getBytes()).setTag(MEWEBSERVICE).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                @Override
                public void onResponse(String response) {

                    if (response.isEmpty()) BasePage.closeProgressDialog();
                    if (!response.isEmpty()) {

                        try {

                            BasePage.closeProgressDialog();

                            // Keeps the text from the first '{' to the last '}'. For example,
                            // "<r>{\"MRRESP\":{\"STCODE\":0}}</r>" becomes
                            // "{\"MRRESP\":{\"STCODE\":0}}". With no '{', indexOf returns -1,
                            // substring throws, and the catch shows the common error.
                            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject js = null;

                            js = new JSONObject(response);

                            JSONObject job = js.getJSONObject("MRRESP");
                            int STCODE = job.getInt("STCODE");

                            if (STCODE == 0) {

                                // The link is disabled only when the code is 0, and only in this
                                // dialog's view. The next verify click inflates a fresh view with
                                // the link enabled.
                                resendOTPtxt.setEnabled(false);

                            }

                            // Runs whatever the status code. A returned OTP is filled in, and
                            // otherwise the field is cleared.
                            editOTP.setText(job.has("OTP") ? job.getString("OTP") : "");

                            // The toast shows STMSG on success and on failure alike. If STMSG is
                            // missing, getString throws and the common error is shown instead.
                            Toast.makeText(context,job.getString("STMSG"),Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                            e.printStackTrace();
                            PSBasePage psbasePage = new PSBasePage();
                            psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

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
                    PSBasePage psbasePage = new PSBasePage();
                    psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            PSBasePage psbasePage = new PSBasePage();
            psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));
        }
    }

    /**
     * Asks for confirmation, then, if a connection is available, sends a delete request for the
     * row's beneficiary. Results go to deleteRecepient on the host, and mItems itself is not
     * changed here.
     */
    private void deleteItem(int position) {
        try {
            final PSRecepientDetailGeSe mItem = mItems.get(position);
            // The beneficiary number is captured now for the confirm closure, so it does not
            // depend on the row's position when the user taps yes.
            String bno = mItem.getRecepientNo();
            // Cancelable, so tapping outside the dialog closes it without sending anything.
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
                            // The confirmation dialog is hidden before any network work, so the
                            // progress dialog and any error dialog appear on their own.
                            if(infoDialog!=null)
                                infoDialog.hide();
                            try {
                                // Without a connection no request is sent, and only the
                                // no-internet message appears.
                                if(BasePage.isInternetConnected(context)) {
                                    BasePage.showProgressDialog(context);
                                    PSSessionManager pref=new PSSessionManager(context);
                                    // Uses a different request builder from the OTP calls, and it
                                    // takes no OTP argument.
                                    String sRequest = sRequestClass.getPSBenDelete("DLDC", pref.getString(PSSessionManager.PREFS_Sender_Mob_No_KEY, ""), bno,PSMTSend.sAPIbankname);
                                    BasePage basePage = new BasePage();
                                    String MEWEBSERVICE = "PS_DeleteBeneficiary";
                                    String sURL = CommonSettingGeSe.getURL() + "DMRService.asmx";
                                    String soapRequestString = basePage.soapRequestdata(sRequest, MEWEBSERVICE);
                                    AndroidNetworking.post(sURL).setContentType("application/soap+xml").addByteBody(soapRequestString.getBytes()).setTag(MEWEBSERVICE).setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
                                        @Override
                                        public void onResponse(String response) {

                                            // As in the other calls, an empty response only closes
                                            // the progress dialog and shows nothing.
                                            if (response.isEmpty()) BasePage.closeProgressDialog();
                                            if (!response.isEmpty()) {

                                                try {

                                                    BasePage.closeProgressDialog();

                                                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                                    JSONObject js = null;

                                                    js = new JSONObject(response);

                                                    JSONObject job = js.getJSONObject("MRRESP");
                                                    int STCODE = job.getInt("STCODE");

                                                    // Passed to deleteRecepient in every success branch.
                                                    // It stays empty when OTPREQ is 1.
                                                    ArrayList<PSRecepientDetailGeSe> myList = new ArrayList<>();

                                                    if (STCODE == 0) {
                                                        // Success has three cases. OTPREQ of 1 forwards an
                                                        // empty list with the flag 1. Any other OTPREQ value
                                                        // parses STMSG and forwards that value. A missing
                                                        // OTPREQ parses STMSG and forwards 0.
                                                        if (job.has("OTPREQ")) {
                                                            int otpreq = job.getInt("OTPREQ");
                                                            // In this case STMSG is not parsed at all, and only
                                                            // the flag and any returned OTP are passed on.
                                                            if (otpreq == 1) {
                                                                ((onSendListener) context).deleteRecepient(bno, otpreq, job.has("OTP") ? job.getString("OTP") : ""  ,myList);
                                                            } else {
                                                                Object check = job.get("STMSG");

                                                                if (check instanceof JSONArray) {

                                                                    JSONArray jr = job.getJSONArray("STMSG");

                                                                    for (int j = 0; j < jr.length(); j++) {

                                                                        // A separate jobItem is used, so job keeps pointing
                                                                        // at MRRESP for the OTP lookup after the loop.
                                                                        JSONObject jobItem = jr.getJSONObject(j);
                                                                        PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                                        mBean.setRecepientNo(jobItem.getString("RNO"));
                                                                        mBean.setRecepientId(jobItem.getString("RID"));
                                                                        mBean.setRecepientName(jobItem.getString("RNM"));
                                                                        mBean.setRecepientBank(jobItem.getString("RBNM"));
                                                                        mBean.setRecepientIFSC(jobItem.getString("RIFSC"));
                                                                        mBean.setRecepientAcNo(jobItem.getString("RACNO"));
                                                                        mBean.setAPIStatus(jobItem.getInt("ASTATUS"));
                                                                        myList.add(mBean);
                                                                    }
                                                                } else if (check instanceof JSONObject) {

                                                                    JSONObject jobItem = js.getJSONObject("MRRESP").getJSONObject("STMSG");
                                                                    // Unlike the submit handler, a single STMSG object
                                                                    // is added only if it has RNO. An object without
                                                                    // recipient fields then gives an empty list instead
                                                                    // of an exception.
                                                                    if(jobItem.has("RNO")) {
                                                                        PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                                        mBean.setRecepientNo(jobItem.getString("RNO"));
                                                                        mBean.setRecepientId(jobItem.getString("RID"));
                                                                        mBean.setRecepientName(jobItem.getString("RNM"));
                                                                        mBean.setRecepientBank(jobItem.getString("RBNM"));
                                                                        mBean.setRecepientIFSC(jobItem.getString("RIFSC"));
                                                                        mBean.setRecepientAcNo(jobItem.getString("RACNO"));
                                                                        mBean.setAPIStatus(jobItem.getInt("ASTATUS"));
                                                                        myList.add(mBean);
                                                                    }
                                                                }
                                                                ((onSendListener) context).deleteRecepient(bno, otpreq, job.has("OTP") ? job.getString("OTP") : "", myList);
                                                            }
                                                        } else {
                                                            // The same parsing as the branch above. A response
                                                            // without OTPREQ is forwarded with the flag 0.
                                                            Object check = job.get("STMSG");

                                                            if (check instanceof JSONArray) {

                                                                JSONArray jr = job.getJSONArray("STMSG");

                                                                for (int j = 0; j < jr.length(); j++) {

                                                                    JSONObject jobItem = jr.getJSONObject(j);
                                                                    PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                                    mBean.setRecepientNo(jobItem.getString("RNO"));
                                                                    mBean.setRecepientId(jobItem.getString("RID"));
                                                                    mBean.setRecepientName(jobItem.getString("RNM"));
                                                                    mBean.setRecepientBank(jobItem.getString("RBNM"));
                                                                    mBean.setRecepientIFSC(jobItem.getString("RIFSC"));
                                                                    mBean.setRecepientAcNo(jobItem.getString("RACNO"));
                                                                    mBean.setAPIStatus(jobItem.getInt("ASTATUS"));
                                                                    myList.add(mBean);
                                                                }
                                                            } else if (check instanceof JSONObject) {

                                                                JSONObject jobItem = js.getJSONObject("MRRESP").getJSONObject("STMSG");
                                                                // The same RNO guard as above, so a status object
                                                                // without recipient fields gives an empty list.
                                                                if(jobItem.has("RNO")) {
                                                                    PSRecepientDetailGeSe mBean = new PSRecepientDetailGeSe();
                                                                    mBean.setRecepientNo(jobItem.getString("RNO"));
                                                                    mBean.setRecepientId(jobItem.getString("RID"));
                                                                    mBean.setRecepientName(jobItem.getString("RNM"));
                                                                    mBean.setRecepientBank(jobItem.getString("RBNM"));
                                                                    mBean.setRecepientIFSC(jobItem.getString("RIFSC"));
                                                                    mBean.setRecepientAcNo(jobItem.getString("RACNO"));
                                                                    mBean.setAPIStatus(jobItem.getInt("ASTATUS"));
                                                                    myList.add(mBean);
                                                                }
                                                            }
                                                            ((onSendListener) context).deleteRecepient(bno, 0, job.has("OTP") ? job.getString("OTP") : "", myList);
                                                        }
                                                    }
                                                    else {
                                                        // On a non-zero code the server's STMSG is shown as
                                                        // the error text, and the host is not called.
                                                        BasePage.closeProgressDialog();
                                                        PSBasePage psbasePage = new PSBasePage();
                                                        psbasePage.showErrorDialog(context,job.getString("STMSG"));
                                                    }
                                                } catch (Exception e) {

                                                    // Missing braces, malformed JSON or a missing key
                                                    // end up here with the common error message.
                                                    e.printStackTrace();
                                                    BasePage.closeProgressDialog();
                                                    PSBasePage psbasePage = new PSBasePage();
                                                    psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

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
                                            // Both network error paths close the progress dialog
                                            // and show the common error message.
                                            BasePage.closeProgressDialog();
                                            PSBasePage psbasePage = new PSBasePage();
                                            psbasePage.showErrorDialog(context,context.getResources().getString(R.string.common_error));

                                        }
                                    });
                                }
                                else{
                                    PSBasePage psbasePage = new PSBasePage();
                                    psbasePage.showErrorDialog(context,context.getResources().getString(com.norvalia.R.string.checkinternet));
                                }
                            }
                            catch (Exception e){
                                // Catches failures while building or sending the request. It
                                // closes the progress dialog, but no message is shown.
                                BasePage.closeProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButtonClick(new Closure() {
                        @Override
                        public void exec() {
                            // Declining just hides the dialog, and nothing is sent.
                            infoDialog.hide();
                        }
                    })
                    .show();
        } catch (Exception e) {
            // Failures while building the dialog, such as an invalid position, are only printed,
            // and no dialog appears.
            e.printStackTrace();
        }
    }
}
