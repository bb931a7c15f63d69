package com.norvalia.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Uses ActivityCompat + FusedLocationProviderClient from onCreate.
 */
public class LocationPermissionActivity extends AppCompatActivity {

    /**
     * Base activity for subclasses, which override onLocationChanged to receive fixes that pass
     * the distance filter.
     */
    private static final String TAG = "BaseLocationActivity";
    private static final int LOCATION_PERMISSION_REQUEST = 11;
    private static final float MIN_DISTANCE = 10f;

    /**
     * Both entries must be granted, so a user who allows only approximate location counts as
     * denied.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
        checkPermissionAndStartLocation();
    }

    private void checkPermissionAndStartLocation() {
        // When the permission is missing, the flow resumes in onRequestPermissionsResult.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, LOCATION_PERMISSION_REQUEST);
            return;
        }
        checkGpsEnabledAndStartService();
    }

    private void checkGpsEnabledAndStartService() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, only the settings screen opens, and startFetchingLocation is not called
        // from here.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            return;
        }
        // The service keeps the fix current while the app's other screens are in front.
        startService(new Intent(this, LocationBackgroundService.class));
        startFetchingLocation();
    }

    private void startFetchingLocation() {
        LocationRequest request =
                new LocationRequest.Builder(5000)
                        .setMinUpdateDistanceMeters(MIN_DISTANCE)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .build();

        // The cached fix, if any, is handled first, so subscribers get a value before the first
        // live update; it passes the same filter.
        fusedClient.getLastLocation().addOnSuccessListener(loc -> {
            if (loc != null) updateLocation(loc);
        });

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (result == null) return;
                Location loc = result.getLastLocation();
                if (loc == null) return;
                updateLocation(loc);
            }
        };

        fusedClient.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
        );
    }

    /**
     * The filter state is the static Constants.lastLocation, shared by every user of Constants.
     * The first fix always passes; one 9.5 m from the stored fix is ignored and onLocationChanged
     * is not called.
     */
    private void updateLocation(Location loc) {
        if (Constants.lastLocation == null ||
                Constants.lastLocation.distanceTo(loc) >= MIN_DISTANCE) {

            Constants.lastLocation = loc;

            double lat = loc.getLatitude();
            double lng = loc.getLongitude();
            float acc = loc.getAccuracy();

            ResponseString.setLattitude(String.valueOf(lat));
            ResponseString.setLongitude(String.valueOf(lng));
            ResponseString.setAccurncy(String.valueOf(acc));

            onLocationChanged(lat, lng);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the current grant state rather than requestCode or grantResults, and starts
        // fetching without the GPS-enabled check.
        if (hasPermissions(this, PERMISSIONS)) {
            startFetchingLocation();
        } else {
            Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true for an empty list; one missing permission is enough to return false.
     */
    private boolean hasPermissions(Context ctx, String... permissions) {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fusedClient != null && locationCallback != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Runs on the main thread after ResponseString already holds the new values.
     */
    protected void onLocationChanged(double lat, double lng) {
    }


    /**
     * A tap outside the focused EditText clears focus and hides the keyboard; the event is still
     * dispatched as usual afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (v instanceof EditText) {

                Rect outRect = new Rect();
                // Screen coordinates of the view are compared with raw event coordinates, so both
                // are in the same space.
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) ev.getRawX(),
                        (int) ev.getRawY())) {

                    v.clearFocus();
                    hideKeyboard(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static void hideKeyboard(Activity activity) {

        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);

        View view = activity.getCurrentFocus();

        // With no focused view, a new View stands in so there is a view to take the window token
        // from.
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(
                view.getWindowToken(),
                0
        );
    }
}
