/*
 * Runs the login screen. onCreate sets shared app settings on CommonSettingGeSe, reads remembered
 * credentials and the theme name from the local DatabaseHelper, requests permissions and wires the
 * controls. A login click validates both fields, saves or clears the remembered pair, and builds a
 * request through sRequestClass that carries the coordinates getlocation stored in ResponseString.
 * LoginRequest sends that request through LoginLib. On a result of "0" it refreshes the push token
 * when needed, runs checkUpdates, and then opens the OTP dialog, HomePage or the KYC upload screen
 * based on values ResponseString holds. Location, OTP status and KYC status pass between these
 * steps only through ResponseString's static accessors.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.LoginLib;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.sRequestClass;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Gets its permission checks from LocationPermissionActivity and receives PermissionHelper results
 * through the two PermissionListener callbacks further down.
 */
public class LoginActivity extends LocationPermissionActivity implements PermissionListener {
    /**
     * Passed as the first argument of every LoginLib.callData call made here.
     */
    private static final String TAG = "121";
    /**
     * Static cursors opened in onCreate: c holds the remembered user row and c2 the theme row.
     * Both are read and closed before onCreate returns.
     */
    public static Cursor c, c2;
    /**
     * user and pwd are first filled from the remembered row, then overwritten with the field text
     * on each login click. LoginRequest reads them when it calls callData.
     */
    String user, pwd, stcode, PhoneModel, AndroidVersion, AppVersion;
    EditText txtUserId, txtPassword;
    Button loginButton, btn_signup, SMSButton;
    TextView forgot_pwd, footer, tvEnquiry;
    CheckBox chkRem;
    DatabaseHelper db = null;
    File tempFile, extBaseDir;
    BaseActivity ba;
    /**
     * Stays empty in this class, so the device string sent at login is the model followed by a
     * hyphen, e.g. "Pixel 7-".
     */
    String imei = "";
    SessionManage session;
    // Characters that are not allowed in a password
    char[] chars = {'\'', '"', ' '};
    ImageView ivLogo;
    LinearLayout llLoginView;
    AlertDialog.Builder builder;
    private PermissionHelper permissionHelper;
    /**
     * Chosen by SDK level in onCreate. Both onRequestPermissionsResult and onPermissionsGranted
     * compare results against this same array.
     */
    String[] PERMISSIONS;
    LinearLayout login_layout, enquiry_layout;
    View login_view, enquiry_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Back presses open the exit confirmation instead of closing the activity directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });
        // The instanceof check keeps an existing ExceptionHandler in place rather than replacing
        // it each time the activity is created.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this, "LoginActivity"));
        }
        // Process-wide settings. The footer later reads the version back from here, and the
        // external folder below is named from the app name set here.
        CommonSettingGeSe.setDatabaseName(BaseActivity.DBNAME);
        CommonSettingGeSe.setDatabasePath(BaseActivity.DB_PATH);
        CommonSettingGeSe.setAppName(getResources().getString(R.string.app_name));
        CommonSettingGeSe.setURL("https://www.mobile-portal.example/mRechargeWSA/");
        CommonSettingGeSe.setAppIcon(com.norvalia.R.drawable.ic_splash_icon);
        CommonSettingGeSe.setVersion("8.0");
        CommonSettingGeSe.setApplicationID("com.calmelix");

        db = new DatabaseHelper(this);
        // Prunes old chat rows before the user and theme tables are read.
        db.deleteChatRecords(DatabaseHelper.sqtable_OldChat, -24);
        c = db.getRecordList(DatabaseHelper.sqtable_UserInfo);
        c2 = db.getRecordList(DatabaseHelper.sqtable_ThemeInfo);
        ba = new BaseActivity();
        PhoneModel = Build.MODEL;
        AndroidVersion = Build.VERSION.RELEASE;
        AppVersion = "8.0";
        // On API 33 and above, location plus notification permission is requested. Below that,
        // storage plus location is requested.
        if (Build.VERSION.SDK_INT >= 33) {
            PERMISSIONS = new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION,
                    Manifest.permission.POST_NOTIFICATIONS};
        } else {
            PERMISSIONS = new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION,
                    ACCESS_COARSE_LOCATION};
        }
        // A request with code 1 answers in onRequestPermissionsResult, which reads the location
        // only once everything is granted. When the permissions are already held, the location is
        // read at once.
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            getlocation();
        }

        loginButton = findViewById(R.id.btn);
        tvEnquiry = findViewById(R.id.tv_enquiry);
        btn_signup = findViewById(R.id.signup);
        ivLogo = findViewById(R.id.iv_logo);
        llLoginView = findViewById(R.id.ll_login_view);

        // Must run after llLoginView and ivLogo are looked up, because startAnimations animates
        // both.
        startAnimations();

        txtUserId = findViewById(R.id.username);
        txtPassword = findViewById(R.id.password);
        forgot_pwd = findViewById(R.id.forgot_password);
        chkRem = findViewById(R.id.chkRem);
        footer = findViewById(R.id.footer_login);
        login_layout = findViewById(R.id.layout_login);
        enquiry_layout = findViewById(R.id.layout_enquiry);
        login_view = findViewById(R.id.view_login);
        enquiry_view = findViewById(R.id.view_enquiry);


        // Opens Enquiry but keeps this activity on the back stack. The enquiry tab below instead
        // finishes this screen.
        tvEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent().setClass(LoginActivity.this, Enquiry.class);
                startActivity(intent);
            }
        });

        // Tab-like toggle: the underline view of the chosen tab is shown and the other one is
        // hidden.
        login_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_view.setVisibility(View.VISIBLE);
                enquiry_view.setVisibility(View.GONE);
            }
        });

        // Choosing the enquiry tab also launches Enquiry and finishes this activity, so Back from
        // Enquiry does not return to the login form.
        enquiry_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_view.setVisibility(View.GONE);
                enquiry_view.setVisibility(View.VISIBLE);
                enquiry_view.setBackgroundColor(getColor(com.norvalia.R.color.statusBarColor));
                Intent intent;
                intent = new Intent().setClass(LoginActivity.this, Enquiry.class);
                startActivity(intent);
                finish();
            }
        });


        // Shows the version stored in CommonSettingGeSe above, e.g. "Version : 8.0".
        footer.setText("Version : " + CommonSettingGeSe.getVersion());
        // The SMS button is hidden only when this service address contains one of the three listed
        // hosts.
        String pkg = "https://www.mobile-portal.example/mRechargeWSA/";
        if (pkg.toLowerCase().contains("www.portal-one.example") || pkg.toLowerCase().contains("www.portal-two.example") ||
                pkg.toLowerCase().contains("www.portal-three.example")) {
            SMSButton.setVisibility(View.GONE);
        }

        BaseActivity.required1 = BaseActivity.required = true;

        session = new SessionManage(LoginActivity.this);

        // Shows the warning on every change while any forbidden character is present, but does not
        // remove it. Typing "ab c" warns at the space and again on each later keystroke until the
        // space is deleted.
        txtPassword.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Boolean keywordPresent = false;
                String userTypedString = s.toString();

                for (char ch : chars) {
                    if (userTypedString.contains(Character.toString(ch))) {
                        keywordPresent = true;
                    }
                }

                if (keywordPresent) {
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(R.string.pwd_errormsg), com.norvalia.R.drawable.ic_error);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Makes sure a folder named after the app exists under external storage. If the first
        // mkdirs fails, it is tried once more.
        extBaseDir = ba.GetExternalStorage();
        String extBaseDirPath = extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName();
        File dir = new File(extBaseDirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                dir.mkdirs();
            }
        }
        // When a remembered row exists, its first row prefills both fields and ticks Remember, so
        // a later login click keeps the pair stored.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            user = c.getString(c.getColumnIndex("UserID"));
            pwd = c.getString(c.getColumnIndex("Password"));
            txtUserId.setText(user);
            txtPassword.setText(pwd);
            chkRem.setChecked(true);
        }
        c.close();
        // The theme name is kept in Constants.themeDetail, where other screens can read it.
        if (c2 != null) {
            if (c2.moveToFirst()) {
                Constants.themeDetail = c2.getString(c2.getColumnIndex("Themename"));
            }
        }
        c2.close();

        // Touching the end drawable of the password field shows the password while pressed
        txtPassword.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The password icon is hit when the raw x is at or right of the field's right edge
                // minus the icon width. For example, a right edge of 1000 and a 60-pixel icon
                // means x must be at least 940. Releasing restores the masked password type;
                // returning true consumes the touch so the cursor does not move.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= txtPassword.getRight() - txtPassword.getCompoundDrawables()[2].getBounds().width()) {
                        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        return true;
                    } else
                        return false;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Pressing on the icon switches the input type to plain text, so the password
                    // stays visible only while the finger is down.
                    if (event.getRawX() >= txtPassword.getRight() - txtPassword.getCompoundDrawables()[2].getBounds().width()) {
                        txtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                        return true;
                    } else
                        return false;
                } else return false;
            }

        });


        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Checks run in this order: empty user ID, empty password, forbidden password
                // character, then user ID characters. The first failure shows a toast and stops
                // the click.
                if (txtUserId.getText().toString().trim().isEmpty()) {

                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(R.string.plsenteruseid), com.norvalia.R.drawable.ic_error);
                    txtUserId.requestFocus();

                } else if (txtPassword.getText().toString().trim().isEmpty()) {

                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(R.string.plsenterpassword), com.norvalia.R.drawable.ic_error);
                    txtPassword.requestFocus();

                } else {
                    if (!txtPassword.getText().toString().trim().isEmpty()) {
                        for (char ch : chars) {
                            if (txtPassword.getText().toString().contains(Character.toString(ch))) {
                                BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(R.string.pwd_errormsg), com.norvalia.R.drawable.ic_error);
                                return;
                            }
                        }
                    }
                    if (!txtUserId.getText().toString().trim().isEmpty()) {

                        Boolean keywordPresent = false;

                        // Any character that is not a letter or digit rejects the ID. The loop
                        // uses the untrimmed text, so "ab_1" fails on "_" and " ab" fails on the
                        // leading space.
                        for (int i = 0; i < txtUserId.getText().toString().length(); i++) {
                            if (!Character.isLetterOrDigit(txtUserId.getText().toString().charAt(i))) {
                                keywordPresent = true;
                            }
                        }
                        if (keywordPresent) {

                            BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(R.string.uid_error), com.norvalia.R.drawable.ic_error);
                            txtUserId.requestFocus();
                            return;
                        }

                    }
                    // The stored row is always deleted first, so at most one remembered pair
                    // exists. It is written before the connectivity check and before the server
                    // answers, so a failed login still stays remembered when the box is ticked.
                    if (chkRem.isChecked()) {
                        db.deleteData(DatabaseHelper.sqtable_UserInfo);
                        db.insertLoginDetail(txtUserId.getText().toString(), txtPassword.getText().toString());
                    } else {
                        db.deleteData(DatabaseHelper.sqtable_UserInfo);
                    }
                    user = txtUserId.getText().toString();
                    pwd = txtPassword.getText().toString();

                    if (BasePage.isInternetConnected(LoginActivity.this)) {
                        String loginReq = "";
                        // The OTP argument is 0 when this user ID already has a row in the OTP
                        // status table and 1 otherwise. The request is otherwise identical in both
                        // branches.
                        Cursor isOTPStatus = db.getParticularRecord(DatabaseHelper.sqtable_OTPStatus, "MobileNumber", user);
                        if (isOTPStatus != null && isOTPStatus.getCount() > 0) {
                            loginReq = sRequestClass.getLoginRequest(user, pwd, PhoneModel
                                    + "-" + imei, AndroidVersion, AppVersion, 0, ResponseString.getLongitude(), ResponseString.getLattitude());
                        } else {
                            loginReq = sRequestClass.getLoginRequest(user, pwd, PhoneModel
                                    + "-" + imei, AndroidVersion, AppVersion, 1, ResponseString.getLongitude(), ResponseString.getLattitude());
                        }
                        isOTPStatus.close();
                        // The built request string is handed to LoginRequest under the method name
                        // "DoLogin".
                        LoginRequest(LoginActivity.this, loginReq, "DoLogin");
                    } else {
                        BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
                    }
                }
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent i = new Intent(LoginActivity.this, MemberRegistration.class);
                startActivity(i);
            }
        });

        forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ForgetPwd.class);
                // Starts the password reset screen with request code 1.
                startActivityForResult(i, 1);
            }
        });

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the footer address kept in BaseActivity.footer_url in whatever app handles
                // ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseActivity.footer_url));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Reads a location only when both fine and coarse location are granted. It asks for a coarse,
     * no-cost provider, and since getBestProvider is called with enabledOnly false, a disabled
     * provider may be picked. Only the last known fix is used and no updates are requested.
     */
    @SuppressLint("MissingPermission")
    private void getlocation() {
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            criteria.setCostAllowed(false);
            String provider = locationManager.getBestProvider(criteria, false);
            Location location = locationManager.getLastKnownLocation(provider);
            // With no cached fix, ResponseString keeps whatever coordinates it held before. A fix
            // is stored as text, e.g. latitude 12.5 becomes "12.5".
            if (location != null) {
                ResponseString.setLattitude(location.getLatitude() + "");
                ResponseString.setLongitude(location.getLongitude() + "");
                ResponseString.setAccurncy(location.getAccuracy() + "");
            }
        }
    }

    /**
     * Sends the prepared request through LoginLib and handles its answer in the callback. A result
     * of "0" takes the success path; any other value closes the progress dialog and shows the
     * server message from ResponseString.getStmsg.
     */
    public void LoginRequest(Context context, String LAUrl, String methodName) {
        LoginLib login = new LoginLib(LoginActivity.this);
        login.callData(TAG, methodName, user, pwd, LAUrl, ResponseString.getLongitude(), ResponseString.getLattitude(), new callback() {
            public void run(String result) {
                try {
                    if (result.equalsIgnoreCase("0")) {

                        // The FCM token is fetched again when the session has no token status yet,
                        // or when the stored token differs from the notify key the login returned.
                        // In both cases a non-empty token is saved and sent with
                        // sendTokenToServer. The two branches run the same steps.
                        if (!session.getTokenStatus()) {
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }

                                    // Get new FCM registration token
                                    String token = task.getResult();

                                    session.setToken(token);
                                    if (!session.getToken().isEmpty()) {

                                        try {
                                            new BasePage().sendTokenToServer(LoginActivity.this, session, false, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Crashlytics.logException(e);
                                            BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.error);
                                        }
                                    }
                                }
                            });
                        } else if (!session.getToken().equals(ResponseString.getNotifyKey())) {
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(Task<String> task) {
                                    if (!task.isSuccessful()) {
                                        Log.w("FCM", "Fetching FCM registration token failed", task.getException());
                                        return;
                                    }
                                    // Get new FCM registration token
                                    String token = task.getResult();

                                    session.setToken(token);
                                    if (!session.getToken().isEmpty()) {
                                        try {
                                            new BasePage().sendTokenToServer(LoginActivity.this, session, false, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Crashlytics.logException(e);
                                            BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.error);

                                        }
                                    }
                                }
                            });
                        }


                        // The progress dialog is closed before the update check, so a
                        // mandatory-update dialog is not hidden behind it.
                        BasePage.closeProgressDialog();
                        // When checkUpdates reports a mandatory update, it has already shown a
                        // blocking dialog, and none of the navigation below runs.
                        boolean forceUpdate = checkUpdates(LoginActivity.this, Double.parseDouble("8.0"));

                        if (!forceUpdate) {

                            // OTP status 1 shows the non-cancellable LoginOTP dialog instead of
                            // navigating. Continuing past it is left to that dialog.
                            if (ResponseString.getOTPStatus() == 1) {

                                FragmentManager fm = getFragmentManager();
                                LoginOTP otpDialog = new LoginOTP();
                                otpDialog.setCancelable(false);
                                otpDialog.show(fm, "dialog");

                            } else {

                                // When BaseActivity.isLocal is set, the KYC status is skipped and
                                // HomePage opens directly.
                                if (BaseActivity.isLocal) {
                                    Intent intent = new Intent(LoginActivity.this, HomePage.class);
                                    startActivity(intent);
                                    overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                } else {
                                    // KYC "1" opens HomePage, while "2" and "9" both open the KYC
                                    // upload screen. "0" only shows the KYC message and any other
                                    // value does nothing. A null status makes the string switch
                                    // throw NullPointerException, which the handler below turns
                                    // into the generic error toast.
                                    String st = ResponseString.getKycStatus();
                                    switch (st) {
                                        case "1": {
                                            Intent intent = new Intent(LoginActivity.this, HomePage.class);
                                            startActivity(intent);
                                            overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                            break;
                                        }
                                        case "2": {
                                            Intent intent = new Intent(LoginActivity.this, New_KYCUpload.class);
                                            startActivity(intent);
                                            overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                            break;
                                        }
                                        case "9": {
                                            Intent intent = new Intent(LoginActivity.this, New_KYCUpload.class);
                                            startActivity(intent);
                                            overridePendingTransition(com.norvalia.R.anim.pull_in_right, com.norvalia.R.anim.push_out_left);
                                            break;
                                        }
                                        case "0":
                                            BasePage.toastValidationMessage(LoginActivity.this, ResponseString.getKycMessage(), com.norvalia.R.drawable.ic_error);
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        BasePage.closeProgressDialog();
                        BasePage.toastValidationMessage(LoginActivity.this, ResponseString.getStmsg(), com.norvalia.R.drawable.ic_error);
                    }
                } catch (NullPointerException ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();
                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);

                } catch (ArithmeticException ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();

                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);

                } catch (Exception ex) {
                    Crashlytics.logException(ex);
                    ex.printStackTrace();

                    BasePage.toastValidationMessage(LoginActivity.this, getResources().getString(com.norvalia.R.string.error_occured), com.norvalia.R.drawable.ic_error);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still open when the screen leaves the foreground, for example
        // after LoginRequest starts the next activity.
        BaseActivity.closeProgressDialog();
    }

    /**
     * Builds the untitled exit dialog with a transparent background. Because it is not cancelable,
     * only its two buttons close it. Confirm calls finishAffinity, which finishes this activity
     * and those below it in the same task.
     */
    void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(com.norvalia.R.layout.dialog_exit);

        TextView tv_cancel = dialog.findViewById(com.norvalia.R.id.tv_cancel);
        TextView tv_confirm = dialog.findViewById(com.norvalia.R.id.tv_confirm);
        ImageView ivLogo = dialog.findViewById(com.norvalia.R.id.iv_icon);
        ivLogo.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location is read only when every entry of PERMISSIONS is granted. On API 33 and above,
        // denying notifications therefore skips the location read even if location was allowed.
        if (BasePage.hasPermissions(this, PERMISSIONS)) {
            getlocation();
        }
    }

    private void displayNeverAskAgainDialog() {
        // Rounded dialog whose only button opens this app's system settings page with request code
        // 100. Being non-cancelable, it can only be left through that button.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, com.norvalia.R.style.RoundedAlertDialog);
        builder.setMessage("All Permissions are required for app to work properly. Please permit the permission through " + "Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
        builder.show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList) {
        // Acts only when the accepted list is as long as PERMISSIONS. requestPermission then asks
        // again only if some entry is still not held.
        if (PERMISSIONS.length == acceptedPermissionList.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPermissionList) {
    }

    /**
     * Builds a PermissionHelper for the location group with request code 5000, reporting back
     * through onPermissionsGranted and onPermissionsDenied. Nothing is asked when every listed
     * permission is already held.
     */
    private void requestPermission(String[] rejectedPermissionList) {

        if (!BasePage.hasPermissions(this, rejectedPermissionList)) {

            permissionHelper = PermissionHelper.Builder().with(this).requestCode(5000).setPermissionResultCallback
                    (LoginActivity.this).askFor(Permission.LOCATION).rationalMessage("Permissions are required for app to work properly")
                    .build();

            permissionHelper.requestPermissions();
        }
    }

    private void startAnimations() {
        // The login panel slides up from one parent height below its place while the logo slides
        // in from one parent width to the left. Both take 1000 ms, and setFillAfter keeps each at
        // its final position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.00f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        llLoginView.startAnimation(animation);
        llLoginView.setVisibility(View.VISIBLE);

        TranslateAnimation animation1 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.00f);
        animation1.setDuration(1000);
        animation1.setFillAfter(true);
        ivLogo.startAnimation(animation1);
        ivLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Static, so any screen can call it with its own context. It returns true only for a mandatory
     * update, after showing a non-cancelable dialog whose OK opens the address from
     * ResponseString.getPath. An optional update only shows a toast and returns false. If building
     * the dialog throws, the error is printed and true is still returned.
     */
    public static boolean checkUpdates(Context context, Double version) {
        // Both checks run before branching, and the mandatory one wins. When both are true, only
        // the dialog appears and no toast is shown.
        boolean isUpdateAvail = BasePage.checkVersion(version), isMandatory = BasePage.checkMandatoryVersion(version);

        final String appPackageName = context.getPackageName();
        if (isMandatory) {
            try {
                new AlertDialog.Builder(context).setMessage("Please Update Application. It's Mandatory").setTitle(CommonSettingGeSe.getAppName()).setIcon(com.norvalia.R.drawable.ic_splash_icon).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            dialog.dismiss();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResponseString.getPath())));

                        } catch (Exception e) {
                            Toast.makeText(context, "Failed to open activity", Toast.LENGTH_SHORT).show();
                        }

                    }
                }).create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (isUpdateAvail) {
            BasePage.toastValidationMessage(context, "Please Update Application", com.norvalia.R.drawable.ic_success_toast);
            return false;
        } else {
            return false;
        }
    }
}
