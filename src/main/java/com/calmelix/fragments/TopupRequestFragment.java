/*
 * Collects a top-up request from the user and sends it to the server after a confirmation dialog.
 * When the view is created, the payment-mode spinner is filled asynchronously. Choosing any entry
 * past the first shows the bank and upload sections, forces the Admin recipient and loads the bank
 * list with a SOAP POST. A receipt picked as an image or PDF is kept as Base64 text in the static
 * selectedF, selectedFN and selectedFT fields, and the send reads it from there. Submit validates
 * the form in a fixed order, resolves the payment mode and bank ids, and shows a confirmation;
 * only Confirm sends, and status codes and messages pass through the shared ResponseString holder.
 */
package com.calmelix.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsyncTaskCommon;
import com.norvalia.AsyncLib.AsynctaskPaymentMode;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.ImagePicker.ImagePicker;
import com.norvalia.InterfaceLib.ListCallback;
import com.norvalia.InterfaceLib.MTCallbackint;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.clearControl;
import com.calmelix.R;
import com.calmelix.adapter.BankAdapter;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.dashboard.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MTCallbackint side is callMethod, which chooses how the receipt is picked, and selectCall,
 * which builds the confirmation dialog.
 */
public class TopupRequestFragment extends BaseFragment implements clearControl, MTCallbackint {

    /**
     * Request code for the PDF picker. The same number is reused as the storage-permission request
     * code and is matched as the literal 632 in onRequestPermissionsResult, so changing one means
     * changing the other.
     */
    int FILE_SELECT_PDF = 632;
    /**
     * Request code for the gallery chooser opened by tapping receipt_image. onActivityResult
     * checks it in its own block, apart from the other two codes.
     */
    int FILE_SELECT_IMAGE = 236;
    DatabaseHelper dbh;
    Cursor c = null;

    EditText amount, remarks, etRefNo;
    Spinner pOption, bOption;
    Button submit;
    TextView banktxt;
    /**
     * txtBal is filled by selectCall for the confirmation text. rsSlctText is the recipient label
     * shown there, and every listener that sets rdSelectedReq sets it too.
     */
    String pmode, txtBal, rsSlctText = "Admin";

    RadioButton rd_parent, rd_admin;
    /**
     * Passed unchanged to the top-up call. It starts at the Admin value so that it matches
     * rsSlctText.
     */
    String rdSelectedReq = "2"; // 2 -> "Admin" , 1 -> "Parent"
    /**
     * amnt is parsed at submit and only drives the positive-amount check. The send reads the
     * amount text itself.
     */
    int amnt, pid;
    /**
     * Keeps the PDF picker result so displayimgPDF can read it later, after the storage-permission
     * answer arrives.
     */
    Intent pdfData;
    /**
     * True while a payment mode past the first entry is chosen. The radio listeners reload the
     * bank list only while it is true.
     */
    boolean isBankneed;
    ArrayList<String> paymentArray;
    /**
     * Backs the bank spinner, so at submit a spinner position is used directly as an index into
     * this list.
     */
    ArrayList<EKOBankGeSe> bankArray;
    /**
     * The picked file's data, name and type are static, so they outlive this fragment instance
     * until they are cleared.
     */
    SpinnerAdapter adapter;
    /**
     * Rebuilt on each successful bank-list response.
     */
    BankAdapter dadapter;
    /**
     * Written by the pickers and by displayimgPDF, and blanked when the payment mode returns to
     * position 0 or after a successful send. webServiceCalling reads them when it sends.
     */
    static String selectedF, selectedFN, selectedFT;

    LinearLayout radioGroup_layout, upload_layout;
    ImageView receipt_image;
    TextView txt_proof1;
    /**
     * Sent with the request. Submit fills them from the chosen bank row, but only while the bank
     * section is visible.
     */
    String bankSelectedAcNo = "";
    /**
     * pmodeId is looked up from the payment spinner's text at submit, just before the confirmation
     * is shown.
     */
    int bankSelectedId = 0, pmodeId = 1;
    RelativeLayout rlBankOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen here in onCreate, before the view lookups that run in
        // onViewCreated.
        setContentView(R.layout.topup_request);

        // The crash handler is installed only if the default one is not already of this type, so
        // creating the fragment again does not replace it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    requireActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Wallet 1 is the only wallet this screen selects. selectCall also handles 2, but only to
        // build the balance text.
        selectedWallet = 1;
        dbh = new DatabaseHelper(requireActivity());

