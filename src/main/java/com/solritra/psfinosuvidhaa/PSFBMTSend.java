/*
 * Money transfer page that holds the state for its sender, recipient, OTP and KYC dialogs, along
 * with paired name and code lookup lists and two LiveData holders that carry results onward. The
 * only logic shown is the activity result launcher, which is registered while the object is built.
 * When the host activity returns successfully with data, the launcher reads the status, response
 * code and message extras. On success it posts the response code as text into sdkReponse for
 * whatever observes it. On failure it shows the combined status, response and message text as an
 * error toast.
 */
package com.solritra.psfinosuvidhaa;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.StateData;
import com.norvalia.HelperLib.DatabaseHelper;
import com.dmgdesignuk.locationutils.easylocationutility.EasyLocationUtility;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.solritra.psfinosuvidhaa.Beans.PSFRecepientDetailGeSe;
import com.solritra.psfinosuvidhaa.Interface.onSendListener;
import com.solritra.psfinosuvidhaa.adapter.PSFRecyclerViewAdapter;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;
import java.util.ArrayList;
import java.util.HashMap;

// Money transfer screen. Holds the fields for the sender, recipient, OTP and KYC dialogs,
// the lists of lookup values, and the launcher that receives results from the host activity.
public class PSFBMTSend extends PSFBasePage implements onSendListener , PermissionListener {
    private int stage = 0;

    private View customView, registrationCustomView, otpCustomView;
    private EditText editSenderMobile;
    private EditText bd_sendFName, bd_sendLName, bd_sendAddress1, bd_sendAddress2, bd_sendAddress3, bd_sendCity, bd_sendPincode, bd_sendMob, bd_adharno,bd_smspin;
    private ArrayList<StateData> stateArray;

    private LinearLayout senderInputLayout, senderDetailLayout;
    private String TAG = "PSFBMTSend";
    private TextView txtSenderName, txtSenderMob, txtSenderLimit, txtSenderResendOTP, txtNoRecp, summaryRecpName, summaryRecpAcNo;
    private RadioButton rb_neft, rb_imps;
    private int OTPType = 0;
    private boolean isHideMenu = true;
    private EditText bd_amount;
    private PSFBasePage nBasePage;
    private BottomDialog bottomDialog;
    private LoadingButton btnSubmit;

    private SwipeRefreshLayout swipeRefreshLayout;
    private PSFBSessionManager session;
    private ArrayList<PSFRecepientDetailGeSe> RecpArrayList;
    private PSFRecyclerViewAdapter adapter;
    private String TrnCharge = "";
    private int color_2 = 0;
    private EasyLocationUtility locationUtility;
    private PSFRecepientDetailGeSe selectedRecp;
    private BottomDialog bdRegistration, btmOTPDialog;
    private Spinner bd_sendState;
    private BasePage basePage;
    private EditText editSenderOTP;
    private EditText bd_db_sendOTP;
    private TextView bd_db_txtResendOTP;
    private String deleteRecpNo;
    /**
     * Pairs with DMRCMNRD_SERVICE_CAPTURE below; the two values differ, as do the PSF pair, so
     * each request code here is distinct.
     */
    int DMRCMNRD_SERVICE_INFO = 7006;
    int DMRCMNRD_SERVICE_CAPTURE = 7000;
    String DMRCMNRDCI = "";
    String DMRCMNRD_SERVICE_PACKAGE = "";
    String OtpRefID = "";
    /**
     * A MutableLiveData can be posted from any thread, and observers receive only the latest value
     * on the main thread.
     */
    MutableLiveData<String> PSFRDCI = new MutableLiveData<>();
    int PSF_RD_SERVICE_INFO = 1001;
    int PSF_RD_SERVICE_CAPTURE = 1002;
    String wadhValue = "";
    String sdkToken = "";
    String strSenderMob = "";


    /**
     * Set only by the launcher below, and only when the returned status is true. Because postValue
     * keeps just the latest pending value, two quick posts may reach observers as one.
     */
    MutableLiveData<String> sdkReponse = new MutableLiveData<>();

