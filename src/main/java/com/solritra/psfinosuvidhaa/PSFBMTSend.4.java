/*
 * Shows a beneficiary list for a sender and takes fingerprint captures from an external RD service
 * app. Delete callbacks either refresh the adapter's list or open an OTP bottom dialog. Each
 * biometric flow takes two activity results that onActivityResult routes by request code. The
 * device-info result builds a PidOptions XML and starts the capture intent. The capture result
 * checks the PID XML error code, fills in a missing location and Base64-encodes the PID. One flow
 * stores it in DMRCMNRDCI and shows ivDoneFinger; the other posts it to the PSFRDCI LiveData.
 */
package com.solritra.psfinosuvidhaa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.adapter.PSFRecyclerViewAdapter;
import com.solritra.psfinosuvidhaa.utils.XmlUtils;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PSFBMTSend extends PSFBasePage implements onSendListener, PermissionListener {

    private BottomDialog btmOTPDialog;
    private PSFRecyclerViewAdapter adapter;
    private View otpCustomView;
    private EditText bd_db_sendOTP;
    /**
     * Set to 0 once a deletion has completed and to 2 while the delete-OTP dialog is open.
     */
    private int OTPType = 0;
    /**
     * Records the number from every delete callback, whether or not an OTP step follows.
     */
    private String deleteRecpNo;
    private PSFBasePage nBasePage;
    private TextView txtNoRecp;
    private EditText editSenderMobile;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Backing list handed to the adapter; it is cleared and refilled instead of replaced.
     */
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;

    /**
     * An OTPType of 1 means an OTP is needed, so the dialog opens; any other value treats the
     * deletion as finished. Any exception thrown here is caught and dropped, so the screen simply
     * stays as it was.
     */
    @Override
    public void deleteRecepient(String mobileNo, int OTPType, String response, ArrayList<PSFRecepientDetailGeSe> recpList) {
        try {
            deleteRecpNo = mobileNo;

            if (OTPType != 1) {
                this.OTPType = 0;
                nBasePage.showSuccessDialog(PSFBMTSend.this, "Beneficiary Deleted Successfully");
                if (recpList != null && recpList.size() > 0) {
                    // Copies the server's list into the field first, then swaps the adapter
                    // contents, so adapter and field hold the same entries.
                    RecpArrayList.clear();
                    RecpArrayList.addAll(recpList);
                    adapter.removeItems();
                    adapter.setItems(RecpArrayList);
                } else {
                    // An empty or null list means no beneficiaries remain, so the empty-state text
                    // replaces the refreshable list.
                    txtNoRecp.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                this.OTPType = 2;
                // Pre-fills the OTP field in the custom view with the callback's response text
                // before the dialog shows it.
                bd_db_sendOTP.setText(response);
                // Non-cancelable, so the dialog can only be closed through the controls in
                // otpCustomView.
                btmOTPDialog = new BottomDialog.Builder(PSFBMTSend.this)
                        .setTitle("Delete Beneficiary OTP")
                        .setIcon(CommonSettingGeSe.getAppIcon())
                        .setCancelable(false)
                        .setCustomView(otpCustomView)
                        .build();

                btmOTPDialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Get Screen width in dp
     *
     * @return Screen width in dp
     */
    int getScreenWidthDp() {
        // Divides pixel width by density and truncates, for example 1080 px at density 2.625 gives
        // 411.43, returned as 411.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    private EasyLocationUtility locationUtility;
    private PermissionHelper permissionHelper;

    String[] PERMISSIONS;


    /**
     * Acts only when both fine and coarse location are granted. It reads the last known fix
     * synchronously and writes longitude, latitude and accuracy as strings into ResponseString.
     * With no fix it creates an EasyLocationUtility and asks for fine location.
     */
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            Criteria crit = new Criteria();
            // Coarse accuracy with no cost allowed steers getBestProvider away from paid
            // providers.
            crit.setAccuracy(Criteria.ACCURACY_COARSE);
            crit.setCostAllowed(false);
            @SuppressLint("MissingPermission")
            Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(crit, false));
            if (location != null) {
                // Concatenating with an empty string stores the double's decimal text, for example
                // 19.07 becomes "19.07".
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
                return;
            }
            locationUtility = new EasyLocationUtility(this);

            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Shows the prompt only if BasePage.hasPermissions reports a permission missing. Results come
     * back to this activity under request code 5000. The array is used only for that check; the
     * helper always asks for the LOCATION group.
     */
    private void requestPermission(String[] permissions) {
        if (!BasePage.hasPermissions(this, permissions)) {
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Request codes 7006 and 7000 belong to the flow that stores its result in DMRCMNRDCI. They
     * must differ from each other and from 1001 and 1002, or onActivityResult would route a result
     * to the wrong handler.
     */
    int DMRCMNRD_SERVICE_INFO = 7006;
    int DMRCMNRD_SERVICE_CAPTURE = 7000;
    /**
     * Holds the Base64 PID block after a successful capture and is reset to an empty string after
     * a failed one.
     */
    String DMRCMNRDCI = "";

    /**
     * Observers receive the Base64 PID from the second flow, or an empty string.
     */
    MutableLiveData<String> PSFRDCI = new MutableLiveData<>();

    int PSF_RD_SERVICE_INFO = 1001;
    int PSF_RD_SERVICE_CAPTURE = 1002;

    /**
     * Inserted as the wadh attribute of the second flow's PidOptions, so it must be set before
     * that flow's device-info result arrives.
     */
    String wadhValue = "";

    /**
     * Made visible only after the first flow captures and encodes successfully.
     */
    ImageView ivDoneFinger;

    /**
     * Results with RESULT_OK go to the handler for their request code; an RD result arriving
     * without data is ignored. Non-OK RD results show a discovery or capture error. A non-OK
     * add-recipient result shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.add_recepient_code) {
                RecpArrayList.clear();
                // Empties the list and reloads beneficiaries for the sender number currently in
                // the field, so a newly added one appears.
                fetchCustomer(editSenderMobile.getText().toString());
            } else if (requestCode == DMRCMNRD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceInfoResponse(data);
                }
            } else if (requestCode == DMRCMNRD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureResponse(data);
                }
            } else if (requestCode == PSF_RD_SERVICE_INFO) {
                if (data != null) {
                    onRDServiceEKYCInfoResponse(data);
                }
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                if (data != null) {
                    onRDServiceCaptureEKYCResponse(data);
                }
            }
        } else {
            if (requestCode == DMRCMNRD_SERVICE_INFO) {
                showErrorDialog(this, "Service Discovery Failed! , please try again");
            } else if (requestCode == DMRCMNRD_SERVICE_CAPTURE) {
                showErrorDialog(this, "Fingerprint capture failed! , please try again");
            } else if (requestCode == PSF_RD_SERVICE_INFO) {
                showErrorDialog(this, "Service Discovery Failed! , please try again");
            } else if (requestCode == PSF_RD_SERVICE_CAPTURE) {
                showErrorDialog(this, "Fingerprint capture failed! , please try again");
            }
        }
    }

    /**
     * Step one of the first flow: checks the RD service's reported state, then asks the capture
     * app for one fingerprint.
     */
    private void onRDServiceInfoResponse(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String info = bundle.getString("DEVICE_INFO", "");
            String rdsInfo = bundle.getString("RD_SERVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " + "Device Info: \n"
                    + "Device = " + info
                    + "\n"
                    + "RDService = " + rdsInfo);

            // A status containing NOTREADY means no scanner is ready, so capture is not attempted.
            if (rdsInfo != null && rdsInfo.contains("NOTREADY")) {
                showErrorDialog(this, getString(R.string.rdservicestatus));
                return;
            }

            // Reads the same RD_SERVICE_INFO extra again; it is sent unchanged inside CustOpts,
            // and an empty value stops the flow with a different message.
            String dpId = bundle.getString("RD_SERVICE_INFO", "");
            if (dpId == null || dpId.isEmpty()) {
                showErrorDialog(this, getString(R.string.rdservicestatusother));
                return;
            } else {
                try {
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    try {
                        String deviceInf = bundle.getString("DEVICE_INFO", "");
                        if (deviceInf.contains("<additional_info>")) {
                            String v = deviceInf.substring(deviceInf.indexOf("<additional_info>") + "<additional_info>".length());
                            v.substring(0, v.indexOf("</additional_info>"));
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // Requests one finger (fCount 1) with fType 2, a timeout of 10000 ms and env
                    // P. The wadh value is fixed here, unlike the second flow.
                    String piddata = "<PidOptions ver=\"1.0\">" +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"18f4CEiXeXcfGXvgWA/blxD+w2pw7hfQPY45JMytkPw=\" posh=\"UNKNOWN\" env=\"P\" />" +
                            "<CustOpts>" + dpId + "</CustOpts>" +
                            "</PidOptions>";

                    try {
                        captureIntent.putExtra("PID_OPTIONS", piddata);
                        // The PID XML comes back through onActivityResult under
                        // DMRCMNRD_SERVICE_CAPTURE.
                        startActivityForResult(captureIntent, DMRCMNRD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        showErrorDialog(this, "Device not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Step two of the first flow. XmlUtils.getErrorDetails returns a pair whose first value "0"
     * means success and whose second is the message shown on failure. A null pair means the XML
     * could not be read.
     */
    private void onRDServiceCaptureResponse(Intent data) {
        Bundle bundle = data.getExtras();

        if (bundle != null) {
            DMRCMNRDCI = bundle.getString("PID_DATA", "");
            if (DMRCMNRDCI.isEmpty()) {
                showErrorDialog(this, "Empty data capture , please try again");
                return;
            }
            Pair<String, String> pair = XmlUtils.getErrorDetails(DMRCMNRDCI);
            if (pair != null) {
                String first = pair.first;
                String second = pair.second;
                if ("0".equals(first)) {

                    // Fills in location only when either coordinate is still empty, so an existing
                    // fix is kept.
                    if (ResponseString.getLattitude().equals("") || ResponseString.getLongitude().equals("")) {
                        getlocation();
                    }

                    // UTF-8 is a charset every Java runtime must support, so the catch below is
                    // not expected to run.
                    byte[] data2 = null;
                    try {
                        data2 = DMRCMNRDCI.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    // Overwrites the raw XML with single-line Base64 (NO_WRAP adds no line
                    // breaks), so the field holds only the encoded form from here on.
                    DMRCMNRDCI = Base64.encodeToString(data2, Base64.NO_WRAP);
                    if (!DMRCMNRDCI.isEmpty()) {
                        ivDoneFinger.setVisibility(View.VISIBLE);

                    }
                } else {
                    // Clearing the field keeps an earlier good capture from being used after this
                    // failure.
                    DMRCMNRDCI = "";
                    showErrorDialog(this, second);
                }
            } else {
                DMRCMNRDCI = "";
                showErrorDialog(this, "Failed to parse XML Data");
            }
        }
    }

    // For eKYC auth
    private void onRDServiceEKYCInfoResponse(Intent data) {
        // Same readiness check and capture request as the first flow, but wadh comes from
        // wadhValue. The result returns under PSF_RD_SERVICE_CAPTURE.
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String info = bundle.getString("DEVICE_INFO", "");
            String rdsInfo = bundle.getString("RD_SERVICE_INFO", "");
            Log.i("", "onRDServiceInfoResponse: " + "Device Info: \n"
                    + "Device = " + info
                    + "\n"
                    + "RDService = " + rdsInfo);

            if (rdsInfo != null && rdsInfo.contains("NOTREADY")) {
                showErrorDialog(this, getString(R.string.rdservicestatus));
                return;
            }

            String dpId = bundle.getString("RD_SERVICE_INFO", "");
            if (dpId == null || dpId.isEmpty()) {
                showErrorDialog(this, getString(R.string.rdservicestatusother));
                return;
            } else {
                try {
                    Intent captureIntent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                    getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);

                    try {
                        String deviceInf = bundle.getString("DEVICE_INFO", "");
                        if (deviceInf.contains("<additional_info>")) {
                            String v = deviceInf.substring(deviceInf.indexOf("<additional_info>") + "<additional_info>".length());
                            v.substring(0, v.indexOf("</additional_info>"));
                        }
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    // If wadhValue is still empty, the wadh attribute is sent as an empty string.
                    String piddata = "<PidOptions ver=\"1.0\">" +
                            "<Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" wadh=\"" + wadhValue + "\" posh=\"UNKNOWN\" env=\"P\" />" +
                            "<CustOpts>" + dpId + "</CustOpts>" +
                            "</PidOptions>";

                    try {
                        captureIntent.putExtra("PID_OPTIONS", piddata);
                        startActivityForResult(captureIntent, PSF_RD_SERVICE_CAPTURE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        showErrorDialog(this, "Device not found");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // For eKYC Capture
    private void onRDServiceCaptureEKYCResponse(Intent data) {
        // Mirrors the first capture handler, but keeps the PID in a local and publishes it through
        // PSFRDCI, so DMRCMNRDCI and ivDoneFinger are never touched.
        Bundle bundle = data.getExtras();

        if (bundle != null) {
            String DMRCMNRD_CI = bundle.getString("PID_DATA", "");
            if (DMRCMNRD_CI.isEmpty()) {
                showErrorDialog(this, "Empty data capture , please try again");
                return;
            }
            Pair<String, String> pair = XmlUtils.getErrorDetails(DMRCMNRD_CI);
            if (pair != null) {
                String first = pair.first;
                String second = pair.second;
                if ("0".equals(first)) {

                    if (ResponseString.getLattitude().equals("") || ResponseString.getLongitude().equals("")) {
                        getlocation();
                    }

                    byte[] data2 = null;
                    try {
                        data2 = DMRCMNRD_CI.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String encodeValue = Base64.encodeToString(data2, Base64.NO_WRAP);

                    if (!encodeValue.isEmpty()) {
                        // postValue hands the value to observers on the main thread, so it can be
                        // called from any thread.
                        PSFRDCI.postValue(encodeValue);
                    } else {
                        PSFRDCI.postValue("");
                    }
                } else {
                    // On an RD error code nothing is posted, so observers keep whatever value
                    // PSFRDCI held before.
                    showErrorDialog(this, second);
                }
            } else {
                showErrorDialog(this, "Failed to parse XML Data");
            }
        }
    }

}
