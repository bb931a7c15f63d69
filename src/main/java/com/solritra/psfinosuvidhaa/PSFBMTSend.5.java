/*
 * Runs a customer KYC step: a dialog collects the Aadhaar number, KYC type and fingerprint device
 * app, then submits an XML request wrapped by BasePage.soapRequestdata to the AppService endpoint.
 * The captured fingerprint data lives in DMRCMNRDCI, and the chosen device package lives in
 * DMRCMNRD_SERVICE_PACKAGE. The dialog clears the fingerprint data when it opens, when the KYC
 * type changes and before each capture, and submit refuses to send while it is empty. A response
 * with STCODE 0 closes the dialog and opens a non-cancelable registration bottom dialog holding
 * the same customer number; any other outcome shows an error.
 */
package com.solritra.psfinosuvidhaa;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import org.json.JSONObject;

/**
 * Acts as its own onSendListener and PermissionListener, so the KYC dialog's callbacks run on this
 * activity and can read its fields directly.
 */
public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {
    /**
     * Built again on every Getcustkycdialog call, so the view fields below always point at the
     * dialog opened most recently.
     */
    Dialog dialog_kyc;
    Spinner spinnerkycStatus, spinnerfingerStatus;
    TextView edtcusno, tvTxtService;
    Button btnsubmit;
    EditText edtadharno;
    /**
     * detailStatus maps each KYC option label to its id, and detailservice maps each device type
     * label to its package name. Both are filled by position from parallel string arrays.
     */
    HashMap<String, String> detailStatus, detailservice;
    String kycId;
    ImageView ivDoneFinger, ivDoneFace;

    LinearLayout llCaptureFace, llCaptureFingerprint;
    private View registrationCustomView;
    private BottomDialog bdRegistration;
    private EditText bd_sendMob;



    /**
     * Set back to 0 whenever a submit fails; nothing in these methods reads it.
     */
    private int stage = 0;
    private String TAG = PSFBMTSend.class.getSimpleName();
    /**
     * Builds and shows the KYC dialog for customer id, wiring the spinners, the capture button and
     * submit against the shared fingerprint and package fields.
     */
    private void Getcustkycdialog(String id) {
        // Clears any fingerprint data left from an earlier dialog, so a new customer can't be
        // submitted with a stale capture.
        DMRCMNRDCI = "";
        dialog_kyc = new Dialog(this, com.solritra.psfinosuvidhaa.R.style.DialogSlideAnim);
        dialog_kyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kyc.setContentView(com.solritra.psfinosuvidhaa.R.layout.psf_kyc_dialog_layout);
        dialog_kyc.setCancelable(true);
        final SharedPreferences p;
        // Activity-private preferences remember the last device type picked, so the choice carries
        // over to later dialogs.
        p = getPreferences(Context.MODE_PRIVATE);
        edtcusno = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_cus_no);
        edtadharno = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_aadhaarcard_no);
        btnsubmit = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.submitBtn);
        spinnerkycStatus = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.kyc_status);
        spinnerfingerStatus = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.dmrcmn_serviceOption);
        ivDoneFinger = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_finger);
        ivDoneFace = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_face);
        tvTxtService = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.tv_txt_service);
        llCaptureFace = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_face);
        llCaptureFingerprint = dialog_kyc.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger);
        detailStatus = new HashMap<>();
        edtcusno.setText(id);
        //Spinner Drop down elements

        String[] kycOptions = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeoption);
        String[] kycid = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeid);
        // Pairs labels with ids by index, so the two arrays must list entries in the same order.
        // An id array shorter than the option array throws ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < kycOptions.length; i++) {
            detailStatus.put(kycOptions[i], kycid[i]);
        }

        detailservice= new HashMap<>();
        String[] serviceTypes = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDserviceType);
        String[] RDservicePackage = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDservicePackage);
        for (int i=0; i<serviceTypes.length; i++){
            detailservice.put(serviceTypes[i], RDservicePackage[i]);
        }
        ArrayAdapter<String> serviceType = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, serviceTypes);
        spinnerfingerStatus.setAdapter(serviceType);
        // Restores the saved device type position, or 0 if none is stored. Position 0 is the entry
        // that the capture and submit checks treat as "no device chosen".
        spinnerfingerStatus.setSelection(p.getInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), 0));
        spinnerfingerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String item = spinnerfingerStatus.getSelectedItem().toString();
                // The package of the selected device app is kept here and later passed to
                // Intent.setPackage when capturing. Each selection is also saved as a position,
                // not as a label.
                DMRCMNRD_SERVICE_PACKAGE=detailservice.get(item);
                SharedPreferences.Editor editor = p.edit();
                editor.putInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), position);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Creating adapter for spinner
        final ArrayAdapter<String> KycString = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item, kycOptions);

        // attaching data adapter to spinner
        spinnerkycStatus.setAdapter(KycString);
        // Starts on the option at index 2, the only one that shows the fingerprint controls below.
        spinnerkycStatus.setSelection(2);
        spinnerkycStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // fingerprint capture is offered only for the option at index 2
                DMRCMNRDCI = "";
                // Hides every capture status and device control first, so that only the
                // fingerprint branch below shows them again.
                ivDoneFinger.setVisibility(View.GONE);
                ivDoneFace.setVisibility(View.GONE);
                tvTxtService.setVisibility(View.GONE);
                spinnerfingerStatus.setVisibility(View.GONE);
                if(position == 2){
                    llCaptureFingerprint.setVisibility(View.VISIBLE);
                    tvTxtService.setVisibility(View.VISIBLE);
                    spinnerfingerStatus.setVisibility(View.VISIBLE);
                    llCaptureFace.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        llCaptureFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivDoneFinger.setVisibility(View.GONE);
                DMRCMNRDCI = "";
                // Blocks the capture request until a real device type is chosen, because
                // DMRCMNRD_SERVICE_PACKAGE would otherwise belong to the placeholder entry.
                if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                    showErrorDialog(PSFBMTSend.this, "Please Select Device Type");
                    spinnerfingerStatus.requestFocus();
                } else {
                    try {
                        // Sends the public UIDAI RD service INFO action, limited to the chosen
                        // device app's package. The chooser result returns under
                        // DMRCMNRD_SERVICE_INFO.
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent.setPackage(DMRCMNRD_SERVICE_PACKAGE);
                        Intent chooser = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(chooser, DMRCMNRD_SERVICE_INFO);
                    } catch (Exception exception) {
                        // If the launch fails, the error is only logged, and DMRCMNRDCI stays
                        // empty, so submit keeps refusing.
                        exception.printStackTrace();
                    }
                }
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: Aadhaar text, then fingerprint data, then device type. The
                // first failure shows its message and stops the submit.
                if (edtadharno.getText().toString().isEmpty()) {
                    showErrorDialog(PSFBMTSend.this, "Please Enter Valid Adhar No.");
                    edtadharno.requestFocus();
                } else if (DMRCMNRDCI.isEmpty()){
                    showErrorDialog(PSFBMTSend.this, "Invalid Fingerprint Data, please try again");
                }
                else {
                  String  selectedkyctype = spinnerkycStatus.getSelectedItem().toString();
                    // Turns the visible KYC label into the id sent as KYCTYP; for example, the
                    // label at index 2 gives the id at index 2 of kyctypeid.
                    kycId=detailStatus.get(selectedkyctype);
                    if (spinnerfingerStatus.getSelectedItemPosition() == 0) {
                        showErrorDialog(PSFBMTSend.this, "Please Select Device Type");
                        spinnerfingerStatus.requestFocus();
                    } else {
                        // Only a ClassCastException is caught here. Network and parsing failures
                        // are handled inside CustomerKycRegistraion's callbacks.
                        try {
                            CustomerKycRegistraion(edtadharno.getText().toString(),
                                    edtcusno.getText().toString(), kycId);
                        } catch (ClassCastException cce) {
                            cce.printStackTrace();
                            showErrorDialog(PSFBMTSend.this, getString(com.norvalia.R.string.error_occured));
                        }
                    }
                }
            }
        });
        dialog_kyc.show();
    }


    /**
     * The request code for the RD service chooser, followed by the shared capture state that the
     * listeners above read and clear.
     */
    int DMRCMNRD_SERVICE_INFO = 7006;
    String DMRCMNRDCI = "";
    String DMRCMNRD_SERVICE_PACKAGE = "";

    /**
     * Posts the eKYC request with a progress dialog shown. The result arrives later on the
     * networking library's callback, so the dialog stays open until onResponse or onError runs.
     */
    private void CustomerKycRegistraion(String adharno, String cusno, String kycid) {

        String RequestCode="DMRKYC";
        // Only the customer and Aadhaar numbers are HTML-encoded. The PID data, KYC id, login
        // values and location values go into the XML exactly as stored.
        String strBuilder = "<MRREQ><REQTYPE>" + RequestCode + "</REQTYPE>" +
                "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                "<CUSTOMERNO>" + TextUtils.htmlEncode(cusno) + "</CUSTOMERNO>" +
                "<ADRNO>" + TextUtils.htmlEncode(adharno) + "</ADRNO>" +
                "<PID>" + DMRCMNRDCI + "</PID>" +
                "<KYCTYP>" + kycid + "</KYCTYP>" +
                "<LT>" + ResponseString.getLattitude() + "</LT>" +
                "<LG>" + ResponseString.getLongitude() + "</LG>" +
                "<GAC>" + ResponseString.getAccurncy() + "</GAC>" +
                "<SPTP>" + Constants.SPTP + "</SPTP></MRREQ>";
        // Wraps the MRREQ body as the DMRCMN_CustomerEKYC call, and the same name is used as the
        // request tag.
        String strReq = BasePage.soapRequestdata(strBuilder, "DMRCMN_CustomerEKYC");
        BasePage.showProgressDialog(this);
        // A dedicated client with three-minute connect, read and write timeouts, so a slow eKYC
        // reply isn't cut off by shorter defaults.
        okhttp3.OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "AppService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(strReq.getBytes())
                .setTag("DMRCMN_CustomerEKYC")
                .setOkHttpClient(client)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        String innerXml;
                        // An empty body closes the progress dialog and does nothing else: no
                        // message, and the KYC dialog stays open.
                        if (!response.isEmpty()) {
                            try {
                                // Takes the text from the first "{" to the last "}", so a JSON
                                // payload inside the SOAP envelope is pulled out whole. If there
                                // is no brace, indexOf returns -1, substring throws, and the catch
                                // shows the common error.
                                innerXml = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                                JSONObject jsonObject = new JSONObject(innerXml);
                                Log.d(TAG, "" + jsonObject);
                                jsonObject = jsonObject.getJSONObject("MRRESP");

                                // STCODE 0 means success; any other code shows the server's STMSG
                                // text.
                                if (jsonObject.getInt("STCODE") == 0) {
                                    // The soft keyboard is hidden before the dialog that owns the
                                    // focused field is dismissed.
                                    View view = getCurrentFocus();
                                    if (view != null) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    dialog_kyc.dismiss();
                                    // Carries the customer number into the registration form so it
                                    // need not be typed again.
                                    bd_sendMob.setText(cusno);
                                    // Non-cancelable, so the registration bottom dialog closes
                                    // only through its own controls.
                                    bdRegistration = new BottomDialog.Builder(PSFBMTSend.this)
                                            .setTitle(getResources().getString(com.solritra.psfinosuvidhaa.R.string.ntd_registration))
                                            .setIcon(CommonSettingGeSe.getAppIcon())
                                            .setCancelable(false)
                                            .setCustomView(registrationCustomView)
                                            .build();
                                    bdRegistration.show();

                                } else {
                                    showErrorDialog(PSFBMTSend.this,
                                            jsonObject.getString("STMSG"));
                                }


                            } catch (Exception e) {

                                e.printStackTrace();
                                showErrorDialog(PSFBMTSend.this,
                                        getResources().getString(com.norvalia.R.string.common_error));
                                // Malformed JSON, a missing MRRESP, or a missing STCODE or STMSG
                                // all end here with the generic error.
                                stage = 0;
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        BasePage.closeProgressDialog();
                        // A nonzero code comes with an error body worth logging, while a zero code
                        // carries only the detail. The user sees the same generic message either
                        // way.
                        if (anError.getErrorCode() != 0) {
                            Log.d(TAG, "onError errorCode : " + anError.getErrorCode());
                            Log.d(TAG, "onError errorBody : " + anError.getErrorBody());
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        } else {
                            Log.d(TAG, "onError errorDetail : " + anError.getErrorDetail());
                        }
                        showErrorDialog(PSFBMTSend.this,
                                getResources().getString(com.norvalia.R.string.common_error));
                        // The KYC dialog stays open after a failure, and its fields and
                        // fingerprint data are kept, so the user can submit again.
                        stage = 0;
                    }
                });
    }


}
