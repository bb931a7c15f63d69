/*
 * Runs a two-factor authentication step for a member, using either a fingerprint device or face
 * capture, before an AEPS or Aadhaar Pay screen. onCreate reads the Aadhaar number, flow type,
 * provider type and onboarding JSON from the launching intent and fills the spinners. The proceed
 * button starts either the face capture app, or the fingerprint RD service's INFO step, whose
 * result then starts its CAPTURE step. onActivityResult routes each result by request code to a
 * handler that builds the same JSON payload, Base64-encodes it and passes it to submit2FaResponse,
 * which wraps it in an XML request and posts it as SOAP. The selected RD package, the captured
 * block and the location cached in ResponseString are shared between these steps.
 */
package com.calmelix.dashboard.fingpayaeps;

import android.Manifest;
import android.app.Activity;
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
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.R;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.dashboard.HomePage;
import com.calmelix.dashboard.cms.CMSOnboardingActivity;
import com.calmelix.utils.XmlUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its capture state in fields between the chooser launches and their results, so the chosen
 * RD package must be set before the INFO and CAPTURE results come back.
 */
public class FNPAeps2FA extends BaseActivity {

    RelativeLayout rlDevices;
    Spinner spKycType;
    private Spinner ip_serviceOption;
    private TextView ipetuid;
    private TextView ipetmobile;
    private Button aepsaddmoneybtn;
    /**
     * Empty until the user picks a device type other than the first entry; both the INFO and
     * CAPTURE intents are aimed at this package.
     */
    private String PSRD_SERVICE_PACKAGE = "";
    /**
     * The three request codes must stay distinct, because onActivityResult tells the capture paths
     * apart only by these values.
     */
    private final int FNPRD_SERVICE_INFO = 7006;
    private final int FNPRD_SERVICE_CAPTURE = 7000;
    private static final int CAPTURE_REQ_CODE = 100;
    /**
     * Holds the last captured PID block; each capture handler HTML-escapes it before it goes into
     * the RDCI field.
     */
    private String FNPRDCI = "";
    private boolean temp = true;
    /**
     * Assigned only when onCreate finds a cached coordinate or accuracy empty; the later
     * permission checks read this same array.
     */
    String[] PERMISSIONS;
    private String adharno = "";
    /**
     * Parallel to the KYCType label array, so the KYC spinner position indexes the ID that is sent
     * as CTYP.
     */
    String[] kycTypeIdArray;
    private ArrayList<String> statusOption = new ArrayList<>();
    boolean isAeps = false;
    TextView tvTitle;
    Button btnUpdateDetails;
    int providerType = 0;
    /**
     * Starts as an empty object and stays empty if parsing the "data" extra throws JSONException;
     * it is forwarded unchanged to the onboarding and FNPAeps screens.
     */
    JSONObject data = new JSONObject();
    /**
     * Gates the face path; when false, both the KYC spinner and the proceed button show an
     * unavailable dialog instead of capturing.
     */
    boolean isFaceService = true;
    OnBackPressedCallback onBackPressedCallback;
    ImageView backarrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fnp_aeps2fa);
        // Back always returns to HomePage with CLEAR_TOP and finishes this screen; the cv_back
        // card calls the same handler, so both exits behave alike.
        onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(FNPAeps2FA.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        CardView cv = findViewById(R.id.cv_back);
        cv.setOnClickListener(view -> onBackPressedCallback.handleOnBackPressed());

        // The action bar is hidden because the layout has its own title and back card.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ipetuid = (TextView)findViewById(R.id.ipetuid);
        ipetmobile = (TextView)findViewById(R.id.ipetmobile);
        ip_serviceOption = (Spinner) findViewById(R.id.ip_serviceOption);
        aepsaddmoneybtn = (Button)findViewById(R.id.aepsaddmoneybtn);
        rlDevices = (RelativeLayout) findViewById(R.id.rl_device_type);
        spKycType = (Spinner) findViewById(R.id.sp_kyc_type);
        btnUpdateDetails = (Button) findViewById(R.id.btnUpdateDetails);

        Intent intent = getIntent();
        // The Aadhaar number is only displayed here; the payload later reads it back from the
        // ipetuid view, not from this field.
        adharno =  intent.getStringExtra("AANO");
        isAeps = intent.getBooleanExtra("isAEPS", false);
        // providerType goes into the STP element of each request and to whichever screen opens
        // next.
        providerType = getIntent().getIntExtra("type",0);
        try {
            data = new JSONObject(getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title names the flow from the isAEPS flag, either AEPS or Aadhaar Pay, followed by
        // "2FA".
        tvTitle.setText((isAeps ? getString(com.norvalia.R.string.aeps2) : getString(com.norvalia.R.string.aadhar_pay))+" 2FA");
        ipetuid.setText(""+adharno);
        ipetmobile.setText(""+ResponseString.getMobno());

        // Position 0 of the KYC spinner is the fingerprint path, which needs a device type; every
        // other position uses face capture.
        String[] KycTypeString = getResources().getStringArray(R.array.KYCType);
        kycTypeIdArray = getResources().getStringArray(R.array.KYCTypeID);
        ArrayList<String> filteredCategories = new ArrayList<>(Arrays.asList(KycTypeString));
        HashMap<String, String> detailService = new HashMap<String, String>();
        String[] VendorDeviceType;
        String[] VendorPackage;

        VendorDeviceType = getResources().getStringArray(R.array.RDserviceType);
        VendorPackage = getResources().getStringArray(R.array.RDservicePackage);

        // detailService maps each device label to the package at the same index, so RDserviceType
        // and RDservicePackage must be parallel: a shorter package array throws
        // ArrayIndexOutOfBoundsException, and a duplicate label keeps only its last package.
        statusOption = new ArrayList<String>(Arrays.asList(VendorDeviceType));
        for (int i = 0; i < VendorDeviceType.length; i++) {
            detailService.put(VendorDeviceType[i], VendorPackage[i]);
        }
        SpinnerAdapter adapter = new SpinnerAdapter(FNPAeps2FA.this, com.norvalia.R.layout.listview_raw, R.id.desc, filteredCategories);
        spKycType.setAdapter(adapter);
        SpinnerAdapter ServiceTypeAdapter = new SpinnerAdapter(FNPAeps2FA.this, com.norvalia.R.layout.listview_raw, R.id.desc, statusOption);
        ip_serviceOption.setAdapter(ServiceTypeAdapter);
        // A location fetch is attempted only when one of the cached values is empty; with
        // permissions missing, request code 1 is used and onRequestPermissionsResult fetches the
        // location once access is granted.
        if (ResponseString.getLattitude().isEmpty() ||
                ResponseString.getLongitude().isEmpty() ||
                ResponseString.getAccurncy().isEmpty()) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                getlocation();
            }
        }

        ip_serviceOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView < ? > parent, View view,int position, long id){
                // Position 0 is treated as a placeholder, so selecting it keeps any previously
                // chosen package; other choices also save the package to this activity's private
                // preferences.
                if (position > 0) {
                    String selectedItem = ip_serviceOption.getSelectedItem().toString();
                    PSRD_SERVICE_PACKAGE = detailService.get(selectedItem);
                    SharedPreferences preferences = FNPAeps2FA.this.getPreferences(MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(getString(R.string.selectedservies), PSRD_SERVICE_PACKAGE);
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected (AdapterView < ? > parent){

            }
        });

        spKycType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The device-type row is shown only for the fingerprint option, because face
                // capture needs no RD device selection.
                if (position == 0){
                    rlDevices.setVisibility(View.VISIBLE);
                } else {
                    if (isFaceService){
                        rlDevices.setVisibility(View.GONE);
                    } else
                        toastValidationDialog(FNPAeps2FA.this,"Face service is currently unavailable.", com.norvalia.R.drawable.ic_error);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        aepsaddmoneybtn.setOnClickListener((v) -> {
            // Any KYC position other than 0 goes to face capture; position 0 requires a device
            // type and then starts RD discovery.
            if (spKycType.getSelectedItemPosition() != 0){
                if (isFaceService) {
                    // The face capture intent carries PID options from createPidOptionForAuth, and
                    // its result returns under CAPTURE_REQ_CODE to onRDServicefaceInfoResponse.
                    Intent intent1 = new Intent("in.gov.uidai.rdservice.face.CAPTURE");
                    intent1.setPackage("in.gov.uidai.facerd");
                    intent1.putExtra("request", createPidOptionForAuth(getRandomNumber(), "P"));
                    startActivityForResult(Intent.createChooser(intent1, "Select app for fingerprint capture"), CAPTURE_REQ_CODE);
                } else {
                    toastValidationDialog(FNPAeps2FA.this,"Face service is currently unavailable.", com.norvalia.R.drawable.ic_error);
                }
            } else {
                if (ip_serviceOption.getSelectedItemPosition() == 0){
                    toastValidationMessage(FNPAeps2FA.this, "Please Select Device Type", com.norvalia.R.drawable.error);
                    ip_serviceOption.requestFocus();
                } else {
                    try {
                        // Discovery runs before capture so the RD service can report its status;
                        // onRDServiceInfoResponse starts the actual capture only if the device is
                        // ready.
                        Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.INFO");
                        intent1.setPackage(PSRD_SERVICE_PACKAGE);
                        startActivityForResult(Intent.createChooser(intent1, "Select app for fingerprint capture"), FNPRD_SERVICE_INFO);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });

        btnUpdateDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent agentOnboardIntent = new Intent(FNPAeps2FA.this, CMSOnboardingActivity.class);
                agentOnboardIntent.putExtra("data", data.toString());
                agentOnboardIntent.putExtra("type", providerType);
                agentOnboardIntent.putExtra("isUpdate", true);
                startActivity(agentOnboardIntent);
            }
        });
    }

    /**
     * Any result that is not RESULT_OK shows a message chosen by request code; a RESULT_OK with
     * null data is ignored without any message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FNPRD_SERVICE_CAPTURE) {
                if (data != null)
                    onRDServiceCaptureResponse(data);
            } else if (requestCode == FNPRD_SERVICE_INFO) {
                if (data != null)
                    onRDServiceInfoResponse(data);
            } else if (requestCode == CAPTURE_REQ_CODE) {

                if (data != null)
                    onRDServicefaceInfoResponse(data);
            }
        }else {
            if (requestCode == CAPTURE_REQ_CODE) {
                toastValidationMessage(FNPAeps2FA.this, "Face Captured Failed , please try again", com.norvalia.R.drawable.error);
            } else if (requestCode == FNPRD_SERVICE_CAPTURE) {
                toastValidationMessage(FNPAeps2FA.this, "Fingerprint capture failed! , please try again", com.norvalia.R.drawable.error);
            } else if (requestCode == FNPRD_SERVICE_INFO) {
                toastValidationMessage(FNPAeps2FA.this, "Service Discovery Failed! , please try again", com.norvalia.R.drawable.error);
            } else {
                toastValidationMessage(FNPAeps2FA.this, "Something went wrong! , please try again", com.norvalia.R.drawable.error);
            }

        }
    }

    /**
     * Reads PID_DATA from the fingerprint RD service; an empty block or a block containing "device
     * not ready" in any letter case stops with a message, and anything else is submitted.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {

            FNPRDCI = bundle.getString("PID_DATA", "");
            if (FNPRDCI != null && !FNPRDCI.isEmpty()) {
                if (FNPRDCI.toLowerCase().contains("device not ready")){
                    toastValidationMessage(FNPAeps2FA.this, "Device not Ready", com.norvalia.R.drawable.error);
                } else {
                    // The location is fetched again just before submitting when capture finished
                    // with the cached coordinates still empty, so LAT and LOT are filled where
                    // possible.
                    if (ResponseString.getLattitude().isEmpty() ||
                            ResponseString.getLongitude().isEmpty() ||
                            ResponseString.getAccurncy().isEmpty()) {
                        if (hasPermissions(this, PERMISSIONS)) {
                            getlocation();
                        }
                    }
                    StringBuilder sb;
                    try {
                        sb = new StringBuilder();
                        sb.append("Please Confirm Authentication\nAadhaar No : ").append(adharno).append("\n");
                        sb.append("Mobile No : ").append(ResponseString.getMobno());
                    } catch (NullPointerException ep) {
                        ep.printStackTrace();
                        toastValidationMessage(FNPAeps2FA.this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
                        return;
                    }

                    // htmlEncode escapes <, >, &, and both quote characters, so the XML block can
                    // travel inside the JSON and then inside the XML request; for example "<Resp>"
                    // becomes "&lt;Resp&gt;".
                    String encodedString = TextUtils.htmlEncode(FNPRDCI);
                    FNPRDCI = encodedString;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Method 15 matches the MT element that submit2FaResponse writes; BIN 0
                        // and an empty AMT are sent because this step authenticates without a
                        // transaction amount.
                        jsonObject.put("Method", "15");
                        jsonObject.put("UID", ipetuid.getText().toString());
                        jsonObject.put("MOBNO", ipetmobile.getText().toString());
                        jsonObject.put("BIN", 0);
                        jsonObject.put("AMT", "");
                        jsonObject.put("LAT", ResponseString.getLattitude());
                        jsonObject.put("LOT", ResponseString.getLongitude());
                        jsonObject.put("MID", ResponseString.getMemberId());
                        jsonObject.put("RDCI", FNPRDCI.trim());
                        jsonObject.put("STYP", isAeps ? "AEPS" : "AP");
                        // CTYP is the KYC type ID at the selected spinner position, which ties the
                        // payload to the fingerprint or face choice.
                        jsonObject.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // If any put fails, the exception is only logged and the fields added so far
                    // are still encoded and submitted.
                    submit2FaResponse(encodeBase64(jsonObject.toString()));
                }
            } else {
                toastValidationMessage(FNPAeps2FA.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
            }
        }
    }

    /**
     * Uses the platform default charset, and the DEFAULT flag wraps lines every 76 characters and
     * ends with a newline; for example "{}" encodes to "e30=" followed by a newline.
     */
    public String encodeBase64(String jsonString) {
        byte[] byteArray = jsonString.getBytes();
        String base64String = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return base64String;
    }

    /**
     * Builds an XML request holding the cached mobile number and SMS password, the Base64 payload,
     * MT 15 and the provider type; BasePage.soapRequestdata wraps it for the named method, and it
     * is posted with a SOAP 1.2 content type.
     */
    private void submit2FaResponse(String encodeBase64) {
        showProgressDialog(this);
        String str = "<MRREQ><REQTYPE>FIPMA</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD><REQ>" + encodeBase64 + "</REQ><MT>15</MT><STP>"+providerType+"</STP></MRREQ>";
        String soapRequestdata = BasePage.soapRequestdata(str, "FingPay_MemberAuthentication");
        AndroidNetworking.post("https://service.example/mRechargeWSA/OtherService.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(soapRequestdata.getBytes())
                .setTag("FingPay_MemberAuthentication")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is closed first on both the response and the error
                        // path, so it never stays open after the call returns.
                        BasePage.closeProgressDialog();
                        try {
                            String result;
                            // Takes the text from the first "{" to the last "}" of the SOAP reply;
                            // if the reply has no brace, indexOf returns -1, substring throws, and
                            // the catch shows "Error parsing response.".
                            result = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("MRRESP");
                            // STCODE 0 means STMSG holds another JSON string with a Success or
                            // Error key; any other code shows STMSG directly as the error text.
                            if (jsonObject.getInt("STCODE") == 0) {
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("STMSG"));
                                if (jsonObject1.has("Success")) {
                                    String stringValue = jsonObject1.getString("Success").toString().trim();
                                    // The literal text "null" counts as no success message, and
                                    // the Error value is shown instead.
                                    if (!stringValue.equals("null")) {
                                        // Pressing OK on the success dialog opens FNPAeps with the
                                        // same flow flag, onboarding JSON and provider type, then
                                        // finishes this screen so Back does not return to it.
                                        FNPAeps2FA.this.toastValidationDialog(FNPAeps2FA.this, stringValue, com.norvalia.R.drawable.ic_success_toast, new BasePage.OnOkClickListener() {
                                            @Override
                                            public void onClick() {
                                                Intent intent = new Intent(FNPAeps2FA.this, FNPAeps.class);
                                                intent.putExtra("isAEPS", isAeps);
                                                intent.putExtra("data", FNPAeps2FA.this.data.toString());
                                                intent.putExtra("type", providerType);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        String errorString;
                                        errorString = jsonObject1.optString("Error", null);
                                        BasePage.toastValidationMessage(FNPAeps2FA.this, errorString, com.norvalia.R.drawable.error);
                                    }
                                } else if (jsonObject1.has("Error")) {
                                    String stringValue1 = jsonObject1.getString("Error");
                                    // An Error value equal to the text "null" shows no message at
                                    // all.
                                    if (!stringValue1.equals("null")) {
                                        BasePage.toastValidationMessage(FNPAeps2FA.this, jsonObject1.getString("Error"), com.norvalia.R.drawable.error);
                                    }
                                } else {
                                    BasePage.toastValidationMessage(FNPAeps2FA.this, "Invalid Response Received", com.norvalia.R.drawable.error);
                                }
                            } else {
                                // Any exception from the nested parsing, including a missing key
                                // or malformed STMSG JSON, ends in the single parse error message
                                // below.
                                BasePage.toastValidationMessage(FNPAeps2FA.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BasePage.toastValidationMessage(FNPAeps2FA.this, "Error parsing response.", com.norvalia.R.drawable.error);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        // Network failures show the library's error detail text.
                        BasePage.toastValidationMessage(FNPAeps2FA.this, "An error occurred: " + anError.getErrorDetail(), com.norvalia.R.drawable.error);
                    }
                });
    }

    /**
     * Handles the INFO reply: an RD_SERVICE_INFO containing NOTREADY or an empty value stops with
     * a status message; otherwise a fingerprint CAPTURE intent is sent to the same package.
     */
    private void onRDServiceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String DPId = bundle.getString("DEVICE_INFO", "");
            String RDId = bundle.getString("RD_SERVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + DPId + "\nRDService = "+RDId);

            String rdStatus = bundle.getString("RD_SERVICE_INFO", "");

            if (rdStatus != null && rdStatus.contains("NOTREADY")) {
                toastValidationMessage(FNPAeps2FA.this, getString(R.string.rdservicestatus), com.norvalia.R.drawable.error);
            } else {

                String ind = bundle.getString("RD_SERVICE_INFO", "");
                if (ind != null && !ind.isEmpty()) {

                    try {
                        Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent2.setPackage(PSRD_SERVICE_PACKAGE);
                        PackageManager packageManager = getPackageManager();
                        packageManager.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                        String check = "";
                        try {
                            String deviceInfo = bundle.getString("DEVICE_INFO", "");
                            // Copies the contents of the device's additional_info element into
                            // CustOpts; for example, "<additional_info><Param name=\"a\"
                            // value=\"1\"/></additional_info>" yields the inner Param element, and
                            // a failed extraction is logged while capture still goes ahead.
                            if (deviceInfo.contains("<additional_info>")) {
                                // 17 is the length of "<additional_info>"
                                check = deviceInfo.substring(deviceInfo.indexOf("<additional_info>") + 17);
                                check = check.substring(0, check.indexOf("</additional_info>"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Asks for one finger with no iris or face capture, XML format, PID
                        // version 2.0 and a 10000 ms timeout.
                        intent2.putExtra("PID_OPTIONS",
                                "<PidOptions ver=\"1.0\">" +
                                        "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" " +
                                        "wadh=\"\" posh=\"UNKNOWN\" env=\"P\" />" +
                                        "<CustOpts>" + check + "</CustOpts>" +
                                        "</PidOptions>");
                        // The result returns under FNPRD_SERVICE_CAPTURE, which routes it to
                        // onRDServiceCaptureResponse.
                        startActivityForResult(Intent.createChooser(intent2, "Select app for fingerprint capture"), FNPRD_SERVICE_CAPTURE);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                } else {
                    toastValidationMessage(FNPAeps2FA.this, getString(R.string.rdservicestatusother), com.norvalia.R.drawable.error);
                }
            }
        } else {
            Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The request code is not checked; any permission result triggers a location fetch once both
     * location permissions are held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    /**
     * Needs both fine and coarse location permission; it takes the last known fix from the best
     * low-accuracy, no-cost provider, which may be disabled because enabledOnly is false, and
     * stores each value as text, so a latitude of 12.5 becomes "12.5".
     */
    private void getlocation() {

        if (ActivityCompat.checkSelfPermission(FNPAeps2FA.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(FNPAeps2FA.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_LOW);
            criteria.setCostAllowed(false);
            String bestProvider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getAccuracy();
                ResponseString.setLattitude(latitude + "");
                ResponseString.setLongitude(longitude + "");
                ResponseString.setAccurncy(accuracy + "");

            } else {
                // A null last known fix leaves the cached values unchanged and only shows a retry
                // message.
                toastValidationMessage(FNPAeps2FA.this, "Location not fetched, try again", com.norvalia.R.drawable.error);
            }
        }
    }

    /**
     * Combines getWADH with createPidOptions; the string createPidOptions returns is built only
     * from literals, so it is the same for every call.
     */
    public String createPidOptionForAuth(String transactionId, String purpose) {
        String pidOptions = createPidOptions(transactionId, "auth", getWADH(), purpose);
        return pidOptions;
    }
    /**
     * Produces face-capture PID options with env P, empty count and format attributes, and
     * CustOpts params named txnId, purpose and language, with language set to en.
     */
    private String createPidOptions(String str, String pidOptions, String wadh, String str2) {
        return "<PidOptions ver=\"1.0\" env=\"" + "P" + "\">" +
                "<Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\"\n" +
                "format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"\n" +
                "wadh=\"\" posh=\"\" />" +
                "<CustOpts><Param\n" +
                "name=\"txnId\" value=\"" + "76435891" + "\"/><Param name=\"purpose\" value=\"" + "auth" + "\"/><Param name=\"language\"\n" +
                "value=\"en\"/></CustOpts>" +
                "</PidOptions>";
    }


    /**
     * A NoSuchAlgorithmException from the digest lookup is rethrown unchecked, so a missing
     * algorithm fails the caller immediately instead of returning an empty value.
     */
    public String getWADH() {
        String wadh = "";
        try {
            wadh = getWADHValue("1000PYNNN");
            return wadh;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Hashes the input with the digest named SHA256 and Base64-encodes it without line breaks; a
     * 32-byte digest gives 44 characters ending in one "=".
     */
    private String getWADHValue(String str) throws NoSuchAlgorithmException {
        // Step 1: Compute hash
        MessageDigest md = MessageDigest.getInstance("SHA256");
        byte[] hashBytes = md.digest(str.getBytes());
        // Step 2: Base64 encode
        String base64Encoded = Base64.encodeToString(hashBytes, Base64.NO_WRAP);
        return base64Encoded;
    }


    /**
     * Tries the store app's market scheme first; if starting it throws, for example because no
     * store app handles the scheme, it opens the store web page instead.
     */
    public void redirectToPlayStore(Context mContext, String packageName) {
        Context context = mContext;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * nextInt(90000000) returns 0 to 89999999, so adding 10000000 gives 10000000 to 99999999,
     * which is always eight digits.
     */
    public static String getRandomNumber() {
        Random random = new Random(System.nanoTime());
        return Integer.toString(random.nextInt(90000000) + 10000000);
    }

    /**
     * Handles the face app's reply, stored under "response", by checking it with
     * XmlUtils.getErrorDetails before submitting it in the same payload as the fingerprint path.
     */
    private void onRDServicefaceInfoResponse(Intent data) {
        String PidData = "";
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            FNPRDCI = "";
            PidData = bundle.getString("response", "");

            FNPRDCI = PidData;
            if (PidData.isEmpty()) {
                toastValidationMessage(FNPAeps2FA.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
            } else {
                // The pair's first item is the code and its second item the message; code "0"
                // continues, any other code clears the captured block and shows the message, and a
                // null pair is treated as unparseable.
                Pair detailsAadhar = XmlUtils.getErrorDetails(PidData);
                if (detailsAadhar != null) {
                    String code = (String) detailsAadhar.first;
                    String errorMsg = (String) detailsAadhar.second;
                    if (!"0".equals(code)) {
                        FNPRDCI = "";
                        toastValidationMessage(FNPAeps2FA.this, errorMsg, com.norvalia.R.drawable.error);
                        return;
                    }
                    // Unlike the fingerprint path, this refresh checks only latitude and
                    // longitude; getlocation itself still checks the permissions.
                    if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                        getlocation();

                    }
                    FNPRDCI = TextUtils.htmlEncode(PidData);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Method", "15");
                        jsonObject.put("UID", ipetuid.getText().toString());
                        jsonObject.put("MOBNO", ipetmobile.getText().toString());
                        jsonObject.put("BIN", 0);
                        jsonObject.put("AMT", "");
                        jsonObject.put("LAT", ResponseString.getLattitude());
                        jsonObject.put("LOT", ResponseString.getLongitude());
                        jsonObject.put("MID", ResponseString.getMemberId());
                        jsonObject.put("RDCI", FNPRDCI.trim());
                        jsonObject.put("STYP", isAeps ? "AEPS" : "AP");
                        jsonObject.put("CTYP", kycTypeIdArray[spKycType.getSelectedItemPosition()]);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    submit2FaResponse(encodeBase64(jsonObject.toString()));
                } else {
                    // Clearing the captured block keeps a reply that could not be parsed from
                    // remaining in the shared field.
                    FNPRDCI = "";
                    toastValidationMessage(FNPAeps2FA.this, "Failed to parse XML Data", com.norvalia.R.drawable.error);
                }

            }
        }
    }
}