    //**************************** KYC Variable*******************************************

    //Select Education
    ArrayList<String> educationName = new ArrayList<>();
    /**
     * Each category is kept as two separate lists rather than a map, so code that pairs a name
     * with its code by position must keep both lists the same length and order.
     */
    ArrayList<String> educationCode = new ArrayList<>();

    //Select Nominee
    ArrayList<String> nomineeRelName = new ArrayList<>();
    ArrayList<String> nomineeRelCode = new ArrayList<>();

    //Select Occupation
    ArrayList<String> occupationName = new ArrayList<>();
    ArrayList<String> occupationCode = new ArrayList<>();

    //Marital Status
    ArrayList<String> maritalName = new ArrayList<>();
    ArrayList<String> maritalCode = new ArrayList<>();

    //Select Address
    ArrayList<String> addressCode = new ArrayList<>();
    ArrayList<String> addressName = new ArrayList<>();

    //Select Mode
    ArrayList<String> modeName = new ArrayList<>();
    ArrayList<String> modeCode = new ArrayList<>();
    //Select Religion
    ArrayList<String> religionCode = new ArrayList<>();
    ArrayList<String> religionName = new ArrayList<>();

    //Select Business
    ArrayList<String> businessName = new ArrayList<>();
    ArrayList<String> businessCode = new ArrayList<>();

    //Select Minor
    ArrayList<String> minorName = new ArrayList<>();
    ArrayList<String> minorCode = new ArrayList<>();

    //Select State
    ArrayList<String> stateName = new ArrayList<>();
    ArrayList<String> stateCode = new ArrayList<>();

    //Select District
    ArrayList<String> districtCode = new ArrayList<>();
    ArrayList<String> districtName = new ArrayList<>();
    //Select Revison
    ArrayList<String> revisonCode = new ArrayList<>();
    ArrayList<String> revisonObj = new ArrayList<>();

    /**
     * Unlike the lists above, these maps start as null, so any read before assignment throws a
     * NullPointerException.
     */
    HashMap<String, String> detailservice;
    HashMap<String, String> detailStatus;


    TextView tvTxtService;
    DatabaseHelper db;
    Button btnsubmit;
    Dialog dialog_kyc;
    Spinner spinnerkycStatus, spinnerfingerStatus;
    EditText edtadharno;
    LinearLayout llCaptureFace, llCaptureFingerprint;
    ImageView ivDoneFace, ivDoneFinger;
    TextView edtcusno;
    /**
     * Null until assigned.
     */
    String kycId;
    LinearLayout llAdd;

    private PermissionHelper permissionHelper;
    /**
     * Null until assigned, so the permission array must be set before anything reads it.
     */
    String[] PERMISSIONS;


    /**
     * Registering in a field initializer runs the call while the page is being constructed.
     * AndroidX requires registration before the lifecycle reaches STARTED, so moving this into a
     * later callback would throw.
     */
    private ActivityResultLauncher<Intent> hostActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any result other than RESULT_OK, such as a cancel, is dropped without a
                    // message.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A successful result with no Intent is also ignored.
                        if (data != null) {
                            // If the extras are missing, the defaults apply: status becomes false,
                            // which leads to the error toast, and the response becomes 0.
                            boolean status = data.getBooleanExtra("status", false);
                            int responseCode = data.getIntExtra("response", 0);

                            // Handle the received data
// Add the response of the SDK call to a string
                            String sdkResponse = "Status: " + status + "\nResponse: " + responseCode + "\nMessage: " + data.getStringExtra("message");
                            Log.i("casa", sdkResponse);
                            if (status) {
                                // Only the code travels on, as text, so 200 becomes "200"; the
                                // status and message are not passed to observers.
                                sdkReponse.postValue(responseCode+"");

                            }else {
                                // The toast shows the same combined text that was logged, so the
                                // user sees the raw status, code and message.
                                BasePage.toastValidationMessage(PSFBMTSend.this, sdkResponse+"", com.norvalia.R.drawable.error);

                            }
                        }
                    }
                }
            }
    );









}
