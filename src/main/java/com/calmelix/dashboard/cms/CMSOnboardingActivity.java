/*
 * Collects a merchant's onboarding details on one form, prefilled from a JSON string passed in the
 * launching intent, and drives a server-side sequence of steps. The sequence is: submit the
 * details (message type "1", or "27" when updating), request an OTP ("6"), verify it ("8"),
 * capture a fingerprint through an external RD service app, and submit the capture ("11"). Every
 * step goes through submitOnBoardingData, and its TYPE argument tells the shared response handler
 * which step to start next. The state, bank and company type lookups fill spinners from server
 * lists and keep name-to-code maps. Their callbacks read the prefill JSON that initViews parses
 * before starting them. A final status query (setCMSVerification) either finishes with RESULT_OK
 * or locks the form for a pending EKYC.
 */
package com.calmelix.dashboard.cms;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;

import com.norvalia.AppController;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.EKOBankGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.sRequestClass;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.Interfaces.Websercall;
import com.calmelix.R;
import com.calmelix.adapter.BankAdapter;
import com.calmelix.adapter.SpinnerAdapter;
import com.calmelix.dashboard.BaseActivity;
import com.calmelix.databinding.ActivityCmsonboardingBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PermissionListener so the PermissionHelper built in requestPermission can report its
 * results back to this activity.
 */
public class CMSOnboardingActivity extends BaseActivity implements PermissionListener {
  ActivityCmsonboardingBinding binding;
  /**
   * Request codes for the two RD service round trips: CAPTURE_INFO for device discovery, then
   * CAPTURE_DATA for the actual capture. onActivityResult routes each result by these values.
   */
  int CAPTURE_INFO = 1010, CAPTURE_DATA = 1011;
  /**
   * Filled by getBankList in server order and handed to the bank spinner's adapter, so a spinner
   * position is also an index into this list; the submit handler and the bank listener both rely
   * on that match.
   */
  private ArrayList<EKOBankGeSe> bankArray = new ArrayList<>();
  /**
   * Both maps are keyed by the text shown in the spinner: companyType maps COMT to CID and
   * statesList maps STNM to STID. Two entries with the same display text keep only the last code.
   */
  Map<String, String> companyType = new HashMap<>(), statesList = new HashMap<>();
  /**
   * Prefill JSON parsed from the "data" extra; the lookup callbacks read BID, MSTATE and CT from
   * it to preselect spinner items.
   */
  JSONObject data = null;
  /**
   * Codes of the currently selected state and company type, sent as STATEID and MCCCODE; they stay
   * empty until the spinner listeners first fire.
   */
  String stateId = "", comType = "";
  /**
   * DEVICE_PACKAGE is the RD app package picked in the biometric dialog and targeted by both RD
   * intents; PIDFINGER first holds the raw PID_DATA text and is then replaced by its Base64 form.
   */
  private String DEVICE_PACKAGE, PIDFINGER = "";
  private PermissionHelper permissionHelper;
  /**
   * Assigned only in onCreate, and only when a stored latitude, longitude or accuracy value is
   * empty.
   */
  private String[] PERMISSIONS;
  /**
   * Read from the "type" extra, defaulting to 0; sent as STP in each FIPMA and FPAMD request and
   * returned as the "type" extra on success.
   */
  int proServiceType = 0;
  BottomSheetDialog otpDialog;
  /**
   * isUpdate switches submission to message type "27" and TYPE.UPDATE; isEKYC additionally locks
   * the bank fields and triggers submission once the user acknowledges the pending EKYC dialog.
   */
  boolean isUpdate = false, isEKYC = false;
  Dialog biometricDialog;
  /**
   * Tags each submitOnBoardingData call; the response handler branches on it to pick the follow-up
   * step, so adding a step means adding both a constant and a branch there.
   */
  enum TYPE {
    SUBMIT_DATA, OTP, VERIFY_OTP, RESEND_OTP, FINGER_SUBMIT, UPDATE
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityCmsonboardingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // Installs ExceptionHandler only when it is not already the default, so recreating this
    // activity does not replace the handler again.
    if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
      Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
    }