        paymentArray = new ArrayList<>();
        bankArray = new ArrayList<>();

        pOption = (Spinner) getContentView().findViewById(R.id.paymentOption);
        bOption = (Spinner) getContentView().findViewById(R.id.bankOption);

        amount = (EditText) getContentView().findViewById(R.id.amount);
        remarks = (EditText) getContentView().findViewById(R.id.remarks);
        etRefNo = (EditText) getContentView().findViewById(R.id.et_ref_no);
        submit = (Button) getContentView().findViewById(R.id.buttonSubmit);
        banktxt = (TextView) getContentView().findViewById(R.id.txtbankOption);

        rd_parent = (RadioButton) getContentView().findViewById(R.id.rd_parent);
        rd_admin = (RadioButton) getContentView().findViewById(R.id.rd_admin);

        upload_layout = (LinearLayout) getContentView().findViewById(R.id.upload_layout);
        radioGroup_layout = (LinearLayout) getContentView().findViewById(R.id.radioGroup);

        receipt_image = getContentView().findViewById(R.id.receipt_image);
        txt_proof1 = getContentView().findViewById(R.id.txt_proof1);
        rlBankOption = getContentView().findViewById(R.id.rl_bank_option);

        // Starts the async payment-mode load; the spinner stays empty until its callback sets the
        // adapter. The bank row starts hidden because no payment mode has been chosen yet.
        paymentmodeWebServiceCall();
        banktxt.setVisibility(View.GONE);
        rlBankOption.setVisibility(View.GONE);

