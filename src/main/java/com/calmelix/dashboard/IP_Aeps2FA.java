/*
 * Runs a biometric second-factor check for the Aadhaar number passed in by the caller, posts the
 * capture to a server handler and, on success, opens the next screen. The KYC-type spinner picks
 * the path: fingerprint sends an RD service INFO intent to the chosen device package, and its
 * result builds the PID options for a CAPTURE intent; face sends one capture intent directly. When
 * the TFAS extra is "4", a first eKYC fingerprint capture is kept in EIPRDCI, and a second capture
 * for the 2FA follows; the request carries both. Request codes route each result through
 * onActivityResult. Location is read into ResponseString's shared fields and sent as LAT/LOT.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.R;
import com.calmelix.adapter.SpinnerAdapter;
import com.solritra.dmrcmnmoneytransfer.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;

import org.json.JSONObject;

public class IP_Aeps2FA extends BaseActivity implements PermissionListener {

    private TextView ipetuid, ipetmobile;
    private Spinner ip_serviceOption;
    private Button aepsaddmoneybtn;
    /**
     * Package that the fingerprint INFO and CAPTURE intents target. It is filled from the
     * RDservicePackage entry paired with the chosen device label and stays empty until a row other
     * than the first is chosen.
     */
    private String PSRD_SERVICE_PACKAGE = "";
    /**
     * Request codes for the 2FA fingerprint INFO and CAPTURE steps. onActivityResult tells the
     * steps apart only by these values, so they must stay distinct from 7007, 7001 and 100.
     */
    private final int IPRD_SERVICE_INFO = 7006;
    private final int IPRD_SERVICE_CAPTURE = 7000;
    /**
     * IPRDCI holds the PID data of the 2FA capture, from either fingerprint or face. It is
     * HTML-encoded in place just before the request is built.
     */
    private String bankname = "", IPRDCI = "";
    private boolean temp = true;
    /**
     * adharno and tfas come from the AANO and TFAS extras. A tfas value of "4" selects the
     * eKYC-first fingerprint path and blocks face capture.
     */
    private String adharno = "", tfas = "";
    private String pagename = "", sMessage = "", Refno = null, requestpera = null;
    private ArrayList<String> statusOption = new ArrayList<>();
    /**
     * Read from the isAeps extra with a default of true. showSuccessDialog uses it to choose the
     * screen that follows success.
     */
    boolean isAeps = true;
    RelativeLayout rlDeviceType;
    Spinner spKycType;
    /**
     * EIPRDCI holds the eKYC fingerprint capture, which is sent as ERDCI. EPIDW fills the wadh
     * attribute of the eKYC PID options. BIOREF is forwarded unchanged in the 2FA request on the
     * tfas "4" path.
     */
    String EIPRDCI = "", EPIDW = "", BIOREF = "";
    /**
     * Request codes for the eKYC INFO and CAPTURE steps. They are only used when tfas is "4".
     */
    private final int EIPRD_SERVICE_INFO = 7007;
    private final int EIPRD_SERVICE_CAPTURE = 7001;
    private PermissionHelper permissionHelper;
    /**
     * Assigned in onCreate only when the stored latitude, longitude or accuracy is empty;
     * otherwise it keeps its initial value.
     */
    String[] PERMISSIONS;
    private String provider;
    private Criteria criteria;
    CardView cvBack;
    /**
     * Indexed by spKycType's selected position to fill CTYP, so the KYCTypeID array must have at
     * least as many entries as KYCType.
     */
    String[] kycTypeIdArray;
    TextView tvTitle;
    OnBackPressedCallback onBackPressedCallback;
    /**
     * Request code for the face capture intent.
     */
    private static final int CAPTURE_REQ_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_aeps2fa);
        // Back presses only finish this screen. The back card calls the same callback, so both
        // routes behave the same way.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // The layout supplies its own title text and back card, so the action bar is hidden.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ipetuid = findViewById(R.id.ipetuid);
        ipetmobile = findViewById(R.id.ipetmobile);
        ip_serviceOption = findViewById(R.id.ip_serviceOption);
        aepsaddmoneybtn = findViewById(R.id.aepsaddmoneybtn);
        rlDeviceType = findViewById(R.id.rl_device_type);
        spKycType = findViewById(R.id.sp_kyc_type);
        tvTitle = findViewById(R.id.tv_title);
        cvBack = findViewById(R.id.cv_back);
        cvBack.setOnClickListener(view -> {
            onBackPressedCallback.handleOnBackPressed();
        });
        // A missing string extra gives null; the "" + concatenation below then shows the text
        // "null" in the Aadhaar field.
        Intent i = getIntent();
        adharno = i.getStringExtra("AANO");
        tfas = i.getStringExtra("TFAS");
        pagename = i.getStringExtra("pagename");
        sMessage = i.getStringExtra("MSG");
        isAeps = i.getBooleanExtra("isAeps", true);
        EPIDW = i.getStringExtra("EPIDW");
        BIOREF = i.getStringExtra("BIOREF");
        tvTitle.setText("2FA");
        ipetuid.setText("" + adharno);
        ipetmobile.setText("" + ResponseString.getMobno());
        String[] kycTypeArray = getResources().getStringArray(R.array.KYCType);
        kycTypeIdArray = getResources().getStringArray(R.array.KYCTypeID);
        ArrayList<String> kycTypeOption = new ArrayList<>(Arrays.asList(kycTypeArray));
        // Maps each RDserviceType label to the package at the same index in RDservicePackage. The
        // loop assumes the package array is at least as long as the label array, or it throws
        // ArrayIndexOutOfBoundsException.
        final HashMap<String, String> detailService = new HashMap<>();
        final String[] statusArray = getResources().getStringArray(R.array.RDserviceType);
        String[] statusValueArray = getResources().getStringArray(R.array.RDservicePackage);
        statusOption = new ArrayList<>(Arrays.asList(statusArray));
        for (int i1 = 0; i1 < statusArray.length; i1++) {
            detailService.put(statusArray[i1], statusValueArray[i1]);
        }
        SpinnerAdapter kycAdapter = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, kycTypeOption);
        spKycType.setAdapter(kycAdapter);
        SpinnerAdapter statusAdapter = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, statusOption);
        ip_serviceOption.setAdapter(statusAdapter);
        // Location is requested only when any of the three stored values is empty. The
        // request-code-1 result arrives in onRequestPermissionsResult, which reads the location
        // once both permissions are held.
        if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }
        ip_serviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 acts as the prompt row and is ignored, so PSRD_SERVICE_PACKAGE keeps
                // whatever it held before. Real choices are also saved to this activity's private
                // preferences under the selectedservies key.
                if (i > 0) {
                    String getStatus = ip_serviceOption.getSelectedItem().toString();
                    PSRD_SERVICE_PACKAGE = detailService.get(getStatus);
                    SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                    editor.putString(getString(R.string.selectedservies), PSRD_SERVICE_PACKAGE);
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spKycType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the fingerprint path, so the device-type row is needed. Any other
                // position hides it, because the button then uses face capture and needs no device
                // package.
                if (i == 0) {
                    rlDeviceType.setVisibility(View.VISIBLE);
                } else {
                    rlDeviceType.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        aepsaddmoneybtn.setOnClickListener(v -> {
            // Non-zero KYC type means face capture. The tfas "4" case is refused because its eKYC
            // step needs a fingerprint. The face intent carries the XML from
            // createPidOptionForAuth in its "request" extra, and its result returns under
            // CAPTURE_REQ_CODE.
            if (spKycType.getSelectedItemPosition() != 0) {
                if (Objects.equals(tfas, "4")) {
                    toastValidationMessage(this, "EKYC is pending and face kyc not supported for it so please do EKYC using fingerprint", com.norvalia.R.drawable.error);
                    return;
                }
                Intent intent = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                intent.setPackage("in.gov.uidai.facerd");
                String pidOption = createPidOptionForAuth(getRandomNumber(), "P");
                intent.putExtra("request", pidOption);
                intent = Intent.createChooser(intent, "Select app for fingerprint capture");
                startActivityForResult(intent, CAPTURE_REQ_CODE);
            } else {
                // The fingerprint path needs a device package, which is set only after a device
                // type other than the first row is picked.
                if (ip_serviceOption.getSelectedItemPosition() == 0) {
                    toastValidationMessage(this, "Please Select Device Type", com.norvalia.R.drawable.ic_error);
                    ip_serviceOption.requestFocus();
                    return;
                }
                try {
                    // On tfas "4", the INFO result comes back as EIPRD_SERVICE_INFO and starts the
                    // eKYC capture first. Otherwise IPRD_SERVICE_INFO leads straight to the 2FA
                    // capture. The chains are 7007→7001→dialog→7006→7000 and 7006→7000.
                    if (tfas.equals("4")) {
                        Intent info = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        info.setPackage(PSRD_SERVICE_PACKAGE);
                        info = Intent.createChooser(info, "Select app for fingerprint capture");
                        startActivityForResult(info, EIPRD_SERVICE_INFO);
                    } else {
                        Intent info1 = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        info1.setPackage(PSRD_SERVICE_PACKAGE);
                        info1 = Intent.createChooser(info1, "Select app for fingerprint capture");
                        startActivityForResult(info1, IPRD_SERVICE_INFO);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the result is routed by request code; an OK result with null data matches
        // no branch and does nothing. Any other result code shows a message chosen by which step
        // failed.
        if (resultCode == RESULT_OK) {
            //process data and display to user
            if (requestCode == IPRD_SERVICE_CAPTURE && data != null) {
                onRDServiceCaptureResponse(data);
            } else if (requestCode == IPRD_SERVICE_INFO && data != null) {
                onRDServiceInfoResponse(data);
            } else if (requestCode == EIPRD_SERVICE_CAPTURE && data != null) {
                onRDServiceCaptureResponseEkyc(data);
            } else if (requestCode == EIPRD_SERVICE_INFO && data != null) {
                onRDServiceInfoResponseEkyc(data);
            } else if (requestCode == CAPTURE_REQ_CODE && data != null) {
                onRDServicefaceInfoResponse(data);
            }

        } else {
            if (requestCode == CAPTURE_REQ_CODE) {
                toastValidationMessage(IP_Aeps2FA.this, "Face Captured Failed , please try again", com.norvalia.R.drawable.error);
            } else if (requestCode == IPRD_SERVICE_CAPTURE || requestCode == EIPRD_SERVICE_CAPTURE) {

                toastValidationMessage(IP_Aeps2FA.this, "Fingerprint capture failed! , please try again", com.norvalia.R.drawable.error);
            } else if (requestCode == IPRD_SERVICE_INFO || requestCode == EIPRD_SERVICE_INFO) {

                toastValidationMessage(IP_Aeps2FA.this, "Service Discovery Failed! , please try again", com.norvalia.R.drawable.error);
            } else {
                toastValidationMessage(IP_Aeps2FA.this, "Something went wrong! , please try again", com.norvalia.R.drawable.error);
            }
        }
    }

    /**
     * Handles the 2FA fingerprint capture and sends it to the server. The device's PID XML is read
     * from the PID_DATA extra.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            IPRDCI = b.getString("PID_DATA", "");
            if (IPRDCI == null || IPRDCI.isEmpty()) {
                toastValidationMessage(IP_Aeps2FA.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
                return;
            }
            // The check ignores case, so "Device Not Ready" anywhere in the returned text also
            // stops the flow before any request is sent.
            if (IPRDCI.toLowerCase().contains("device not ready")) {
                toastValidationMessage(IP_Aeps2FA.this, "Device not Ready", com.norvalia.R.drawable.error);
                return;
            }
            // Retries the location read when a value is still missing and permission is now held,
            // so LAT/LOT have a chance to be filled before the request.
            if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                if (hasPermissions(this, PERMISSIONS)) {
                    getlocation();
                }
            }
            try {
                String birthDate = "Please Confirm Authentication\n"
                        + "Aadhaar No : " + adharno + "\n"
                        + "Mobile No : " + ResponseString.getMobno();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                toastValidationMessage(IP_Aeps2FA.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                return;
            }

            // Turns <, >, & and quotes in the PID XML into HTML entities before it is placed in
            // the JSON body.
            IPRDCI = TextUtils.htmlEncode(IPRDCI);
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("Method", "26");
                jsonObj.put("MID", ResponseString.getMemberId());
                jsonObj.put("MCODE", ResponseString.getMemberCode());
                jsonObj.put("UID", ipetuid.getText().toString());
                jsonObj.put("CNO", ipetmobile.getText().toString());
                jsonObj.put("BIN", 0);
                jsonObj.put("TXTYP", "DAILY_LOGIN");
                jsonObj.put("TMD", "31");
                jsonObj.put("LAT", ResponseString.getLattitude());
                jsonObj.put("LOT", ResponseString.getLongitude());
                jsonObj.put("RDCI", IPRDCI.trim());
                // ERDCI and BIOREF are filled only on the tfas "4" path, where EIPRDCI already
                // holds the encoded eKYC capture. On other paths both go out as empty strings.
                jsonObj.put("ERDCI", tfas.equals("4") ? EIPRDCI.trim() : "");
                jsonObj.put("BIOREF", tfas.equals("4") ? BIOREF : "");
                // CTYP is the ID at the spinner position, which is 0 on this fingerprint path.
                jsonObj.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Method 26 goes both in the query string and inside the JSON. The JSON is
            // Base64-encoded and sent as the CData form field.
            AepsLoginCheckout("Method=26", encodeBase64(jsonObj.toString()));

        }
    }

    /**
     * Handles the eKYC fingerprint capture. It validates the capture like the 2FA handler, but
     * keeps it in EIPRDCI instead of sending it.
     */
    private void onRDServiceCaptureResponseEkyc(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            EIPRDCI = b.getString("PID_DATA", "");
            if (EIPRDCI == null || EIPRDCI.isEmpty()) {
                toastValidationMessage(IP_Aeps2FA.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
                return;
            }
            if (EIPRDCI.toLowerCase().contains("device not ready")) {
                toastValidationMessage(IP_Aeps2FA.this, "Device not Ready", com.norvalia.R.drawable.error);
                return;
            }
            if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty() || ResponseString.getAccurncy().isEmpty()) {
                if (hasPermissions(this, PERMISSIONS)) {
                    getlocation();
                }
            }
            try {
                String birthDate = "Please Confirm Authentication\n"
                        + "Aadhaar No : " + adharno + "\n"
                        + "Mobile No : " + ResponseString.getMobno();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                toastValidationMessage(IP_Aeps2FA.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                return;
            }

            // Encoded here once. onRDServiceCaptureResponse later only trims it into ERDCI.
            EIPRDCI = TextUtils.htmlEncode(EIPRDCI);
            // Pressing OK starts a second INFO request with IPRD_SERVICE_INFO, so the next capture
            // takes the 2FA route and its request carries both captures. Nothing is sent if the
            // dialog is never confirmed.
            toastValidationDialog(IP_Aeps2FA.this, "EKYC Finger Captured Successfully, Please Capture Again For The 2fa Process", com.norvalia.R.drawable.confirmation, new BasePage.OnOkClickListener() {
                @Override
                public void onClick() {
                    try {
                        Intent info = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        info.setPackage(PSRD_SERVICE_PACKAGE);
                        info = Intent.createChooser(info, "Select app for fingerprint capture");
                        startActivityForResult(info, IPRD_SERVICE_INFO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    /**
     * getBytes() uses the platform default charset, which is UTF-8 on Android. DEFAULT flags wrap
     * the output every 76 characters: a 100-byte JSON gives 136 Base64 characters, split into
     * lines of 76 and 60.
     */
    public String encodeBase64(String message) {
        byte[] data = message.getBytes();
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        return base64;
    }

    /**
     * Posts CData to the IPAEPS handler under footer_url and turns the text reply into a success
     * dialog or an error toast. The progress dialog is closed first in both callbacks.
     */
    private void AepsLoginCheckout(String JsonString, String Data) {
        showProgressDialog(this);
        String url = footer_url + "Web/Handlers/IPAEPS.ashx?";
        AndroidNetworking.post(url + JsonString)
                .setPriority(Priority.MEDIUM)
                .addBodyParameter("CData", Data)
                .setContentType("application/text")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        // Only replies starting with "{" are parsed as JSON. Any other reply is
                        // shown to the user verbatim.
                        if (response.startsWith("{")) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // Check for the "Success" key first
                                if (jsonResponse.has("Success")) {
                                    // A JSON null under Success reads back as the text "null",
                                    // which is treated as failure. For example,
                                    // {"Success":null,"Error":"Low balance"} shows "Low balance".
                                    String successMessage = jsonResponse.getString("Success").toString().trim();
                                    if (!successMessage.equals("null")) {
                                        // Success case - show dialog and perform action
                                        showSuccessDialog(successMessage);
                                    } else {
                                        // optString returns the null fallback only when the Error
                                        // key is absent; in that case a generic message is shown
                                        // instead.
                                        String errorMessage = jsonResponse.optString("Error", null);
                                        if (errorMessage != null) {
                                            toastValidationMessage(IP_Aeps2FA.this, errorMessage, com.norvalia.R.drawable.ic_error);
                                        } else {
                                            toastValidationMessage(IP_Aeps2FA.this, "APP: Invalid Data Received", com.norvalia.R.drawable.ic_error);
                                        }
                                    }
                                }
                                // If "Success" is not found, check for the "Error" key
                                else if (jsonResponse.has("Error")) {
                                    String errorMessage = jsonResponse.optString("Error", null);
                                    if (errorMessage != null) {
                                        toastValidationMessage(IP_Aeps2FA.this, errorMessage, com.norvalia.R.drawable.ic_error);
                                    } else {
                                        toastValidationMessage(IP_Aeps2FA.this, "APP: Invalid Data Received", com.norvalia.R.drawable.ic_error);
                                    }
                                    temp = true;
                                } else {
                                    // If neither "Success" nor "Error" is present
                                    String filteredResponse = response.replace("{", "").replace("}", "");
                                    // With neither key present, the braces are stripped and the
                                    // rest is shown. For example, {"msg":"x"} becomes "msg":"x".
                                    toastValidationMessage(IP_Aeps2FA.this, filteredResponse, com.norvalia.R.drawable.ic_error);
                                    temp = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                toastValidationMessage(IP_Aeps2FA.this, "Error parsing response.", com.norvalia.R.drawable.ic_error);
                            }
                        } else {
                            // Handle invalid response (not starting with "{")
                            toastValidationMessage(IP_Aeps2FA.this, response, com.norvalia.R.drawable.ic_error);
                            temp = true;
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        // Network or HTTP failures show the library's error detail. No retry is
                        // attempted.
                        toastValidationMessage(IP_Aeps2FA.this, "An error occurred: " + anError.getErrorDetail(), com.norvalia.R.drawable.ic_error);
                    }
                });
    }


    /**
     * Handles the 2FA INFO reply. If RD_SERVICE_INFO contains NOTREADY, or if it is empty, an
     * error is shown. Otherwise the reply is used to build and start the fingerprint CAPTURE
     * intent for IPRD_SERVICE_CAPTURE.
     */
    private void onRDServiceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String dinfo = bundle.getString("DEVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " +
                    "Device Info: " + "\nDevice = " + dinfo +
                    "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));

            String status = bundle.getString("RD_SERVICE_INFO", "");
            if (status != null && status.contains("NOTREADY")) {

                toastValidationMessage(IP_Aeps2FA.this, getString(R.string.rdservicestatus),
                        com.norvalia.R.drawable.ic_error);

            } else {
                String status_other = bundle.getString("RD_SERVICE_INFO", "");
                if (status_other == null || status_other.isEmpty()) {

                    toastValidationMessage(IP_Aeps2FA.this, getString(R.string.rdservicestatusother),
                            com.norvalia.R.drawable.ic_error);

                } else {
                    try {


                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage(PSRD_SERVICE_PACKAGE);
                        getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);


                        String env = "P";
                        String customOptions = "";

                        // Copies the text between <additional_info> and </additional_info> in
                        // DEVICE_INFO into CustOpts. For example, <additional_info><Param name="a"
                        // value="b"/></additional_info> yields <Param name="a" value="b"/>. Any
                        // exception here is swallowed, and capture goes ahead with whatever
                        // customOptions holds.
                        try {
                            String pidoption = bundle.getString("DEVICE_INFO", "");
                            if (pidoption.contains("<additional_info>")) {
                                int startIndex = pidoption.indexOf("<additional_info>");
                                customOptions = pidoption.substring(startIndex + "<additional_info>".length());
                                int endIndex = customOptions.indexOf("</additional_info>");
                                customOptions = customOptions.substring(0, endIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Asks for one finger capture with a 10000 ms timeout, env P and an empty
                        // wadh. Only the eKYC variant fills wadh.
                        String pidOption = "<PidOptions ver=\"1.0\">" +
                                "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"\" posh=\"UNKNOWN\" env=\"" + env + "\" />" +
                                "<CustOpts>" + customOptions + "</CustOpts>" +
                                "</PidOptions>";

                        intent.putExtra("PID_OPTIONS", pidOption);
                        intent = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(intent, IPRD_SERVICE_CAPTURE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as onRDServiceInfoResponse, except that wadh carries EPIDW and the capture result
     * returns under EIPRD_SERVICE_CAPTURE to the eKYC handler.
     */
    private void onRDServiceInfoResponseEkyc(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String dinfo = bundle.getString("DEVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " +
                    "Device Info: " + "\nDevice = " + dinfo +
                    "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));

            String status = bundle.getString("RD_SERVICE_INFO", "");
            if (status != null && status.contains("NOTREADY")) {

                toastValidationMessage(IP_Aeps2FA.this, getString(R.string.rdservicestatus),
                        com.norvalia.R.drawable.ic_error);

            } else {
                String status_other = bundle.getString("RD_SERVICE_INFO", "");
                if (status_other == null || status_other.isEmpty()) {

                    toastValidationMessage(IP_Aeps2FA.this, getString(R.string.rdservicestatusother),
                            com.norvalia.R.drawable.ic_error);

                } else {
                    try {


                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage(PSRD_SERVICE_PACKAGE);
                        getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);


                        String env = "P";
                        String customOptions = "";

                        try {
                            String pidoption = bundle.getString("DEVICE_INFO", "");
                            if (pidoption.contains("<additional_info>")) {
                                int startIndex = pidoption.indexOf("<additional_info>");
                                customOptions = pidoption.substring(startIndex + "<additional_info>".length());
                                int endIndex = customOptions.indexOf("</additional_info>");
                                customOptions = customOptions.substring(0, endIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The EPIDW value from the caller is placed into wadh unchanged; a null
                        // extra would be written as the text "null".
                        String pidOption = "<PidOptions ver=\"1.0\">" +
                                "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + EPIDW + "\" posh=\"UNKNOWN\" env=\"" + env + "\" />" +
                                "<CustOpts>" + customOptions + "</CustOpts>" +
                                "</PidOptions>";

                        intent.putExtra("PID_OPTIONS", pidOption);
                        intent = Intent.createChooser(intent, "Select app for fingerprint capture");
                        startActivityForResult(intent, EIPRD_SERVICE_CAPTURE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The parameter holds the server's Success text, not a phone number. The dialog cannot be
     * cancelled, so leaving this screen after success goes through the OK button.
     */
    private void showSuccessDialog(String mobile) {
        Dialog toastDialog = null;
        try {
            toastDialog = new Dialog(IP_Aeps2FA.this);
            toastDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            toastDialog.setContentView(com.norvalia.R.layout.toast_dialog);
            final Button btnok = toastDialog.findViewById(com.norvalia.R.id.btn_ok);
            TextView tvtxtmsg = toastDialog.findViewById(com.norvalia.R.id.tv_txtmsg);
            ImageView img = toastDialog.findViewById(com.norvalia.R.id.icon_msg);
            img.setImageResource(com.norvalia.R.drawable.ic_success_toast);
            tvtxtmsg.setText(mobile);
            Dialog finalGetdialog = toastDialog;
            btnok.setOnClickListener(view -> {
                finalGetdialog.dismiss();
                // isAeps defaults to true when the caller gave no extra, which leads to IPAeps. The
                // cash-deposit and money-transfer tiles both pass false; pagename tells them apart.
                Intent intent = isAeps ? new Intent(this, IPAeps.class) : getString(R.string.cash_depo).equals(pagename)
                        ? new Intent(this, IPAepsCashDepo.class) : new Intent(this, IPMoneyTransferHome.class);
                startActivity(intent);
                finish();
            });
            // With cancelling disabled, back presses and outside touches do not dismiss the
            // dialog.
            toastDialog.setCancelable(false);
            toastDialog.show();

        } catch (ClassCastException ex) {
            ex.printStackTrace();
            toastValidationMessage(this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
        }

    }


    /**
     * Runs only when every requested permission was accepted. requestPermission then asks through
     * the helper only if any is still missing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        if (PERMISSIONS.length == acceptedPermissionList.size())
            requestPermission(PERMISSIONS);
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList) {

    }

    /**
     * Reads the location whenever both permissions are held, whatever the request code, so the
     * onCreate request (code 1) ends here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }

    }

    /**
     * Needs both fine and coarse location permission. It reads only the last known fix of the best
     * provider for coarse, no-cost criteria; passing false lets a disabled provider be chosen. A
     * null fix leaves the shared values unchanged, and no location updates are requested.
     */
    private void getlocation() {

        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {


            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
            if (location != null) {
                // Stored as strings in ResponseString's shared fields, which the emptiness checks
                // and the LAT/LOT request fields read.
                ResponseString.setLattitude("" + location.getLatitude());
                ResponseString.setLongitude("" + location.getLongitude());
                ResponseString.setAccurncy("" + location.getAccuracy());
            }
        }
    }

    /**
     * Uses request code 5000 and the helper's LOCATION group; results come back through this
     * activity's PermissionListener methods.
     */
    private void requestPermission(String[] permission) {
        boolean res = hasPermissions(this, permission);
        if (!res) {
            permissionHelper = PermissionHelper.Builder()
                    .with(this)
                    .requestCode(5000)
                    .setPermissionResultCallback(this)
                    .askFor(Permission.LOCATION)
                    .rationalMessage("Permissions are required for app to work properly")
                    .build();
            permissionHelper.requestPermissions();
        }
    }


    /**
     * Builds the XML placed in the face capture intent's "request" extra. The callers pass a fresh
     * 8-digit number and "P".
     */
    public String createPidOptionForAuth(String txnId, String env) {
        return createPidOptions(txnId, "auth", getWADH(), env);
    }

    private String createPidOptions(String txnId, String purpose, String wadh, String env) {
        String pidOptionXML =
                "<PidOptions ver=\"1.0\" env=\"P\"><Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                        "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                        "wadh=\"\" posh=\"\" /><CustOpts><Param\n" +
                        "name=\"txnId\" value=\"76435891\"/><Param name=\"purpose\" value=\"auth\"/><Param name=\"language\"\n" +
                        "value=\"en\"/></CustOpts></PidOptions>";
        return pidOptionXML;
    }

    /**
     * Wraps the checked NoSuchAlgorithmException in a RuntimeException, so callers do not have to
     * handle it.
     */
    public String getWADH() {
        try {
            return getWADHValue("1000PYNNN");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Digests the fixed token with the named algorithm and Base64-encodes it with NO_WRAP. If the
     * name resolves to SHA-256, the 32-byte digest becomes a 44-character string with no line
     * breaks.
     */
    private String getWADHValue(String token) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA256");
        md.update(token.getBytes());
        final String pidoptions = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        return pidoptions;
    }

    /**
     * Opens the market: URI first. If starting that intent throws, it falls back to the web URL of
     * the same listing.
     */
    public void redirectToPlayStore(Context context, String applicationId) {
        try {
            // Try to open the app in the Play Store app
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId)));
        } catch (Exception e) {
            // If the Play Store app is not available, open in a browser
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId)));
        }
    }

    /**
     * The result always has exactly eight digits. min is 10,000,000 and max is 99,999,999, so
     * nextInt(90,000,000) + min spans that range; a draw of 0 gives "10000000".
     */
    public static String getRandomNumber() {
        int digits = 8; // Define the number of digits in the generated number
        // A new generator is seeded from nanoTime on each call, so two calls do not share state.
        Random random = new Random(System.nanoTime());
        int min = (int) Math.pow(10, digits - 1);
        int max = (int) Math.pow(10, digits) - 1;
        int randomNumber = random.nextInt(max - min + 1) + min;
        return Integer.toString(randomNumber);
    }

    /**
     * Handles the face capture. The result XML arrives in the "response" extra, and an empty value
     * stops the flow.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        Bundle b = data.getExtras();
        if (b != null) {
            IPRDCI = "";
            IPRDCI = b.getString("response", "");
            if (IPRDCI.isEmpty()) {
                toastValidationMessage(IP_Aeps2FA.this, "Empty data capture , please try again", com.norvalia.R.drawable.ic_error);
                return;
            }
            // The pair is read as error code and message. A null pair means the XML could not be
            // parsed.
            Pair<String, String> errorDetails = XmlUtils.getErrorDetails(IPRDCI);
            if (errorDetails != null) {
                String errCode = errorDetails.first;
                String errDetails = errorDetails.second;
                // Any code other than "0" counts as failure: the capture is cleared and the
                // message is shown.
                if (!"0".equals(errCode)) {
                    IPRDCI = "";
                    toastValidationMessage(IP_Aeps2FA.this, errDetails, com.norvalia.R.drawable.ic_error);
                    return;
                }

                // Only latitude and longitude are checked here. getlocation itself returns without
                // reading anything if permission is missing.
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                    getlocation();
                }
                // Same request as the fingerprint path, but without ERDCI or BIOREF. CTYP comes
                // from the non-zero KYC position that chose face capture.
                IPRDCI = TextUtils.htmlEncode(IPRDCI);
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("Method", "26");
                    jsonObj.put("MID", ResponseString.getMemberId());
                    jsonObj.put("MCODE", ResponseString.getMemberCode());
                    jsonObj.put("UID", ipetuid.getText().toString());
                    jsonObj.put("CNO", ipetmobile.getText().toString());
                    jsonObj.put("BIN", 0);
                    jsonObj.put("TXTYP", "DAILY_LOGIN");
                    jsonObj.put("TMD", "31");
                    jsonObj.put("LAT", ResponseString.getLattitude());
                    jsonObj.put("LOT", ResponseString.getLongitude());
                    jsonObj.put("RDCI", IPRDCI.trim());
                    jsonObj.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Sent through the same handler as fingerprint captures, so success and error
                // handling are shared.
                AepsLoginCheckout("Method=26", encodeBase64(jsonObj.toString()));
            } else {
                IPRDCI = "";
                toastValidationMessage(IP_Aeps2FA.this, "Failed to parse XML Data", com.norvalia.R.drawable.ic_error);
            }
        }
    }

}
