/*
 * Hosts two tabs, login and enquiry, each showing a whole activity embedded through a
 * LocalActivityManager; this activity forwards its create, resume and pause calls to that manager.
 * On start it asks for the runtime permissions that fit the device's API level. When they are
 * already held, it reads the last known location into string fields. A second permission path
 * through PermissionHelper asks for location with request code 5000 and reports to the
 * PermissionListener methods.
 */
package com.calmelix.dashboard;

import android.Manifest;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TabHost;

import androidx.core.app.ActivityCompat;

import com.norvalia.BasePage;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.somesh.permissionmadeeasy.enums.Permission;
import com.somesh.permissionmadeeasy.helper.PermissionHelper;
import com.somesh.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;

public class LoginEnquiryTab extends TabActivity implements
        TabHost.OnTabChangeListener, PermissionListener {
    TabHost myTabHost;
    LocalActivityManager mlam;
    Intent intent, intent2;
    TabHost.TabSpec login, enquiry;

    /**
     * Set in onCreate according to API level and read again in onPermissionsGranted.
     */
    String[] PERMISSIONS;
    private PermissionHelper permissionHelper;
    /**
     * Location values as text; they stay empty unless getlocation finds a cached location.
     */
    private String longitude = "";
    private String latitude = "";
    private String accuracy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        }
        // From API 33 the set is location plus POST_NOTIFICATIONS; below that it is storage plus
        // location.
        if (Build.VERSION.SDK_INT >= 33) {
            PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.POST_NOTIFICATIONS};
        } else {
            PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        // If any permission is missing, the request goes out with code 1 and location is not read
        // in this pass; getlocation is called only when all are already granted.
        if (!BasePage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        } else {
            getlocation();
        }
        // Passing false allows more than one embedded activity to be alive at once, and
        // dispatchCreate hands the saved state to them.
        mlam = new LocalActivityManager(this, false);
        mlam.dispatchCreate(savedInstanceState);


        myTabHost = findViewById(android.R.id.tabhost);

        login = myTabHost.newTabSpec("tab1");
        enquiry = myTabHost.newTabSpec("tab2");

        // The intent field is reused for both tabs; each setContent call keeps its own Intent
        // object before the next assignment.
        intent = new Intent().setClass(this, LoginActivity.class);
        login.setIndicator(getResources().getString(R.string.btn_login));
        login.setContent(intent);
        myTabHost.addTab(login);

        intent = new Intent().setClass(this, Enquiry.class);
        enquiry.setIndicator(getResources().getString(R.string.enquiry));
        enquiry.setContent(intent);
        myTabHost.addTab(enquiry);

        // Opens on the login tab.
        myTabHost.setCurrentTab(0);

    }

    private void getlocation() {
        // Location is read only when both fine and coarse access are granted; both permission sets
        // request both of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(false);

            // Passing false lets a disabled provider be chosen; no updates are requested, so
            // getLastKnownLocation only returns a cached location or null.
            String provider = locationManager.getBestProvider(criteria, false);

            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                latitude = "" + location.getLatitude();
                longitude = "" + location.getLongitude();
                accuracy = "" + location.getAccuracy();
            }
        }

    }

    /**
     * Does nothing when all the given permissions are held; otherwise it builds a helper that asks
     * for location with code 5000, and the results arrive in onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermission(String[] mPERMISSIONS) {
        if (!BasePage.hasPermissions(this, mPERMISSIONS)) {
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
    protected void onResume() {
        super.onResume();
        mlam.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells the embedded activities whether they are finishing along with this
        // one.
        mlam.dispatchPause(this.isFinishing());
    }

    @Override
    public void onTabChanged(String tabId) {
        // Only prints the tab id to standard output.
        System.out.println(tabId);
    }

    @Override
    public void onPermissionsGranted(int requestCode, ArrayList<String> grantedPermissions) {
        // Calls requestPermission again only when the granted count equals PERMISSIONS.length, and
        // that call does nothing if all permissions are held.
        if (PERMISSIONS.length == grantedPermissions.size()) {
            requestPermission(PERMISSIONS);
        }
    }

    /**
     * Denied permissions are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissions) {

    }
}