        receipt_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), FILE_SELECT_IMAGE);
            }
        });

        pOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no payment mode, the same rule the submit check uses.
                // isBankneed is set before rd_admin is checked, so if rd_admin was unchecked, its
                // listener also runs and asks for the bank list again.
                if (position > 0) {
                    isBankneed = true;
                    banktxt.setVisibility(View.VISIBLE);
                    rlBankOption.setVisibility(View.VISIBLE);
                    upload_layout.setVisibility(View.VISIBLE);

                    // With a payment mode chosen, the request always goes to Admin. The Parent
                    // option is hidden, and no code in this class makes it visible again.
                    rdSelectedReq = "2";
                    rsSlctText = "Admin";
                    rd_admin.setChecked(true);
                    rd_parent.setChecked(false);
                    rd_parent.setVisibility(View.GONE);

                    // 3 is the bank group requested for Admin; the Parent listener asks with 2.
                    getBankList(3);

                } else {
                    // Back at position 0, the bank and upload sections are hidden and any picked
                    // receipt and loaded banks are dropped, so a later send carries no earlier
                    // file.
                    isBankneed = false;
                    banktxt.setVisibility(View.GONE);
                    rlBankOption.setVisibility(View.GONE);
                    upload_layout.setVisibility(View.GONE);
                    selectedFN = "";
                    selectedF = "";
                    selectedFT = "";

                    bankArray.clear();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        rd_admin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the button that became checked acts. The uncheck event from the other
                // button is ignored.
                if (isChecked) {
                    rdSelectedReq = "2";
                    rsSlctText = "Admin";

                    if (isBankneed) {
                        getBankList(3);
                    }
                }
            }
        });

        rd_parent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdSelectedReq = "1";
                    rsSlctText = "Parent";

                    if (isBankneed) {
                        getBankList(2);
                    }
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // Parsing happens only when the text is non-empty, so an empty field leaves amnt
                // at its previous value. The empty-text check below runs before the amnt check, so
                // that old value is never judged.
                if (!amount.getText().toString().isEmpty()) {
                    amnt = Integer.parseInt(amount.getText().toString());
                }

                // The checks run in this order and stop at the first failure, each showing a toast
                // and focusing its field. For example, amount "0" with a payment mode chosen fails
                // at amnt <= 0 before the reference number is looked at.
                if (pOption.getSelectedItemPosition() <= 0) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(R.string.plsselectpaymethod), com.norvalia.R.drawable.ic_error);
                    pOption.requestFocus();

                } else if (amount.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.plsenteramnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();

                } else if (amnt <= 0) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.plsentercrectamnt), com.norvalia.R.drawable.ic_error);
                    amount.requestFocus();

                } else if (etRefNo.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), "Please Enter Reference No", com.norvalia.R.drawable.ic_error);
                    etRefNo.requestFocus();

                } else if (remarks.getText().toString().isEmpty()) {
                    BasePage.toastValidationMessage(requireActivity(), "Please Enter Remarks", com.norvalia.R.drawable.ic_error);
                    remarks.requestFocus();

                } else if (!rd_admin.isChecked() && !rd_parent.isChecked()) {
                    BasePage.toastValidationMessage(requireActivity(), "Please Select Request Person", com.norvalia.R.drawable.ic_error);

                } else {

                    // A bank choice is required only while its row is visible. Position 0 is
                    // refused, like the payment spinner's first item, and any other position
                    // indexes bankArray, the list the bank adapter was built on.
                    if (rlBankOption.getVisibility() == View.VISIBLE) {
                        if (bOption.getSelectedItemPosition() <= 0) {
                            BasePage.toastValidationMessage(requireActivity(), "Please Select Bank", com.norvalia.R.drawable.ic_error);
                            bOption.requestFocus();
                            return;
                        } else {
                            EKOBankGeSe objEKOBankGeSe = bankArray.get(bOption.getSelectedItemPosition());
                            bankSelectedId = Integer.parseInt(objEKOBankGeSe.getBankId());
                            bankSelectedAcNo = objEKOBankGeSe.getBankcode();
                        }
                    }

                    // The payment-mode id is found by matching the spinner's displayed text
                    // against BasePage.PaymentModeList.
                    String slctPayMode = pOption.getSelectedItem().toString();
                    pmodeId = BasePage.PaymentModeList.get(slctPayMode);

                    try {
                        // The confirmation dialog does the actual sending, so nothing goes out
                        // until the user taps Confirm.
                        selectedWallet = 1;
                        selectCall(selectedWallet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the banks for the given group with a SOAP request and rebinds the bank spinner. The
     * progress dialog opened here is closed on every response path, including when the fragment
     * has been detached.
     */
    private void getBankList(int BankFor){
        try{
            showProgressDialog(requireActivity());

            // The request body is built by sRequestClass and then wrapped in a SOAP envelope for
            // the GetBankList operation.
            String reqBod = sRequestClass.getbanklist("GBL", BankFor);
            String envelope = soapRequestdata(reqBod, "GetBankList");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.recharge-service.example/mRechargeWSA/service.asmx",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response can arrive after the fragment has left its activity. In
                            // that case only the dialog is closed, because requireActivity() below
                            // would throw.
                            if (getActivity() == null) {
                                closeProgressDialog();
                                return;
                            }
                            Log.d("TopupRequest", response);

                            closeProgressDialog();
                            // Cancels requests still queued under the bank-list tag, so they are
                            // not delivered after this one.
                            AppController.getInstance().getRequestQueue().cancelAll("BankList_Req");
                            int k;

                            try {

                                // The JSON sits inside the SOAP reply, so the text from the first
                                // '{' to the last '}' is cut out. If the reply holds no '{',
                                // indexOf gives -1 and substring throws, and the generic catch
                                // below turns that into the apology toast.
                                String s = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);

                                JSONObject jsonObject = new JSONObject(s);
                                Log.d("jsonObject", jsonObject + "");
                                JSONObject jobj = jsonObject.getJSONObject("MRRESP");
                                // The status code goes into the shared ResponseString holder, and
                                // "0" is the only code treated as success.
                                ResponseString.setStcode(jobj.getString("STCODE"));

                                if (ResponseString.getStcode().equals("0")) {
                                    // The previous list is emptied and then replaced by a fresh
                                    // one, which the new adapter below is built on.
                                    bankArray.clear();

                                    bankArray = new ArrayList<EKOBankGeSe>();
                                    // STMSG comes in three shapes: an array for several banks, a
                                    // single object for one bank, or plain text. Plain text is
                                    // stored as the message and leaves the list empty; for
                                    // example, one bank arrives as an object and gives a one-row
                                    // list.
                                    Object j = jobj.get("STMSG");
                                    if(j instanceof JSONArray){
                                        JSONArray jArray = jobj.getJSONArray("STMSG");
                                        for (k = 0; k < jArray.length(); k++) {
                                            JSONObject jResponse = jArray.getJSONObject(k);

                                            EKOBankGeSe objEKOBankGeSe = new EKOBankGeSe();
                                            objEKOBankGeSe.setBankId(jResponse.getString("BANKID"));
                                            objEKOBankGeSe.setBankName(jResponse.getString("BANKNAME"));
                                            objEKOBankGeSe.setBankcode(jResponse.getString("ACNO"));

                                            bankArray.add(objEKOBankGeSe);
                                        }
                                    }else if (j instanceof JSONObject){
                                        JSONObject jResponse = jobj.getJSONObject("STMSG");
                                        EKOBankGeSe objEKOBankGeSe = new EKOBankGeSe();
                                        objEKOBankGeSe.setBankId(jResponse.getString("BANKID"));
                                        objEKOBankGeSe.setBankName(jResponse.getString("BANKNAME"));
                                        objEKOBankGeSe.setBankcode(jResponse.getString("ACNO"));

                                        bankArray.add(objEKOBankGeSe);
                                    }else{
                                        ResponseString.setStmsg(jobj.getString("STMSG"));
                                    }

                                    if (bankArray != null) {

                                        // A new adapter is set on every success, even when the
                                        // list is empty.
                                        dadapter = new BankAdapter(requireActivity(), com.norvalia.R.layout.listview_raw, bankArray);
                                        bOption.setAdapter(dadapter);
                                    }
                                    closeProgressDialog();

                                } else {
                                    // A non-zero code carries its error text in STMSG, which is
                                    // shown in a toast.
                                    ResponseString.setStmsg(jobj.getString("STMSG"));
                                    closeProgressDialog();
                                    BasePage.toastValidationMessage(requireActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key ends here. The user sees a
                                // generic message and the exception is reported to Crashlytics.
                                closeProgressDialog();
                                e.printStackTrace();
                                BasePage.toastValidationMessage(requireActivity(),
                                        "TopupRequest  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);

                                Crashlytics.logException(e);
                            } catch (Exception e) {
                                closeProgressDialog();
                                e.printStackTrace();
                                Crashlytics.logException(e);

                                BasePage.toastValidationMessage(requireActivity(),
                                        "TopupRequest  Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The same detached-fragment guard as in onResponse, because the toast below
                    // needs the activity.
                    if (getActivity() == null) {
                        BasePage.closeProgressDialog();
                        return;
                    }

                    VolleyLog.d("TopupRequest", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    BasePage.closeProgressDialog();
                    // ErrorChecking turns the Volley error into the text shown to the user.
                    BasePage.toastValidationMessage(requireActivity(),
                            BasePage.ErrorChecking(requireActivity(), "TopupRequest", error), com.norvalia.R.drawable.ic_error);


                }
            }) {

                @Override
                public String getBodyContentType() {
                    // SOAP 1.2 content type. The body is the prebuilt envelope rather than form
                    // parameters.
                    return "application/soap+xml";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    String requestBody = envelope;
                    // String.getBytes() without arguments encodes with the platform's default
                    // charset.
                    return requestBody.getBytes();
                }
            };

            // The timeout comes from BaseActivity.connectTimeout, with one retry, so there are at
            // most two attempts using the default backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(BaseActivity.connectTimeout, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag added here is the one cancelAll uses in the response handler.
            AppController.getInstance().addToRequestQueue(stringRequest,
                    "BankList_Req");

        }catch (Exception ex){
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }


    /**
     * Sends the confirmed top-up through AsyncTaskCommon, passing the form state as positional
     * strings. The callback decides the outcome from ResponseString's code; only "0" shows the
     * success dialog, whose OK button resets the form.
     */
    private void webServiceCalling(Context ctx, int whichWallet) throws Exception {
        if (BasePage.isInternetConnected(ctx)) {
            new AsyncTaskCommon(requireActivity(), new callback() {
                @Override
                public void run(String result) {
                    // The task can finish after the fragment is detached, and then nothing is
                    // shown.
                    if (getActivity() == null) {
                        return;
                    }

                    if (ResponseString.getStcode().equals("0")) {
                        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), com.norvalia.R.style.RoundedAlertDialog);
                        alertDialogBuilder.setTitle(R.string.app_name);
                        alertDialogBuilder.setMessage(ResponseString.getStmsg());
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Setting the saved adapter again puts the payment spinner
                                        // back on its first entry. The receipt fields are blanked
                                        // and the gallery icon restored, so the next request
                                        // starts empty.
                                        pOption.setAdapter(adapter);
                                        amount.setText("");
                                        remarks.setText("");
                                        etRefNo.setText("");
                                        banktxt.setVisibility(View.VISIBLE);
                                        rlBankOption.setVisibility(View.GONE);
                                        selectedWallet = 1;
                                        rd_admin.setChecked(true);
                                        amount.requestFocus();
                                        isBankneed = false;
                                        selectedFN = "";
                                        selectedF = "";
                                        selectedFT = "";
                                        upload_layout.setVisibility(View.GONE);
                                        receipt_image.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_gallery, null));
                                        dialog.dismiss();
                                    }
                                });
                        alertDialogBuilder.show();
                    } else {

                        // Any non-zero code only shows the server's message, and the form keeps
                        // its entries for another try.
                        BasePage.toastValidationMessage(requireActivity(), ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }
                    // Reset to wallet 1 after every response, successful or not.
                    selectedWallet = 1;


                }

            }, pmodeId + "", amount.getText().toString(),bankSelectedId + "", remarks.getText().toString(),
                    whichWallet + "", rdSelectedReq, bankSelectedAcNo, selectedFN , selectedFT, selectedF,
                    "","","","", etRefNo.getText().toString().trim()
            ).onPreExecute("TopupRequest");

        } else {
            // Without a connection no task is started, and the user is told to check the internet.
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
        }

    }

    /**
     * Fills the payment mode spinner. The adapter is kept in a field so the reset after a successful
     * send can reuse it.
     */
    void paymentmodeWebServiceCall() {
        try {

            // The callback receives the payment-mode names as strings. At submit, the chosen name
            // is matched against BasePage.PaymentModeList.
            new AsynctaskPaymentMode(requireActivity(), new ListCallback() {
                @Override
                public void run(ArrayList<String> result) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The list is replaced outright, and the saved adapter is later reused by the
                    // reset after a successful send.
                    paymentArray = result;

                    adapter = new SpinnerAdapter(requireActivity(),
                            com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, paymentArray);
                    pOption.setAdapter(adapter);
                }

            }, "ID", "NAME", true).onPreExecute("GetPaymentMode");

        } catch (Exception ex) {
            ex.printStackTrace();

            // When the load fails to start, the crash handler is installed again instead of
            // showing a message.
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(
                    requireActivity()));
        }


    }

    @Override
    public void selectCall(int wallType) {
        // Builds the confirmation text from the entered amount, the wallet label, the recipient
        // label and the balance. It reads the selectedWallet field rather than wallType; the only
        // caller here sets both to 1.
        try {
            // The balance may hold two values separated by '|', one per wallet.
            String bal = ResponseString.getBal();
            if (selectedWallet == 2) {
                txtBal = getResources().getString(R.string.dmr_bal);
                // For wallet 2, the part after '|' is kept; if there is no '|', indexOf gives -1
                // and the whole string remains. For example, "150.00|20.00" shows 20.00 here and
                // 150.00 for wallet 1.
                bal = bal.substring(bal.indexOf("|") + 1, bal.length());
            } else {
                txtBal = "Regular";
                if (bal.contains("|")) {
                    bal = bal.substring(0, bal.indexOf("|"));
                }
            }
            String str = "Are you sure you want to send topup request? \nTopup Amount : " + amount.getText().toString() + "\nWallet Type : " + txtBal + "\nRequest To : " + rsSlctText + "\nCurrent Bal : " + bal;
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), com.norvalia.R.style.RoundedAlertDialog);
            alertDialogBuilder.setIcon(com.norvalia.R.drawable.confirmation);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage(str);
            alertDialogBuilder.setPositiveButton("Confirm",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            try {
                                // The send starts only from Confirm. Its exceptions are printed
                                // and no toast is shown.
                                webServiceCalling(requireActivity(), selectedWallet);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
            // The dialog is not cancelable, so back or an outside tap cannot close it; only
            // Confirm or Cancel does.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void callMethod(int callFrom) {
        // callFrom 0 opens a PDF picker. Any other value opens the image picker, whose result
        // returns under Constants.imagelist_reqcode.
        if (callFrom == 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                startActivityForResult(intent, FILE_SELECT_PDF);
            } catch (ActivityNotFoundException ex) {
                try {
                    ex.printStackTrace();
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    Crashlytics.logException(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    Crashlytics.logException(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                ImagePicker.pickImage(this, Constants.imagelist_reqcode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The three request codes are checked in separate if blocks, not else-if, and each block
        // handles only its own result.
        if (requestCode == FILE_SELECT_PDF && resultCode == Activity.RESULT_OK) {
            try {

                // The picker result is kept because reading the file may have to wait for the
                // permission answer.
                pdfData = data;
                // Without storage permission, it is requested under the PDF request code and the
                // file is read in onRequestPermissionsResult; with permission, it is read at once.
                // Both rationale branches make the same request.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(requireActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, FILE_SELECT_PDF);

                    } else {
                        ActivityCompat.requestPermissions(requireActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, FILE_SELECT_PDF);
                    }
                } else {
                    displayimgPDF();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
            }
        }

        if (requestCode == FILE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {

            Uri selectedImage = data.getData();

            InputStream imageStream = null;
            try {
                // If the stream cannot be opened it stays null, and BitmapFactory.decodeStream
                // returns null for a null stream.
                imageStream = requireActivity().getContentResolver().openInputStream(selectedImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The image is compressed to JPEG at quality 40 and stored as Base64. The name and
            // type then come from getImageFilename, which works from the file name.
            selectedF = BasePage.bitmapToBase64(yourSelectedImage, Bitmap.CompressFormat.JPEG, 40);
            getImageFilename(requireActivity(), selectedImage);

            // Picasso loads the same Uri separately for the preview, and fit() with centerCrop()
            // scales it to the view's size.
            Picasso.get()
                    .load(selectedImage)
                    .noPlaceholder()
                    .centerCrop()
                    .fit()

                    .into(receipt_image);
        }

        // The image-picker path shows the image view instead of the PDF name and always labels the
        // data jpeg, matching its JPEG compression.
        if (requestCode == Constants.imagelist_reqcode && resultCode == Activity.RESULT_OK) {

            txt_proof1.setVisibility(View.GONE);
            receipt_image.setVisibility(View.VISIBLE);

            Bitmap image = ImagePicker.getImageFromResult(requireActivity(), requestCode, resultCode, data);
            receipt_image.setImageBitmap(image);

            selectedF = BasePage.bitmapToBase64(image, Bitmap.CompressFormat.JPEG, 40);
            selectedFN = getFileName(data.getData(), requireActivity());
            selectedFT = "jpeg";
        }
    }

    /**
     * Reads the picked PDF into selectedF as Base64 and shows its file name in place of the image
     * preview. It relies on pdfData having been set by onActivityResult.
     */
    private void displayimgPDF() {
        try {

            txt_proof1.setVisibility(View.VISIBLE);
            receipt_image.setVisibility(View.GONE);
            selectedF = convertPDFtoBase64(getPath(pdfData.getData(), requireActivity()));
            selectedFN = getFileName(pdfData.getData(), requireActivity());
            selectedFT = "pdf";
            txt_proof1.setText(selectedFN);
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 632 is FILE_SELECT_PDF, the code used when the storage permission was requested for a
        // picked PDF.
        if (requestCode == 632) {
            // Received permission result for Read External Storage permission.

            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Read External Storage permission has been granted, show the selected PDF
                try {
                    displayimgPDF();

                } catch (Exception ex) {
                    BasePage.toastValidationMessage(requireActivity(), getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                    ex.printStackTrace();
                }
            } else {
                // When permission is denied, the picked PDF is not read, and pdfData stays set
                // until the next pick.
                BasePage.toastValidationMessage(requireActivity(), "Permission Compulsary", com.norvalia.R.drawable.ic_error);
            }
        }
    }

    @Override
    public void onClearControl() {

    }

    /**
     * Splits the picked file name into a base name and a type by testing for "jpg", "png" and
     * "jpeg" anywhere in the name, in that order; a later match overwrites an earlier one. For
     * example, "receipt.jpeg" does not contain "jpg", so only the last test matches and 5
     * characters are cut, giving "receipt" and jpeg. A name that matches none leaves selectedFN
     * and selectedFT as they were.
     */
    public void getImageFilename(Context cx, Uri imgUri) {
        String s1 = getFileName(imgUri, requireActivity());
        String extn = "";
        if (s1.contains("jpg")) {
            extn = getFileName(imgUri, requireActivity()).substring(0, s1.length() - 4);
            // Cutting four characters removes ".jpg" or ".png" only when that match is the
            // extension at the end of the name.
            selectedFN = s1.substring(0, s1.length() - 4);
            selectedFT = "jpg";
        }
        if (s1.contains("png")) {
            extn = getFileName(imgUri, requireActivity()).substring(0, s1.length() - 4);
            selectedFN = s1.substring(0, s1.length() - 4);
            selectedFT = "png";
        }
        if (s1.contains("jpeg")) {
            extn = getFileName(imgUri, requireActivity()).substring(0, s1.length() - 5);
            selectedFN = s1.substring(0, s1.length() - 5);
            selectedFT = "jpeg";
        }
    }

}