    // The callback is enabled from the start, so system back never closes the screen directly; it
    // always goes through the discard confirmation.
    OnBackPressedCallback callback = new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        showExitDialog();
      }
    };
    getOnBackPressedDispatcher().addCallback(this, callback);
    // The on-screen back control reuses the same callback so both paths behave identically.
    binding.cvBack.setOnClickListener(view -> callback.handleOnBackPressed());


    // Location is fetched only if any stored value is empty. Without permission the system prompt
    // (request code 1) is shown, and onRequestPermissionsResult calls getlocation once every
    // result is granted.
    if (ResponseString.getLattitude().isEmpty() ||
        ResponseString.getLongitude().isEmpty() ||
        ResponseString.getAccurncy().isEmpty()) {
      PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                 Manifest.permission.ACCESS_COARSE_LOCATION};
      if (!hasPermissions(this, PERMISSIONS)) {
        ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
      } else {
        getlocation();
      }
    }

    // initViews starts the network lookups; their callbacks run later on the main thread, after
    // the spinner listeners below are attached, so the adapter's initial selection still updates
    // stateId, comType and the bank fields.
    initViews();

    // Fields are checked top to bottom and only the first empty one is reported. The state and
    // company type spinners are not checked here, so their codes may still be empty when sent.
    binding.btnSubmit.setOnClickListener(view -> {
      if (isEmpty(binding.etMerLoginPin)) {
        toastValidationMessage(this, "Please Enter Merchant Login Pin", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etName)) {
        toastValidationMessage(this, "Please Enter Name", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etMerMobNo)) {
        toastValidationMessage(this, "Please Enter Mobile Number", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etEmail)) {
        toastValidationMessage(this, "Please Enter Email Address", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etAddress)) {
        toastValidationMessage(this, "Please Enter Address", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etDisc)) {
        toastValidationMessage(this, "Please Enter District", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etCity)) {
        toastValidationMessage(this, "Please Enter City", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etPinCode)) {
        toastValidationMessage(this, "Please Enter Pin Code", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etCompanyPanCard)) {
        toastValidationMessage(this, "Please Enter Company PAN Card Number", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.spBanks)) {
        toastValidationMessage(this, "Please Select Your Bank", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etAcNo)) {
        toastValidationMessage(this, "Please Enter A/C No.", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etIfsc)) {
        toastValidationMessage(this, "Please Enter IFSC Code", com.norvalia.R.drawable.ic_error);
      } else if (isEmpty(binding.etDeviceSerNo)) {
        toastValidationMessage(this, "Please Enter Biometric Device Serial Number", com.norvalia.R.drawable.ic_error);
      } else {
        // The payload is a flat JSON object whose text is Base64 encoded and placed inside the REQ
        // element, so none of its characters need XML escaping.
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("PIN", getDataFromET(binding.etMerLoginPin));
          jsonObject.put("MOBNO", getDataFromET(binding.etMerMobNo));
          jsonObject.put("ADDRESS", getDataFromET(binding.etAddress));
          // statesList.get returns null for an unknown name, and JSONObject.put with a null value
          // removes the key, so STATEID would then be missing rather than empty.
          jsonObject.put("STATEID", stateId);
          jsonObject.put("CITY", getDataFromET(binding.etCity));
          jsonObject.put("DIST", getDataFromET(binding.etDisc));
          jsonObject.put("PC", getDataFromET(binding.etPinCode));
          jsonObject.put("EMAIL", getDataFromET(binding.etEmail));
          jsonObject.put("CPAN", getDataFromET(binding.etCompanyPanCard));
          jsonObject.put("MCCCODE", comType);
          jsonObject.put("DSRNO", getDataFromET(binding.etDeviceSerNo));
          jsonObject.put("IFSC", getDataFromET(binding.etIfsc));
          // Looks up the bank by spinner position in bankArray, which holds only because the
          // adapter was built from the same list in the same order.
          jsonObject.put("BID", bankArray.get(binding.spBanks.getSelectedItemPosition()).getBankId());
          jsonObject.put("ACC", getDataFromET(binding.etAcNo));
          // LAT and LOG may be empty strings if no last known location was available; they are
          // sent as they are.
          jsonObject.put("LAT", ResponseString.getLattitude());
          jsonObject.put("LOG", ResponseString.getLongitude());
          jsonObject.put("MID", ResponseString.getMemberId());
          jsonObject.put("MCODE", ResponseString.getMemberCode());
          String requestDate = encodeBase64(jsonObject.toString());
          // Chooses the message type and follow-up branch together: an update sends "27" and ends
          // in the UPDATE branch, a new onboarding sends "1" and continues to the OTP request.
          submitOnBoardingData(isUpdate ? "27" : "1", requestDate, isUpdate ? TYPE.UPDATE : TYPE.SUBMIT_DATA);
        } catch (Exception e) {
          e.printStackTrace();
          toastValidationMessage(this, "JSON Parse Failed", com.norvalia.R.drawable.ic_error);
        }
      }
    });

    binding.spBanks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each bank selection, including the programmatic one made in getBankList, overwrites the
        // IFSC and account number fields with that bank's IFSC and ACNO values (ACNO is stored
        // through setBankcode), discarding any typed values.
        binding.etIfsc.setText(String.valueOf(bankArray.get(position).getMasterIFSC()));
        binding.etAcNo.setText(String.valueOf(bankArray.get(position).getBankcode()));
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    binding.spState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the displayed state name back to its STID; the adapter text must match a statesList
        // key exactly.
        stateId = statesList.get(binding.spState.getSelectedItem().toString());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    binding.spComType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Same lookup for company type: the displayed COMT text is turned into its CID, which is
        // later sent as MCCCODE.
        comType = companyType.get(binding.spComType.getSelectedItem().toString());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  /**
   * Builds a non-cancelable confirmation, so only its two buttons close it; Discard returns
   * RESULT_CANCELED and finishes, while Cancel just dismisses and leaves the form intact.
   */
  public void showExitDialog() {
    final Dialog confirmationDialog = new Dialog(this);
    confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    confirmationDialog.setCancelable(false);
    confirmationDialog.setContentView(com.norvalia.R.layout.dialog_exit);

    TextView tv_cancel = confirmationDialog.findViewById(com.norvalia.R.id.tv_cancel);
    TextView tv_confirm = confirmationDialog.findViewById(com.norvalia.R.id.tv_confirm);
    TextView tv_title = confirmationDialog.findViewById(com.norvalia.R.id.tv_title);
    TextView tv_message = confirmationDialog.findViewById(com.norvalia.R.id.tv_message);
    ImageView iv_icon = confirmationDialog.findViewById(com.norvalia.R.id.iv_icon);
    iv_icon.setVisibility(View.GONE);

    tv_title.setText("Confirm Discard!");
    tv_message.setText("Do you want to discard?");
    tv_confirm.setText("Discard");

    tv_cancel.setOnClickListener(view -> confirmationDialog.dismiss());

    tv_confirm.setOnClickListener(view -> {
      confirmationDialog.dismiss();
      setResult(RESULT_CANCELED);
      finish();
    });
    confirmationDialog.show();
  }

  /**
   * Uses the platform default charset and Base64.DEFAULT, which inserts a line break every 76
   * output characters and ends with a newline, unlike the NO_WRAP encoding used for the
   * fingerprint data.
   */
  public String encodeBase64(String stringToEncode) {
    return Base64.encodeToString(stringToEncode.getBytes(), Base64.DEFAULT);
  }

  /**
   * Wraps the message type (MT), the encoded payload (REQ) and STP in an MRREQ request with the
   * stored mobile number and SMS password, builds a SOAP envelope for the
   * FingPay_MemberAuthentication operation, and posts it as application/soap+xml. The TYPE
   * argument is only used inside the response listener to choose the next step.
   */
  private void submitOnBoardingData(String type, String reqData, TYPE statusType) {
    // The progress dialog opened here is closed first thing in both onResponse and onError, so
    // each chained call opens and closes its own.
    showProgressDialog(this);
    String soapRequestData = BasePage.soapRequestdata("<MRREQ>" +
                                                      "<REQTYPE>FIPMA</REQTYPE>" +
                                                      "<MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO>" +
                                                      "<SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD>" +
                                                      "<MT>" + type + "</MT>" +
                                                      "<REQ>" + reqData + "</REQ>" +
                                                      "<STP>" + proServiceType + "</STP>" +
                                                      "</MRREQ>", "FingPay_MemberAuthentication");
    AndroidNetworking.post("https://www.rechargeportal.example/mRechargeWSA/OtherService.asmx")
        .setContentType("application/soap+xml")
        .addByteBody(soapRequestData.getBytes())
        .setTag("FingPay_MemberAuthentication")
        .build()
        .getAsString(new StringRequestListener() {
          @Override
          public void onResponse(String response) {
            BasePage.closeProgressDialog();
            try {
              // Cuts from the first opening brace to the last closing brace to pull the JSON out
              // of the SOAP body; a reply with no brace makes substring throw, which lands in the
              // outer catch as "Error parsing response."
              String data = response.substring(response.indexOf("{"),
                                               response.lastIndexOf("}") + 1);
              JSONObject jsonObject = new JSONObject(data).getJSONObject("MRRESP");
              int stcode = jsonObject.getInt("STCODE");
              // STCODE 0 means the request itself was accepted; STMSG then holds another JSON
              // document as a string, which is parsed again to find Success or Error.
              if (stcode == 0) {
                JSONObject innerObject = new JSONObject(jsonObject.getString("STMSG"));
                if (innerObject.has("Success")) {
                  String successResponse = innerObject.getString("Success").toString().trim();
                  // A Success value of the literal text "null" counts as failure and falls to the
                  // branch that shows the Error value, or a null message if Error is absent.
                  if (!successResponse.equals("null")) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                      // Example chain for a new merchant: SUBMIT_DATA requests "6", OTP opens the
                      // OTP sheet, whose submit sends "8"; VERIFY_OTP opens the biometric dialog,
                      // whose capture sends "11"; FINGER_SUBMIT then queries status.
                      if (statusType == TYPE.SUBMIT_DATA) {
                        Toast.makeText(CMSOnboardingActivity.this, successResponse, Toast.LENGTH_SHORT).show();
                        jsonObject1.put("MID", ResponseString.getMemberId());
                        jsonObject1.put("MCODE", ResponseString.getMemberCode());
                        jsonObject1.put("LAT", ResponseString.getLattitude());
                        jsonObject1.put("LOG", ResponseString.getLongitude());
                        String reqData = encodeBase64(jsonObject1.toString());
                        // The OTP request only needs member ids and location, so it is sent right
                        // after the submit succeeds, without user action.
                        submitOnBoardingData("6", reqData, TYPE.OTP);

                      } else if (statusType == TYPE.OTP) {
                        Toast.makeText(CMSOnboardingActivity.this, successResponse, Toast.LENGTH_SHORT).show();
                        showOTPDialog();

                      } else if (statusType == TYPE.VERIFY_OTP) {
                        if (otpDialog != null) {
                          otpDialog.dismiss();
                        }
                        showBiometricDialog();
                      } else if (statusType == TYPE.RESEND_OTP) {
                        Toast.makeText(CMSOnboardingActivity.this, "Resend OTP Successfully", Toast.LENGTH_SHORT).show();
                      } else if (statusType == TYPE.FINGER_SUBMIT) {
                        if (biometricDialog != null) {
                          biometricDialog.dismiss();
                        }
                        // Asks for the member's authentication details with REQTYPE FPAMD and the
                        // same STP; the parsed reply goes to setCMSVerification, which decides
                        // whether the activity finishes.
                        CommonWebservice(CMSOnboardingActivity.this, "<REQTYPE>FPAMD</REQTYPE>" +
                                                                     "<STP>" + proServiceType + "</STP>", "FingPay_AepsMDetails", "OtherService.asmx", new Websercall() {
                          @Override
                          public void websercallback(JSONObject jsonObject1) {
                            setCMSVerification(jsonObject1);
                          }
                        });
                      } else if (statusType == TYPE.UPDATE) {
                        // An update ends after the success dialog's OK, finishing without
                        // setResult, so the caller receives the activity's default
                        // RESULT_CANCELED.
                        toastValidationDialog(CMSOnboardingActivity.this, "" + successResponse, com.norvalia.R.drawable.ic_success_toast, new BasePage.OnOkClickListener() {
                          @Override
                          public void onClick() {
                            finish();
                          }
                        });
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      toastValidationDialog(CMSOnboardingActivity.this, "JSON Parse Failed", com.norvalia.R.drawable.ic_error);
                    }
                  } else {
                    String errorResponse = innerObject.optString("Error", null);
                    toastValidationDialog(CMSOnboardingActivity.this, errorResponse, com.norvalia.R.drawable.ic_error);
                  }
                } else if (innerObject.has("Error")) {
                  if (!innerObject.getString("Error").equals("null")) {
                    toastValidationDialog(CMSOnboardingActivity.this, innerObject.getString("Error"), com.norvalia.R.drawable.ic_error);
                  }
                } else {
                  // When the inner object has neither key, the whole raw SOAP response text is
                  // shown as the error message.
                  toastValidationDialog(CMSOnboardingActivity.this, response, com.norvalia.R.drawable.ic_error);
                }
              } else {
                // A non-zero STCODE means the request was rejected; STMSG is shown as plain text
                // in that case.
                toastValidationDialog(CMSOnboardingActivity.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
              }
            } catch (Exception e) {
              e.printStackTrace();
              toastValidationDialog(CMSOnboardingActivity.this, "Error parsing response.", com.norvalia.R.drawable.ic_error);
            }
          }

          @Override
          public void onError(ANError error) {
            BasePage.closeProgressDialog();
            toastValidationDialog(CMSOnboardingActivity.this, "An error occurred: " + error.getErrorDetail(), com.norvalia.R.drawable.ic_error);
          }
        });
  }

  /**
   * Six single-character fields with focus that moves forward on entry and back when a field is
   * cleared, plus resend, close and submit controls. The sheet cannot be cancelled by back or an
   * outside tap, only by its close icon or a successful verification.
   */
  private void showOTPDialog() {
    otpDialog = new BottomSheetDialog(this, com.norvalia.R.style.AppBottomSheetDialogTheme);
    otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    otpDialog.setContentView(R.layout.activity_bottomotpdialog);
    otpDialog.setCancelable(false);
    otpDialog.setCanceledOnTouchOutside(false);

    final EditText etOTP1 = otpDialog.findViewById(R.id.otp1);
    final EditText etOTP2 = otpDialog.findViewById(R.id.otp2);
    final EditText etOTP3 = otpDialog.findViewById(R.id.otp3);
    final EditText etOTP4 = otpDialog.findViewById(R.id.otp4);
    final EditText etOTP5 = otpDialog.findViewById(R.id.otp5);
    final EditText etOTP6 = otpDialog.findViewById(R.id.otp6);
    TextView OTPTxt = otpDialog.findViewById(R.id.OTPTxt);
    TextView resendOTPTxt = otpDialog.findViewById(R.id.resendOTPTxt);
    ImageView iv_close = otpDialog.findViewById(R.id.iv_close);
    Button btn_comsumbit = otpDialog.findViewById(R.id.btn_comsumbit);

    etOTP1.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first field only moves forward, since there is no earlier field to return to when it
        // is cleared.
        if (etOTP1.getText().toString().length() == 1) {
          etOTP2.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    etOTP2.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etOTP2.getText().toString().length() == 1) {
          etOTP3.requestFocus();
        } else if (etOTP2.getText().toString().isEmpty()) {
          etOTP1.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    etOTP3.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etOTP3.getText().toString().length() == 1) {
          etOTP4.requestFocus();
        } else if (etOTP3.getText().toString().isEmpty()) {
          etOTP2.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    etOTP4.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etOTP4.getText().toString().length() == 1) {
          etOTP5.requestFocus();
        } else if (etOTP4.getText().toString().isEmpty()) {
          etOTP3.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    etOTP5.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etOTP5.getText().toString().length() == 1) {
          etOTP6.requestFocus();
        } else if (etOTP5.getText().toString().isEmpty()) {
          etOTP4.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    etOTP6.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (etOTP6.getText().toString().length() == 1) {
          // The last field hides the keyboard instead of moving focus, leaving the submit button
          // visible.
          otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if (etOTP6.getText().toString().isEmpty()) {
          etOTP5.requestFocus();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    OTPTxt.setText("OTP Verification!");
    // Closing the sheet abandons the flow at this step; pressing Submit on the form again starts
    // over with a new submission.
    iv_close.setOnClickListener(view -> otpDialog.dismiss());
    // Resend sends message type "7" with only location and member ids; the existing sheet and its
    // typed digits stay as they are.
    resendOTPTxt.setOnClickListener(view -> {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("LAT", ResponseString.getLattitude());
        jsonObject.put("LOG", ResponseString.getLongitude());
        jsonObject.put("MID", ResponseString.getMemberId());
        jsonObject.put("MCODE", ResponseString.getMemberCode());
        String requestData = encodeBase64(jsonObject.toString());
        submitOnBoardingData("7", requestData, TYPE.RESEND_OTP);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    });

    btn_comsumbit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The digits are joined in field order; only a fully empty result is rejected, so a
        // partial code such as four digits is still sent to the server.
        String enteredOTP = etOTP1.getText().toString() + etOTP2.getText().toString() + etOTP3.getText().toString() +
                            etOTP4.getText().toString() + etOTP5.getText().toString() + etOTP6.getText().toString();
        if (enteredOTP.isEmpty()) {
          toastValidationDialog(CMSOnboardingActivity.this, getResources().getString(R.string.plsenterotp), com.norvalia.R.drawable.ic_error);
          etOTP1.requestFocus();
        } else {
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("LAT", ResponseString.getLattitude());
            jsonObject.put("LOG", ResponseString.getLongitude());
            jsonObject.put("OTP", enteredOTP);
            jsonObject.put("MID", ResponseString.getMemberId());
            jsonObject.put("MCODE", ResponseString.getMemberCode());
            String requestData = encodeBase64(jsonObject.toString());
            // Sends message type "8"; on success the response handler dismisses this sheet and
            // opens the biometric dialog.
            submitOnBoardingData("8", requestData, TYPE.VERIFY_OTP);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    });
    otpDialog.show();
  }

  /**
   * Expects STMSG to be a JSON object with a TFAS value. "1" or "2" finish with RESULT_OK and the
   * service type. "3" shows STMSG as text. "4" locks the form for a pending EKYC, and other values
   * do nothing. A STMSG that is not an object throws inside the try and is only logged.
   */
  private void setCMSVerification(JSONObject jsonObject) {
    try {
      if (jsonObject.getInt("STCODE") == 0) {
        JSONObject msgObject = jsonObject.getJSONObject("STMSG");
        String tfas = msgObject.getString("TFAS");
        switch (tfas) {
          case "1":
          case "2":
            Intent intent = new Intent();
            intent.putExtra("type", proServiceType);
            setResult(RESULT_OK, intent);
            finish();
            break;
          case "3":
            // getString on an object value returns its JSON text, so the message shown is the raw
            // STMSG object.
            toastValidationMessage(this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
            break;

          case "4":
            // The same lock as the EKYC case in initViews, including the bank fields, so only the
            // submit button remains useful.
            binding.etName.setEnabled(false);
            binding.etMerLoginPin.setEnabled(false);
            binding.etMemId.setEnabled(false);
            binding.etEmail.setEnabled(false);
            binding.etMerMobNo.setEnabled(false);
            binding.etAddress.setEnabled(false);
            binding.etCity.setEnabled(false);
            binding.etDisc.setEnabled(false);
            binding.etPinCode.setEnabled(false);
            binding.etPanCard.setEnabled(false);
            binding.etAadhaarNo.setEnabled(false);
            binding.etCompanyPanCard.setEnabled(false);
            binding.etDeviceSerNo.setEnabled(false);
            binding.spState.setEnabled(false);
            binding.spComType.setEnabled(false);
            binding.spBanks.setEnabled(false);
            binding.etIfsc.setEnabled(false);
            binding.etAcNo.setEnabled(false);
            toastValidationDialog(CMSOnboardingActivity.this, "EKYC Process Is Pending, Please Complete It", com.norvalia.R.drawable.confirmation,
                                  new BasePage.OnOkClickListener() {
                                    @Override
                                    public void onClick() {
                                      // Clicking OK reruns the submit handler with the locked
                                      // values, restarting the submit, OTP and biometric sequence.
                                      binding.btnSubmit.performClick();
                                    }
                                  });
            break;
        }
      } else {
        toastValidationMessage(this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies the Aadhaar number from the form and offers RD device types from string arrays. The
   * package array is matched to the type array by index, so both must have the same order and at
   * least as many packages as types. Position 0 is treated as a prompt, not a device.
   */
  void showBiometricDialog() {
    biometricDialog = new Dialog(this);
    biometricDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    biometricDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    biometricDialog.setContentView(R.layout.dialog_cms_biometric_verification);
    biometricDialog.setCancelable(false);

    EditText et_aadhaar_no = biometricDialog.findViewById(R.id.et_aadhaar_no);
    et_aadhaar_no.setText(getDataFromET(binding.etAadhaarNo));

    Spinner sp_device = biometricDialog.findViewById(R.id.sp_device);
    HashMap<String, String> detailService = new HashMap<>();
    String[] serviceType = getResources().getStringArray(R.array.RDserviceType);
    String[] servicePackages = getResources().getStringArray(R.array.RDservicePackage);
    ArrayList<String> serviceDevice = new ArrayList<>(Arrays.asList(serviceType));
    for (int i = 0; i < serviceType.length; i++) {
      detailService.put(serviceType[i], servicePackages[i]);
    }

    SpinnerAdapter deviceAdapter = new SpinnerAdapter(this, R.layout.listview_raw, R.id.desc, serviceDevice);
    sp_device.setAdapter(deviceAdapter);
    sp_device.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Selecting the prompt at position 0 leaves DEVICE_PACKAGE unchanged, so a previous choice
        // in this activity instance stays in effect.
        if (position > 0) {
          String selectedService = sp_device.getSelectedItem().toString();
          DEVICE_PACKAGE = detailService.get(selectedService);
          // getPreferences stores the chosen package in preferences private to this activity,
          // under the key named by the selectedservies string.
          SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
          editor.putString(getString(R.string.selectedservies), DEVICE_PACKAGE);
          editor.apply();
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
      }
    });

    TextView btn_capture_finger = biometricDialog.findViewById(R.id.btn_capture_finger);
    TextView btn_cancel = biometricDialog.findViewById(R.id.btn_cancel);
    btn_cancel.setOnClickListener(view -> biometricDialog.dismiss());

    btn_capture_finger.setOnClickListener(view -> {
      // The capture button checks the spinner position rather than DEVICE_PACKAGE, so the prompt
      // row blocks capture even though a package may already be set.
      if (sp_device.getSelectedItemPosition() == 0) {
        toastValidationDialog(this, "Please select a device type", com.norvalia.R.drawable.ic_error);
      } else {
        try {
          // First RD step: the INFO intent, limited to the chosen package, asks the device app for
          // its status; its result comes back under CAPTURE_INFO.
          Intent intentFingerprintInfo = new Intent("in.gov.uidai.rdservice.fp.INFO");
          intentFingerprintInfo.setPackage(DEVICE_PACKAGE);
          startActivityForResult(Intent.createChooser(intentFingerprintInfo, "Select app for fingerprint capture"), CAPTURE_INFO);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    biometricDialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_OK reply with null data is silently ignored. A non-OK reply gets a message matched
    // to the request code, and any other request code gets a generic one.
    if (resultCode == RESULT_OK) {
      if (requestCode == CAPTURE_DATA && data != null) {
        onRDServiceCaptureResponse(data);
      } else if (requestCode == CAPTURE_INFO && data != null) {
        onRDServiceInfoResponse(data);
      }
    } else if (requestCode == CAPTURE_DATA) {
      toastValidationDialog(this, "Fingerprint capture failed! , please try again", com.norvalia.R.drawable.error);
    } else if (requestCode == CAPTURE_INFO) {
      toastValidationDialog(this, "Service Discovery Failed! , please try again", com.norvalia.R.drawable.error);
    } else {
      toastValidationDialog(this, "Something went wrong! , please try again", com.norvalia.R.drawable.error);
    }
  }

  /**
   * Checks the RD_SERVICE_INFO text from the discovery reply. If it contains NOTREADY an error is
   * shown, if it is non-empty the capture intent is launched, and if it is empty a different error
   * is shown.
   */
  private void onRDServiceInfoResponse(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      StringBuilder ans = new StringBuilder();
      ans.append("Device Info: ");
      ans.append("\nDevice = ").append(extras.getString("DEVICE_INFO", ""));
      ans.append("\nRDService = ").append(extras.getString("RD_SERVICE_INFO", ""));

      Log.i("", "onRDServiceInfoResponse: " + ans.toString());

      if (extras.getString("RD_SERVICE_INFO", "") != null && extras.getString("RD_SERVICE_INFO", "").contains("NOTREADY")) {
        toastValidationDialog(this, getString(R.string.rdservicestatus), com.norvalia.R.drawable.ic_error);
      } else if (extras.getString("RD_SERVICE_INFO", "") != null && !extras.getString("RD_SERVICE_INFO", "").isEmpty()) {
        try {
          Intent intentCapture = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
          intentCapture.setPackage(DEVICE_PACKAGE);
          getPackageManager().queryIntentActivities(intentCapture, PackageManager.MATCH_DEFAULT_ONLY);

          try {
            String deviceInfo = extras.getString("DEVICE_INFO", "");
            if (deviceInfo.contains("<additional_info>")) {
              String piddata = deviceInfo.substring(deviceInfo.indexOf("<additional_info>") + "<additional_info>".length());
              String piddata1 = piddata.substring(0, piddata.indexOf("</additional_info>"));
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Asks the RD app for a single finger capture with a 15000 ms timeout; the other
          // PidOptions attributes are passed to the device app exactly as written here.
          intentCapture.putExtra("PID_OPTIONS", "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" /></PidOptions>");
          // Second RD step: the capture result returns under CAPTURE_DATA and is handled by
          // onRDServiceCaptureResponse.
          startActivityForResult(Intent.createChooser(intentCapture, "Select app for fingerprint capture"), CAPTURE_DATA);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        toastValidationDialog(this, getString(R.string.rdservicestatusother), com.norvalia.R.drawable.ic_error);
      }
    } else {
      Toast.makeText(this, "Extras bundle is null.", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Takes PID_DATA from the capture reply. An empty value or one containing "device not ready" in
   * any case is reported as an error. Otherwise the data is Base64 encoded and, after the user
   * confirms, sent as RDCI with message type "11". A null extras bundle does nothing.
   */
  private void onRDServiceCaptureResponse(Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      StringBuilder sb = new StringBuilder();
      PIDFINGER = extras.getString("PID_DATA", "");
      if (PIDFINGER != null && !PIDFINGER.isEmpty()) {
        if (PIDFINGER.toLowerCase().contains("device not ready")) {
          toastValidationDialog(this, "Device not Ready", com.norvalia.R.drawable.error);
        } else {
          // Tries the stored location again before submitting, but only if permission is already
          // held; there is no new permission prompt here.
          if (ResponseString.getLattitude().isEmpty() ||
              ResponseString.getLongitude().isEmpty() ||
              ResponseString.getAccurncy().isEmpty()) {
            if (hasPermissions(this, PERMISSIONS)) {
              getlocation();
            }
          }
          try {
            sb.append("Please Confirm Authentication");
            sb.append("\nAadhaar No : ").append(getDataFromET(binding.etAadhaarNo));
            sb.append("\nMobile No : ").append(ResponseString.getMobno());
          } catch (NullPointerException e) {
            e.printStackTrace();
            toastValidationDialog(this, getResources().getString(R.string.error_occured), com.norvalia.R.drawable.error);
            return;
          }
          byte[] data = null;
          try {
            data = PIDFINGER.getBytes("UTF-8");
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
          // NO_WRAP keeps the PID data on one line inside the JSON value; the whole payload is
          // then encoded again by encodeBase64 before sending.
          String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
          PIDFINGER = base64;
          // The dialog is cancelable, so dismissing it without OK sends nothing and the user must
          // capture again.
          new AwesomeInfoDialog(this).setTitle(getString(R.string.app_name)).setMessage(sb.toString()).setDialogIconAndColor(com.norvalia.R.drawable.information, com.norvalia.R.color.white).setCancelable(true).setPositiveButtonText(getString(R.string.dialog_ok_button)).setPositiveButtonbackgroundColor(com.norvalia.R.color.dialogInfoBackgroundColor).setPositiveButtonTextColor(com.norvalia.R.color.white).setPositiveButtonClick(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
              jsonObject.put("LAT", ResponseString.getLattitude());
              jsonObject.put("LOG", ResponseString.getLongitude());
              jsonObject.put("RDCI", PIDFINGER.trim());
              jsonObject.put("MID", ResponseString.getMemberId());
              jsonObject.put("MCODE", ResponseString.getMemberCode());
            } catch (Exception e) {
              e.printStackTrace();
            }
            String reqData = encodeBase64(jsonObject.toString());
            submitOnBoardingData("11", reqData, TYPE.FINGER_SUBMIT);
          }).show();
        }
      } else {
        toastValidationDialog(this, "Empty data capture , please try again", com.norvalia.R.drawable.error);
      }
    }
  }

  /**
   * Reads the service type, prefill JSON and mode flags from the intent and fills each field when
   * its key exists and is non-empty. The member id falls back to the stored member code and the
   * company PAN falls back to UPAN. Finally it starts the three lookups.
   */
  void initViews() {
    try {
      proServiceType = getIntent().getIntExtra("type", 0);
      data = new JSONObject(getIntent().getStringExtra("data"));
      isUpdate = getIntent().getBooleanExtra("isUpdate", false);
      isEKYC = getIntent().getBooleanExtra("isEKYC", false);

      binding.etName.setText(data.has("MNAME") && !data.getString("MNAME").isEmpty() ? data.getString("MNAME") : "");
      binding.etMerLoginPin.setText(data.has("MLOGPIN") && !data.getString("MLOGPIN").isEmpty() ? data.getString("MLOGPIN") : "");
      binding.etMemId.setText(data.has("MLOGID") && !data.getString("MLOGID").isEmpty() ? data.getString("MLOGID") : "" + ResponseString.getMemberCode());
      binding.etEmail.setText(data.has("EMAIL") && !data.getString("EMAIL").isEmpty() ? data.getString("EMAIL") : "");
      binding.etMerMobNo.setText(data.has("MPHNO") && !data.getString("MPHNO").isEmpty() ? data.getString("MPHNO") : "");
      binding.etAddress.setText(data.has("MADD") && !data.getString("MADD").isEmpty() ? data.getString("MADD") : "");
      binding.etCity.setText(data.has("MCTNAME") && !data.getString("MCTNAME").isEmpty() ? data.getString("MCTNAME") : "");
      binding.etDisc.setText(data.has("MDNAME") && !data.getString("MDNAME").isEmpty() ? data.getString("MDNAME") : "");
      binding.etPinCode.setText(data.has("MPCODE") && !data.getString("MPCODE").isEmpty() ? data.getString("MPCODE") : "");
      binding.etPanCard.setText(data.has("UPAN") && !data.getString("UPAN").isEmpty() ? data.getString("UPAN") : "");
      binding.etAadhaarNo.setText(data.has("UADHARNO") && !data.getString("UADHARNO").isEmpty() ? data.getString("UADHARNO") : "");
      binding.etCompanyPanCard.setText(data.has("SPAN") && !data.getString("SPAN").isEmpty() ? data.getString("SPAN") : data.optString("UPAN", ""));
      binding.etDeviceSerNo.setText(data.has("DSERNO") && !data.getString("DSERNO").isEmpty() ? data.getString("DSERNO") : "");

      // Update and EKYC both lock the identity and address fields. Only EKYC also locks the bank
      // spinner, IFSC and account number, so an update can still change bank details.
      if (isUpdate || isEKYC) {
        binding.etName.setEnabled(false);
        binding.etMerLoginPin.setEnabled(false);
        binding.etMemId.setEnabled(false);
        binding.etEmail.setEnabled(false);
        binding.etMerMobNo.setEnabled(false);
        binding.etAddress.setEnabled(false);
        binding.etCity.setEnabled(false);
        binding.etDisc.setEnabled(false);
        binding.etPinCode.setEnabled(false);
        binding.etPanCard.setEnabled(false);
        binding.etAadhaarNo.setEnabled(false);
        binding.etCompanyPanCard.setEnabled(false);
        binding.etDeviceSerNo.setEnabled(false);
        binding.spState.setEnabled(false);
        binding.spComType.setEnabled(false);
        if (isEKYC) {
          binding.spBanks.setEnabled(false);
          binding.etIfsc.setEnabled(false);
          binding.etAcNo.setEnabled(false);
          // Acknowledging this dialog calls the submit handler directly, so a merchant in EKYC
          // mode goes straight into the OTP sequence.
          toastValidationDialog(CMSOnboardingActivity.this, "EKYC Process Is Pending, Please Complete It", com.norvalia.R.drawable.confirmation, new BasePage.OnOkClickListener() {
            @Override
            public void onClick() {
              binding.btnSubmit.performClick();
            }
          });
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The lookups are started outside the try, so they run even when reading the intent data
    // failed.
    getStates();
    getCompanyType();
    getBankList(11);
  }

  /**
   * Fetches the bank list with Volley under the BankList_Req tag. Each entry becomes an
   * EKOBankGeSe with BANKID, BANKNAME, ACNO and IFSC. The spinner is filled and then preselected
   * from the prefill BID, or set to the first bank.
   */
  private void getBankList(int dmrId) {
    try {
      showProgressDialog(this);
      final String envelope = soapRequestdata(sRequestClass.getbanklist("GBL", dmrId), "GetBankList");
      StringRequest request = new StringRequest(Request.Method.POST, "https://www.rechargeportal.example/mRechargeWSA/service.asmx", new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
          Log.d("CMSOnboardingActivity",
                response);

          // cancelAll with this tag drops any other queued bank list request once a reply arrives.
          AppController.getInstance().getRequestQueue().cancelAll("BankList_Req");

          try {
            JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"),
                                                                      response.lastIndexOf("}") + 1));

            Log.d("jsonObject",
                  "" + jsonObject);
            jsonObject = jsonObject.getJSONObject("MRRESP");
            // The status code is also kept in ResponseString, so later readers of
            // ResponseString.getStcode see this reply's value.
            ResponseString.setStcode(jsonObject.getString("STCODE"));

            if (ResponseString.getStcode().equals("0")) {
              Object checkStmsg = jsonObject.get("STMSG");

              // STMSG can be an array of banks, a single bank object, or plain text; plain text is
              // only stored as a message and leaves the list unchanged.
              if (checkStmsg instanceof JSONArray) {

                JSONArray jsonArray = jsonObject.getJSONArray("STMSG");
                for (int i = 0; i < jsonArray.length(); i++) {
                  jsonObject = jsonArray.getJSONObject(i);
                  EKOBankGeSe bankGetSe = new EKOBankGeSe();
                  bankGetSe.setBankId(jsonObject.getString("BANKID"));
                  bankGetSe.setBankName(jsonObject.getString("BANKNAME"));
                  bankGetSe.setBankcode(jsonObject.getString("ACNO"));
                  bankGetSe.setMasterIFSC(jsonObject.getString("IFSC"));
                  bankArray.add(bankGetSe);
                }
              } else if (checkStmsg instanceof JSONObject) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("STMSG");
                EKOBankGeSe bankGetSe = new EKOBankGeSe();
                bankGetSe.setBankId(jsonObject1.getString("BANKID"));
                bankGetSe.setBankName(jsonObject1.getString("BANKNAME"));
                bankGetSe.setBankcode(jsonObject1.getString("ACNO"));
                bankGetSe.setMasterIFSC(jsonObject1.getString("IFSC"));
                bankArray.add(bankGetSe);
              } else {
                ResponseString.setStmsg(jsonObject.getString("STMSG"));
              }

              if (bankArray != null) {
                BankAdapter bankAdapter = new BankAdapter(CMSOnboardingActivity.this, com.norvalia.R.layout.listview_raw, bankArray);
                binding.spBanks.setAdapter(bankAdapter);

                if (data.has("BID")) {
                  for (int index = 0; index < bankArray.size(); index++) {
                    // getBankId returns the string read from BANKID; equals is compared with the
                    // raw BID value, so only a BID stored as a JSON string can match.
                    if (bankArray.get(index).getBankId().equals(data.get("BID"))) {
                      binding.spBanks.setSelection(index);
                      // The bank spinner is disabled only in EKYC mode and only when the prefilled
                      // bank was found.
                      binding.spBanks.setEnabled(!isEKYC);
                      break;
                    }
                  }
                } else {
                  // Selecting the first bank also triggers the bank listener, which fills IFSC and
                  // account number from that bank.
                  binding.spBanks.setSelection(0);
                }
              }
              BasePage.closeProgressDialog();
            } else {
              ResponseString.setStmsg(jsonObject.getString("STMSG"));
              BasePage.closeProgressDialog();
              BasePage.toastValidationMessage(CMSOnboardingActivity.this, ResponseString.getStmsg(),
                                              com.norvalia.R.drawable.ic_error);
            }
          } catch (JSONException e) {

            BasePage.closeProgressDialog();
            e.printStackTrace();
            BasePage.toastValidationMessage(CMSOnboardingActivity.this,
                                            "CMSOnboardingActivity  " +
                                                "Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
            Crashlytics.logException(e);
          } catch (Exception e) {
            BasePage.closeProgressDialog();
            e.printStackTrace();
            Crashlytics.logException(e);
            BasePage.toastValidationMessage(CMSOnboardingActivity.this,
                                            "CMSOnboardingActivity  " +
                                                "Sorry for the inconvenience. \n Please Try Later", com.norvalia.R.drawable.ic_error);
          }

        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          VolleyLog.d("CMSOnboardingActivity", "Error: " + error.getMessage());
          Crashlytics.logException(error);
          BasePage.closeProgressDialog();
          BasePage.toastValidationMessage(CMSOnboardingActivity.this,
                                          BasePage.ErrorChecking(CMSOnboardingActivity.this, "CMSOnboardingActivity", error),
                                          com.norvalia.R.drawable.ic_error);
        }
      }) {
        @Override
        public byte[] getBody() throws AuthFailureError {
          return envelope.getBytes();
        }

        @Override
        public String getBodyContentType() {
          return "application/soap+xml";
        }
      };
      // connectTimeout comes from the base class; retries and backoff use Volley's defaults.
      request.setRetryPolicy(new DefaultRetryPolicy(connectTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      AppController.getInstance().addToRequestQueue(request, "BankList_Req");
    } catch (Exception e) {
      e.printStackTrace();
      Crashlytics.logException(e);
    }
  }

  /**
   * Loads states with REQTYPE FPSTL; STMSG may be a single object or an array. The prefill MSTATE
   * is matched against state names without regard to case, and with no MSTATE the first state is
   * selected.
   */
  void getStates() {
    CommonWebservice(this, "<REQTYPE>FPSTL</REQTYPE>", "FingPay_StateList", "OtherService.asmx", new Websercall() {
      @Override
      public void websercallback(JSONObject jsonObject) {
        Log.e("TAG", "websercallback: " + jsonObject.toString());
        try {
          int status = jsonObject.getInt("STCODE");
          Object object = jsonObject.get("STMSG");
          ArrayList<String> statesArray = new ArrayList<>();
          if (status == 0) {
            if (object instanceof JSONObject) {
              JSONObject innerObject = jsonObject.getJSONObject("STMSG");
              statesList.put(innerObject.getString("STNM"), innerObject.getString("STID"));
              statesArray.add(innerObject.getString("STNM"));
              SpinnerAdapter mSchoolTypeAdapter = new SpinnerAdapter(CMSOnboardingActivity.this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, statesArray);
              binding.spState.setAdapter(mSchoolTypeAdapter);
            } else if (object instanceof JSONArray) {
              JSONArray statesArrayObject = jsonObject.getJSONArray("STMSG");
              for (int i = 0; i < statesArrayObject.length(); i++) {
                JSONObject statesObject = statesArrayObject.getJSONObject(i);
                statesList.put(statesObject.getString("STNM"), statesObject.getString("STID"));
                statesArray.add(statesObject.getString("STNM"));
              }
              SpinnerAdapter mSchoolTypeAdapter = new SpinnerAdapter(CMSOnboardingActivity.this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, statesArray);
              binding.spState.setAdapter(mSchoolTypeAdapter);
            }

            // This reads data without a null check, so it needs initViews to have parsed the
            // prefill JSON first.
            if (data.has("MSTATE")) {
              for (int index = 0; index < statesArray.size(); index++) {
                if (statesArray.get(index).equalsIgnoreCase(data.getString("MSTATE"))) {
                  binding.spState.setSelection(index);
                  break;
                }
              }
            } else {
              binding.spState.setSelection(0);
            }
          } else {
            BasePage.toastValidationMessage(CMSOnboardingActivity.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Loads company types with REQTYPE FPCOML, in the same shape as the state list. The prefill CT
   * is matched against the CID code via the map, not against the displayed name.
   */
  void getCompanyType() {
    CommonWebservice(this, "<REQTYPE>FPCOML</REQTYPE>", "FingPay_CompanyList", "OtherService.asmx", new Websercall() {
      @Override
      public void websercallback(JSONObject jsonObject) {
        Log.e("TAG", "websercallback: " + jsonObject.toString());
        try {
          int status = jsonObject.getInt("STCODE");
          Object object = jsonObject.get("STMSG");
          ArrayList<String> statesArray = new ArrayList<>();
          if (status == 0) {
            if (object instanceof JSONObject) {
              JSONObject innerObject = jsonObject.getJSONObject("STMSG");
              companyType.put(innerObject.getString("COMT"), innerObject.getString("CID"));
              statesArray.add(innerObject.getString("COMT"));
              SpinnerAdapter mSchoolTypeAdapter = new SpinnerAdapter(CMSOnboardingActivity.this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, statesArray);
              binding.spComType.setAdapter(mSchoolTypeAdapter);
            } else if (object instanceof JSONArray) {
              JSONArray statesArrayObject = jsonObject.getJSONArray("STMSG");
              for (int i = 0; i < statesArrayObject.length(); i++) {
                JSONObject statesObject = statesArrayObject.getJSONObject(i);
                companyType.put(statesObject.getString("COMT"), statesObject.getString("CID"));
                statesArray.add(statesObject.getString("COMT"));
              }
              SpinnerAdapter mSchoolTypeAdapter = new SpinnerAdapter(CMSOnboardingActivity.this, com.norvalia.R.layout.listview_raw, com.norvalia.R.id.desc, statesArray);
              binding.spComType.setAdapter(mSchoolTypeAdapter);
            }

            if (data.has("CT")) {
              for (int index = 0; index < statesArray.size(); index++) {
                // Objects.equals allows a display name with no map entry without throwing; such a
                // name simply does not match.
                if (Objects.equals(companyType.get(statesArray.get(index)),
                                   data.getString("CT"))) {
                  binding.spComType.setSelection(index);
                  break;
                }
              }
            } else {
              binding.spComType.setSelection(0);
            }
          } else {
            BasePage.toastValidationMessage(CMSOnboardingActivity.this, jsonObject.getString("STMSG"), com.norvalia.R.drawable.ic_error);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
    // The helper is asked again only if hasPermissions still reports a missing location
    // permission.
    if (PERMISSIONS.length == acceptedPermissionList.size()) {
      requestPermission(PERMISSIONS);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList) {

  }

  /**
   * Handles the system prompt from onCreate. Any denied permission skips location, while an empty
   * result array counts as granted; getlocation then checks both permissions itself before reading
   * anything.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean allPermissionsGranted = true;

    for (int grantResult : grantResults) {
      if (grantResult != PackageManager.PERMISSION_GRANTED) {
        allPermissionsGranted = false;
        break;
      }
    }
    if (allPermissionsGranted) {
      getlocation();
    }
  }

  /**
   * Needs both fine and coarse location. It picks a medium-accuracy provider, allowing disabled
   * ones, and reads only its last known fix, without requesting an update. When there is no fix,
   * the stored latitude, longitude and accuracy stay as they were.
   */
  private void getlocation() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                                             PackageManager.PERMISSION_GRANTED) {
      LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
      criteria.setCostAllowed(false);
      String bestProvider = locationManager.getBestProvider(criteria, false);
      Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
      if (lastKnownLocation != null) {
        ResponseString.setLattitude("" + lastKnownLocation.getLatitude());
        ResponseString.setLongitude("" + lastKnownLocation.getLongitude());
        ResponseString.setAccurncy("" + lastKnownLocation.getAccuracy());
      }
    }
  }

  /**
   * Uses PermissionHelper with request code 5000 for the LOCATION group; its outcome is delivered
   * to onPermissionsGranted or onPermissionsDenied.
   */
  private void requestPermission(String[] requestPermission) {
    if (!hasPermissions(this, requestPermission)) {
      Permission[] permissions = new Permission[1];
      permissions[0] = Permission.LOCATION;
      permissionHelper = PermissionHelper.Builder().with(this).requestCode(5000).setPermissionResultCallback(this).askFor(permissions).rationalMessage("Permissions are required for app to work properly").build();
      permissionHelper.requestPermissions();
    }

  }
}
