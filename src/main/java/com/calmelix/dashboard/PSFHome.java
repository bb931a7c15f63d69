/*
 * Shows a money-transfer menu only after a server-side two-factor status check, and runs agent
 * activation or onboarding when the member is not ready. onCreate hides the three menu rows.
 * initViews reveals them at once when a cached pass flag and member code match the current member;
 * otherwise check2FAStatus posts a SOAP request and branches on the returned TFAS value. Branch
 * "1" opens a fingerprint dialog whose capture runs two RD service intents through
 * onActivityResult before doActiveAgent posts the capture. Branch "3" fetches parameters, launches
 * the onboarding SDK and reports its result through updatedOnBoardResponse. Both of these paths
 * return to check2FAStatus, while fields such as refNo, requestParameter, aadhaarNo and the
 * dialog's EditTexts carry state between the asynchronous steps.
 */
package com.calmelix.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.calmelix.R;
import com.solritra.psfinosuvidhaa.PSFBMTRefund;
import com.solritra.psfinosuvidhaa.PSFBMTSend;
import com.solritra.psfinosuvidhaa.PSFMTReport;
import com.solritra.psfinosuvidhaa.utils.XmlUtils;
import com.paysprint.onboardinglib.activities.HostActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class PSFHome extends BaseActivity {
    /**
     * The three menu rows; they stay hidden until initViews runs after a passed status check.
     */
    LinearLayout layout_sendmoney, layout_reort, layout_refund;
    TextView tvTitle;
    SharedPreferences sharedPreferences;
    /**
     * Set by setGetMemberOnboardperaResponse just before the onboarding SDK is launched and read
     * back by updatedOnBoardResponse when the SDK returns, so both hold the values of the most
     * recent launch.
     */
    String requestParameter = "", refNo = "";
    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * is started; registering it later, at the time of the launch, would throw.
     */
    ActivityResultLauncher<Intent> onboardLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npp_mt_homepage);

        // This private "FINO_DB" store holds the cached pass flag and the member code it belongs
        // to; check2FAStatus writes both when TFAS is "0" or "2".
        sharedPreferences = getSharedPreferences("FINO_DB", Context.MODE_PRIVATE);
        boolean successKey = sharedPreferences.getBoolean("isSuccess", false);
        // Null when nothing has been stored yet, so a first launch always falls through to
        // check2FAStatus.
        String rtCode = sharedPreferences.getString("rtCode", null);

        String title = getIntent().getStringExtra("title");

        // Back does not just pop this screen: it starts HomePage with CLEAR_TOP, which removes
        // activities above an existing HomePage instance, and passes "backpage" = "home". The
        // callback is created enabled, so it replaces the default back behaviour.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(PSFHome.this, HomePage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("backpage", "home");
                startActivity(intent);
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        CardView cvBack = findViewById(R.id.cv_back);
        // The on-screen back card reuses the same callback so both routes leave the screen the
        // same way.
        cvBack.setOnClickListener(v -> {
            callback.handleOnBackPressed();
        });

        layout_sendmoney = findViewById(R.id.layout_sendmoney);
        layout_reort = findViewById(R.id.layout_reort);
        layout_refund = findViewById(R.id.layout_refund);
        tvTitle = findViewById(R.id.tv_title);
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Hidden up front so send, report and refund cannot be opened before the member's status
        // is confirmed.
        layout_sendmoney.setVisibility(View.GONE);
        layout_reort.setVisibility(View.GONE);
        layout_refund.setVisibility(View.GONE);

        // result.getData() can be null, for example when the SDK closes without setting data;
        // onBoardingSdkResponse turns that case into a cancelled report.
        onboardLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onBoardingSdkResponse(result.getData())
        );

        // The cached pass only counts for the member it was stored for. For example, stored
        // isSuccess=true and rtCode "A1" with a current member code "B2" skips initViews and
        // re-checks the server.
        if (successKey && rtCode != null && rtCode.equals(ResponseString.getMemberCode())) {
            initViews();
        } else {
            check2FAStatus();
        }
    }

    /**
     * Can run more than once, once per successful status check; each run makes the rows visible
     * again and replaces their click listeners rather than adding new ones.
     */
    void initViews() {
        layout_sendmoney.setVisibility(View.VISIBLE);
        layout_reort.setVisibility(View.VISIBLE);
        layout_refund.setVisibility(View.VISIBLE);
        layout_sendmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PSFHome.this, PSFBMTSend.class);
                startActivity(intent);
            }
        });

        layout_reort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PSFHome.this, PSFMTReport.class);
                // The report screen receives "activity_name" = "Homepage" so it knows which screen
                // opened it.
                intent.putExtra("activity_name", "Homepage");
                startActivity(intent);
            }
        });

        layout_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PSFHome.this, PSFBMTRefund.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the progress dialog, builds an MRREQ body with REQTYPE PSG2FAS and the session mobile
     * and SMS password, wraps it as the PS_Get2FAStatus SOAP operation and posts it to
     * OtherService.asmx. The listener runs on the main thread and either reveals the menu or
     * starts activation or onboarding.
     */
    void check2FAStatus() {
        try {
            BasePage.showProgressDialog(PSFHome.this);

            String _Request = "<MRREQ><REQTYPE>PSG2FAS</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>"
                    + "<ISFS>1</ISFS>"
                    + "</MRREQ>";

            // soapRequestdata places the MRREQ XML inside a SOAP envelope for the named operation;
            // the same pattern is used by each request in this class.
            String soapreq = soapRequestdata(_Request, "PS_Get2FAStatus");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapreq.getBytes())
                    .setTag("PS_Get2FAStatus")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {


                                    // The JSON sits inside the SOAP reply, so it is cut from the
                                    // first "{" to the last "}". For example,
                                    // "<r>{"MRRESP":{...}}</r>" yields {"MRRESP":{...}}. With no
                                    // brace, indexOf gives -1 and substring throws, which the
                                    // catch below turns into the common error toast.
                                    JSONObject jsonObj = new JSONObject(
                                            response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d("INDPOINT-->", "" + jsonObj);

                                    JSONObject jsonObject = jsonObj.getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    // Closed only after STCODE has parsed; if parsing fails first,
                                    // the catch block closes the dialog instead.
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {

                                        String stmsg = jsonObject.optString("STMSG");
                                        String tfas = jsonObject.optString("TFAS");

                                        // Refreshed from AANO on every status reply, defaulting to
                                        // empty; showActiveAgentDialog prefers this value when it
                                        // prefills the Aadhaar field.
                                        aadhaarNo = "";
                                        aadhaarNo = jsonObject.optString("AANO", "");

                                        // "0" and "2" are both treated as ready, "1" asks for
                                        // agent activation and "3" asks for onboarding. Any other
                                        // value, including a missing TFAS (optString returns ""),
                                        // reaches the default error toast. Putting default first
                                        // does not change which case a value matches.
                                        switch (tfas) {
                                            default: {
                                                BasePage.toastValidationMessage(PSFHome.this, "Invalid value, please contact developer", com.norvalia.R.drawable.error);
                                            }
                                            break;
                                            case "0": {
                                                // Flag and member code are written together so that
                                                // the next onCreate can skip the network check for
                                                // this same member.
                                                sharedPreferences.edit().putBoolean("isSuccess", true).apply();
                                                sharedPreferences.edit().putString("rtCode", ResponseString.getMemberCode()).apply();
                                                initViews();
                                            }
                                            break;

                                            case "1": {
                                                Toast.makeText(PSFHome.this, "Please Do Agent Activation Process.", Toast.LENGTH_SHORT).show();
                                                showActiveAgentDialog();
                                            }
                                            break;

                                            case "2": {
                                                sharedPreferences.edit().putBoolean("isSuccess", true).apply();
                                                sharedPreferences.edit().putString("rtCode", ResponseString.getMemberCode()).apply();
                                                initViews();
                                            }
                                            break;

                                            case "3": {
                                                Toast.makeText(PSFHome.this, "Please Do Onboarding Process.", Toast.LENGTH_SHORT).show();
                                                getOnBoardParameter();
                                            }
                                            break;
                                        }
                                    } else {
                                        // A non-zero STCODE shows the server's STMSG; if STMSG is
                                        // absent, getString throws and the catch shows the common
                                        // error instead.
                                        BasePage.toastValidationMessage(PSFHome.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.error);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The code and body are logged only when an error code is set;
                            // otherwise only the detail is logged. The user sees the same common
                            // error in both cases.
                            if (error.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", "onError errorCode : " + error.getErrorCode());
                                Log.d("INDPOINT-->", "onError errorBody : " + error.getErrorBody());
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            }

                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);

                        }
                    });

        } catch (Exception ex) {
            BasePage.closeProgressDialog();
            ex.printStackTrace();

        }

    }

    /**
     * Requests the onboarding parameters with REQTYPE PSAMO via the PSAadharpay_MemberOnboard
     * operation; on STCODE 0 it hands the MRRESP object to setGetMemberOnboardperaResponse, which
     * launches the SDK.
     */
    void getOnBoardParameter() {
        try {
            BasePage.showProgressDialog(PSFHome.this);

            String _Request = "<MRREQ><REQTYPE>PSAMO</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>"
                    + "</MRREQ>";

            String soapreq = soapRequestdata(_Request, "PSAadharpay_MemberOnboard");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapreq.getBytes())
                    .setTag("PSAadharpay_MemberOnboard")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {

                            if (!response.isEmpty()) {
                                try {
                                    // The response carries the onboarding API key, so it is not logged
                                    JSONObject jsonObj = new JSONObject(
                                            response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));

                                    JSONObject jsonObject = jsonObj.getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();

                                    if (stcode == 0) {

                                        // The MRRESP object is passed on whole; the receiving
                                        // method checks STCODE again and reads the nested STMSG
                                        // object.
                                        setGetMemberOnboardperaResponse(jsonObject);
                                    } else {
                                        BasePage.toastValidationMessage(PSFHome.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.error);

                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);
                                }
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", "onError errorCode : " + error.getErrorCode());
                                Log.d("INDPOINT-->", "onError errorBody : " + error.getErrorBody());
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            }

                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);

                        }
                    });

        } catch (Exception ex) {
            BasePage.closeProgressDialog();
            ex.printStackTrace();

        }
    }

    /**
     * Expects STMSG to be a nested object with REFNO, PID and JWTKEY rather than a message string.
     * A missing key throws a JSONException, and the catch shows that exception's message.
     */
    private void setGetMemberOnboardperaResponse(JSONObject response) {

        try {
            int statuscode = response.getInt("STCODE");

            if (statuscode == 0) {

                // Location is checked before anything else, so a missing latitude or longitude
                // stops here with refNo and requestParameter left unchanged.
                if (ResponseString.getLattitude().isEmpty() || ResponseString.getLongitude().isEmpty()) {
                    toastValidationMessage(PSFHome.this, "Location not found, please enable and try again.", com.norvalia.R.drawable.error);
                    return;
                }

                JSONObject jsonObject = response.getJSONObject("STMSG");
                // Kept in a field so updatedOnBoardResponse can return the same reference to the
                // server once the SDK finishes.
                refNo = jsonObject.getString("REFNO");

                Intent intent = new Intent(this, HostActivity.class);

                intent.putExtra("pId", jsonObject.getString("PID"));
                intent.putExtra("pApiKey", jsonObject.getString("JWTKEY"));
                // The pipe value is fixed to "bank2"; every other extra comes from the server
                // reply or the session.
                intent.putExtra("pipe", "bank2");
                intent.putExtra("mCode", ResponseString.getMemberCode());
                intent.putExtra("mobile", ResponseString.getMobno());
                intent.putExtra("lat", ResponseString.getLattitude());
                intent.putExtra("lng", ResponseString.getLongitude());
                intent.putExtra("firm", ResponseString.getFirm());
                intent.putExtra("email", ResponseString.getFirmEmail());
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                // launch returns at once, and the result callback is delivered later on the main
                // thread, so requestParameter below is set before onBoardingSdkResponse can read
                // it.
                onboardLauncher.launch(intent);

                // Every extra of the launch intent is copied into a JSON object so the exact
                // parameters sent to the SDK can be reported back as REQUEST.
                Bundle bundle = intent.getExtras();
                JSONObject jsonObjectReq = new JSONObject();
                if (bundle != null) {
                    // iterate each key
                    Set<String> keys = bundle.keySet();
                    for (String key : keys) {
                        try {
                            // A key that fails to copy shows a toast but does not stop the loop,
                            // so the remaining keys are still copied.
                            jsonObjectReq.put(key, bundle.get(key));
                        } catch (Exception e) {
                            toastValidationMessage(PSFHome.this, "Data Passing Error", com.norvalia.R.drawable.error);

                            e.printStackTrace();
                        }
                    }
                }

                requestParameter = jsonObjectReq.toString();

            } else {
                toastValidationMessage(PSFHome.this, response.getString("STMSG"), com.norvalia.R.drawable.error);

            }


        } catch (Exception e) {
            e.printStackTrace();
            toastValidationMessage(PSFHome.this, e.getMessage(), com.norvalia.R.drawable.error);

        }
    }

    /**
     * Reads the SDK's "status", "response" and "message" extras with defaults false, 0 and "". The
     * activity result code is not consulted; only whether data came back. No data is reported as
     * status false, rc 1 and "Cancelled OR Empty Data".
     */
    private void onBoardingSdkResponse(Intent data) {
        if (data != null) {
            boolean status = data.getBooleanExtra("status", false);
            int rc = data.getIntExtra("response", 0);
            String message = data.getStringExtra("message");
            if (message == null) {
                message = "";
            }

            updatedOnBoardResponse(status, rc, message);

        } else {
            String message = "Cancelled OR Empty Data";
            updatedOnBoardResponse(false, 1, message);
        }
    }

    /**
     * Reports the SDK outcome with REQTYPE PSAMOU through PSAadharpay_MemberOnboardUpdate. The
     * message, refNo and the JSON request are HTML-encoded so characters such as < and & do not
     * break the MRREQ XML; for example "A&B" is sent as "A&amp;B". The status is written as "true"
     * or "false".
     */
    void updatedOnBoardResponse(boolean status, int rc, String message) {
        try {
            BasePage.showProgressDialog(PSFHome.this);

            String _Request = "<MRREQ>"
                    + "<REQTYPE>PSAMOU</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>"
                    + "<STATUS>" + status + "</STATUS>"
                    + "<RC>" + rc + "</RC>"
                    + "<MSG>" + TextUtils.htmlEncode(message) + "</MSG>"
                    + "<REFNO>" + TextUtils.htmlEncode(refNo) + "</REFNO>"
                    + "<REQUEST>" + TextUtils.htmlEncode(requestParameter) + "</REQUEST>"
                    + "</MRREQ>";
            String soapreq = soapRequestdata(_Request, "PSAadharpay_MemberOnboardUpdate");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapreq.getBytes())
                    .setTag("PSAadharpay_MemberOnboardUpdate")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    JSONObject jsonObj = new JSONObject(
                                            response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d("INDPOINT-->", "" + jsonObj);

                                    JSONObject jsonObject = jsonObj.getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stcode == 0) {

                                        // The success dialog shows the reported status, the whole
                                        // raw server reply and STMSG; its OK button re-runs
                                        // check2FAStatus so the screen reflects the member's state
                                        // after onboarding.
                                        String msg = "" + "Status: " + status + "\n" +
                                                "Response: " + response + "\n" +
                                                "Message: " + jsonObject.getString("STMSG");

                                        toastValidationDialog(PSFHome.this, msg, com.norvalia.R.drawable.success, new BasePage.OnOkClickListener() {
                                            @Override
                                            public void onClick() {
                                                check2FAStatus();
                                            }
                                        });

                                    } else {

                                        toastValidationDialog(PSFHome.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.error, new BasePage.OnOkClickListener() {
                                            @Override
                                            public void onClick() {
                                                // On a server rejection, OK closes this screen and
                                                // returns to HomePage with CLEAR_TOP.
                                                finish();
                                                Intent intent = new Intent(PSFHome.this, HomePage.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        });

                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", "onError errorCode : " + error.getErrorCode());
                                Log.d("INDPOINT-->", "onError errorBody : " + error.getErrorBody());
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            }

                            BasePage.closeProgressDialog();
                            BasePage.toastValidationMessage(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);

                        }
                    });

        } catch (Exception ex) {
            BasePage.closeProgressDialog();
            ex.printStackTrace();

        }

    }

    /**
     * The two fields are null until showActiveAgentDialog builds the dialog, which is why
     * onRDServiceCaptureResponse checks them. aadhaarNo holds the AANO value from the latest
     * status reply.
     */
    EditText etCustNo, etAadhaarNo;
    String aadhaarNo = "";
    Dialog dialogKYC;

    /**
     * Builds the activation dialog, prefilled with the session mobile number and an Aadhaar
     * number. Only the fingerprint capture row gets a click handler here; the submit button and
     * KYC status spinner are hidden. The rest of the flow runs through onActivityResult and the
     * two RD handlers.
     */
    private void showActiveAgentDialog() {
        // A one-element array lets the anonymous spinner listener change a value that the capture
        // click handler reads later.
        final String[] servicePackage = {""};
        dialogKYC = new Dialog(PSFHome.this, com.solritra.psfinosuvidhaa.R.style.DialogSlideAnim);
        dialogKYC.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogKYC.setContentView(com.solritra.psfinosuvidhaa.R.layout.psf_kyc_dialog_layout);
        dialogKYC.setCancelable(true);
        // getPreferences is this activity's own store, separate from "FINO_DB"; it keeps the last
        // chosen device type index across openings of the dialog.
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        etCustNo = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_cus_no);
        etAadhaarNo = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.edt_aadhaarcard_no);
        Button submitButton = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.submitBtn);
        final Spinner kycStatusSpinner = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.kyc_status);
        final Spinner deviceTypeSpinner = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.dmrcmn_serviceOption);
        ImageView ivDoneFinger = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_finger);
        ImageView ivDoneFace = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.iv_done_face);
        TextView tvTxtService = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.tv_txt_service);
        LinearLayout llCaptureFace = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_face);
        LinearLayout llCaptureFinger = dialogKYC.findViewById(com.solritra.psfinosuvidhaa.R.id.ll_capture_finger);
        final HashMap<String, String> kycTypeMap = new HashMap<>();
        final HashMap<String, String> deviceTypeMap;

        submitButton.setVisibility(View.GONE);
        kycStatusSpinner.setVisibility(View.GONE);
        etCustNo.setText("" + ResponseString.getMobno());
        // The AANO value from the status reply wins; the session's Aadhaar number is used only
        // when that reply gave none.
        etAadhaarNo.setText(aadhaarNo.isEmpty() ? ("" + ResponseString.getAadharNo()) : aadhaarNo);

        String[] kycTypeOptions = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeoption);
        String[] kycTypeIds = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.kyctypeid);

        // Labels and ids are paired by index, so kyctypeid needs at least as many entries as
        // kyctypeoption, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kycTypeOptions.length; i++) {
            kycTypeMap.put(kycTypeOptions[i], kycTypeIds[i]);
        }
        deviceTypeMap = new HashMap<>();

        String[] deviceTypeOptions = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDserviceType);
        String[] deviceTypeIds = getResources().getStringArray(com.solritra.psfinosuvidhaa.R.array.RDservicePackage);
        // Maps each device label to the package that handles RD service intents for that device;
        // if a label repeats, the later package replaces the earlier one.
        for (int i = 0; i < deviceTypeOptions.length; i++) {
            deviceTypeMap.put(deviceTypeOptions[i], deviceTypeIds[i]);
        }

        ArrayAdapter<String> deviceTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, deviceTypeOptions);
        deviceTypeSpinner.setAdapter(deviceTypeAdapter);
        // Restores the last chosen index. The spinner reports its initial selection to the
        // listener after layout, which is how servicePackage[0] gets filled even when the user
        // never touches the spinner.
        int selectedDeviceTypeIndex = sharedPref.getInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), 0);
        deviceTypeSpinner.setSelection(selectedDeviceTypeIndex);
        deviceTypeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, final View view, int i, long l) {
                String str = deviceTypeSpinner.getSelectedItem().toString();
                // The package is stored for the capture click, and the index is saved so the same
                // device is preselected the next time the dialog opens.
                servicePackage[0] = deviceTypeMap.get(str);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt(getString(com.solritra.psfinosuvidhaa.R.string.selectedservies), i);
                editor.apply();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
            }
        });

        llCaptureFinger.setOnClickListener(view -> {

            ivDoneFinger.setVisibility(View.GONE);

            // Position 0 is treated as no device chosen, so capture is refused until another entry
            // is selected.
            if (deviceTypeSpinner.getSelectedItemPosition() == 0) {
                toastValidationMessage(PSFHome.this, "Please Select Device Type", com.norvalia.R.drawable.error);
                deviceTypeSpinner.requestFocus();
            } else {
                try {
                    // The RD service INFO action is restricted by setPackage to the chosen
                    // device's app and wrapped in a chooser; the reply comes back to
                    // onActivityResult under PSF_SERVICE_INFO.
                    Intent serviceInfoIntent = new Intent("in.gov.uidai.rdservice.fp.INFO");
                    serviceInfoIntent.setPackage(servicePackage[0]);
                    startActivityForResult(Intent.createChooser(serviceInfoIntent, "Select app for fingerprint capture"), PSF_SERVICE_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        dialogKYC.show();
    }


    /**
     * Handles only the two RD service requests; the onboarding SDK result arrives through
     * onboardLauncher instead. A result other than RESULT_OK shows a failure dialog matching its
     * request code, and an OK result without data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PSF_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data);
                }
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureResponse(data);
                }
            }
        } else {
            if (requestCode == PSF_SERVICE_INFO) {
                toastValidationDialog(PSFHome.this, "Service Discovery Failed! , please try again", com.norvalia.R.drawable.error);
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                toastValidationDialog(PSFHome.this, "Fingerprint capture failed! , please try again", com.norvalia.R.drawable.error);
            }
        }
    }


    /**
     * Stops if RD_SERVICE_INFO reports NOTREADY. Otherwise the whole RD_SERVICE_INFO string is
     * embedded as CustOpts in the PidOptions sent with the CAPTURE intent, whose reply arrives
     * under PSF_RD_SERVICE_CAPTURE. An empty info string shows the rdservicestatusother message
     * instead.
     */
    private void onRDServiceInfoResponse(Intent data) {
        final Bundle bundle = data.getExtras();
        if (bundle != null) {
            Log.i("", "onRDServiceInfoResponse: Device Info: \nDevice = " + bundle.getString("DEVICE_INFO", "") + "\nRDService = " + bundle.getString("RD_SERVICE_INFO", ""));
            String rdServiceStatus = bundle.getString("RD_SERVICE_INFO", "");
            if (rdServiceStatus != null && rdServiceStatus.contains("NOTREADY")) {
                toastValidationDialog(PSFHome.this, getString(com.solritra.psfinosuvidhaa.R.string.rdservicestatus), com.norvalia.R.drawable.error);
                return;
            }

            String customOptions = bundle.getString("RD_SERVICE_INFO", "");
            if (customOptions != null && !customOptions.isEmpty()) {
                try {
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    PackageManager packageManager = getPackageManager();
                    List infoList = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    try {
                        String Details = bundle.getString("DEVICE_INFO", "");
                        if (Details.contains("<additional_info>")) {
                            // 17 is the length of "<additional_info>", so the cut starts just
                            // after the opening tag; the next line then cuts at the closing tag.
                            Details = Details.substring(Details.indexOf("<additional_info>") + 17);
                            Details = Details.substring(0, Details.indexOf("</additional_info>"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds the PidOptions XML for the capture app; all attribute values are
                    // fixed here, and only the CustOpts content varies with the device's reply.
                    String pidOption = "<PidOptions ver=\"1.0\">" + "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" "
                            + "timeout=\"" + "10000" + "\" wadh=\"" + "18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=" + "" + "\" posh=\"UNKNOWN\" env=\""
                            + "P" + "\" />" + "<CustOpts>" + customOptions + "</CustOpts>" + "</PidOptions>";
                    try {
                        captureIntent.putExtra("PID_OPTIONS", pidOption);
                        // If no app can handle the CAPTURE action, startActivityForResult throws
                        // ActivityNotFoundException, which is shown as "Device not found".
                        startActivityForResult(captureIntent, PSF_RD_SERVICE_CAPTURE);
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                        toastValidationDialog(PSFHome.this, "Device not found", com.norvalia.R.drawable.error);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                toastValidationDialog(PSFHome.this, getString(com.solritra.psfinosuvidhaa.R.string.rdservicestatusother), com.norvalia.R.drawable.error);
            }
        }
    }

    /**
     * Checks the captured PID_DATA before sending it. XmlUtils.getErrorDetails returns a pair of
     * error code and message, or null when the XML cannot be parsed. Only error code "0"
     * continues: the PID XML is HTML-encoded so it can be embedded as text, then passed with the
     * dialog's mobile and Aadhaar values to doActiveAgent.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String pidData = bundle.getString("PID_DATA", "");
            if (pidData.isEmpty()) {
                toastValidationDialog(PSFHome.this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
                return;
            }

            Pair<String, String> errorInfo = XmlUtils.getErrorDetails(pidData);
            if (errorInfo != null) {
                String errCode = errorInfo.first;
                String errMessage = errorInfo.second;
                if ("0".equals(errCode)) {
                    pidData = TextUtils.htmlEncode(pidData);

                    if (!pidData.isEmpty()) {
                        // These fields can be null if the dialog was never built in this activity
                        // instance, so the method stops with a message instead of throwing.
                        if (etAadhaarNo == null) {
                            toastValidationDialog(PSFHome.this, "EXC : Null Aadhaar Field", com.norvalia.R.drawable.error);
                            return;
                        }
                        if (etCustNo == null) {
                            toastValidationDialog(PSFHome.this, "EXC : Null Mobile No. Field", com.norvalia.R.drawable.error);
                            return;
                        }
                        String adhaar = etAadhaarNo.getText().toString().trim();
                        String piddata = pidData.trim();
                        doActiveAgent(etCustNo.getText().toString().trim(), adhaar, piddata);
                    } else {
                        toastValidationDialog(PSFHome.this, "Failed To Capture Biometric, Please Try Again", com.norvalia.R.drawable.error);
                    }
                } else {
                    toastValidationDialog(PSFHome.this, errMessage, com.norvalia.R.drawable.error);
                }
            } else {
                toastValidationDialog(PSFHome.this, "Failed to parse XML Data", com.norvalia.R.drawable.error);
            }
        }
    }

    /**
     * These hold the same key strings that onCreate and check2FAStatus use as literals; inside
     * onCreate, locals with the same names hide these fields.
     */
    final String successKey = "isSuccess";
    final String rtCode = "rtCode";
    /**
     * Request codes that onActivityResult uses to tell the RD info reply from the capture reply,
     * so they must stay distinct.
     */
    int PSF_SERVICE_INFO = 7006;
    int PSF_RD_SERVICE_CAPTURE = 7000;

    /**
     * Posts the agent activation as REQTYPE PSACO through PSAadharpay_Checkout. MOBILENO and
     * SMSPWD come from the session, while the dialog's mobile number goes into CUMOBILENO and its
     * Aadhaar number into UID. The already-encoded PID data fills both RDCI and ERDCI, and the
     * amount and bank fields are sent empty.
     */
    void doActiveAgent(String mobileNo, String aanno, String piddata) {

        try {
            BasePage.showProgressDialog(PSFHome.this);
            String _Request = "<MRREQ>"
                    + "<REQTYPE>PSACO</REQTYPE>"
                    + "<MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD>"
                    + "<MT>46</MT>"//MT=46 for Active Agent
                    + "<UID>" + TextUtils.htmlEncode(aanno) + "</UID>"
                    + "<BIIN></BIIN>"
                    + "<TTYP>1</TTYP>"
                    + "<BNM></BNM>"
                    + "<AMT></AMT>"
                    + "<RDCI>" + piddata + "</RDCI>"
                    + "<ERDCI>" + piddata + "</ERDCI>"
                    + "<KYCTYP>2</KYCTYP>"
                    + "<LAT>" + ResponseString.getLattitude() + "</LAT>"
                    + "<LNG>" + ResponseString.getLongitude() + "</LNG>"
                    + "<CUMOBILENO>" + TextUtils.htmlEncode(mobileNo) + "</CUMOBILENO>"
                    + "<ISFS>1</ISFS>"
                    + "</MRREQ>";

            String soapreq = soapRequestdata(_Request, "PSAadharpay_Checkout");

            AndroidNetworking.post(CommonSettingGeSe.getURL() + "OtherService.asmx")
                    .setContentType("application/soap+xml")
                    .addByteBody(soapreq.getBytes())
                    .setTag("PSAadharpay_Checkout")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            if (!response.isEmpty()) {
                                try {
                                    JSONObject jsonObj = new JSONObject(
                                            response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                    Log.d("INDPOINT-->", "" + jsonObj);

                                    JSONObject jsonObject = jsonObj.getJSONObject("MRRESP");
                                    int stcode = jsonObject.getInt("STCODE");
                                    BasePage.closeProgressDialog();
                                    if (stcode == 0) {

                                        // On success, OK closes the activation dialog and re-runs
                                        // check2FAStatus so a now-active member sees the menu.
                                        toastValidationDialog(PSFHome.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.success, new BasePage.OnOkClickListener() {
                                            @Override
                                            public void onClick() {
                                                if (dialogKYC != null) {
                                                    dialogKYC.dismiss();
                                                }
                                                check2FAStatus();
                                            }
                                        });
                                    } else {

                                        // On failure the activation dialog stays open, so the user
                                        // can capture again without reopening it.
                                        toastValidationDialog(PSFHome.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.error);

                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    BasePage.closeProgressDialog();
                                    toastValidationDialog(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            if (error.getErrorCode() != 0) {
                                Log.d("INDPOINT-->", "onError errorCode : " + error.getErrorCode());
                                Log.d("INDPOINT-->", "onError errorBody : " + error.getErrorBody());
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            } else {
                                Log.d("INDPOINT-->", "onError errorDetail : " + error.getErrorDetail());
                            }

                            BasePage.closeProgressDialog();
                            toastValidationDialog(PSFHome.this, getResources().getString(com.solritra.psfinosuvidhaa.R.string.common_error), com.norvalia.R.drawable.error);

                        }
                    });

        } catch (Exception ex) {
            BasePage.closeProgressDialog();
            ex.printStackTrace();

        }
    }

}
