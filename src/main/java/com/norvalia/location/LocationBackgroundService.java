package com.norvalia.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.norvalia.BeansLib.ResponseString;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

/**
 * Keeps the shared latitude and longitude in ResponseString current while running; it is started,
 * never bound, and shows no notification.
 */
public class LocationBackgroundService extends Service {

    private static final String TAG = "LocationBackgroundSvc";
    private static final float MIN_DISTANCE = 30f;

    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private Location lastLocation;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        fusedClient = LocationServices.getFusedLocationProviderClient(this);

        // Fused updates come at most about every 10000 ms, and only after the device has moved at
        // least MIN_DISTANCE metres.
        LocationRequest request =
                new LocationRequest.Builder(10000) // 10 sec
                        .setMinUpdateDistanceMeters(MIN_DISTANCE)
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .build();

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (result == null) return;

                Location loc = result.getLastLocation();
                if (loc == null) return;

                // The first fix is always kept; later ones must be at least 30 m from the last
                // kept fix, so a fix 29.9 m away is dropped.
                if (lastLocation == null || lastLocation.distanceTo(loc) >= MIN_DISTANCE) {
                    lastLocation = loc;
                    ResponseString.setLattitude("" + loc.getLatitude());
                    ResponseString.setLongitude("" + loc.getLongitude());
                }
            }
        };

        // Callbacks run on the main looper, so lastLocation is only read and written on the main
        // thread.
        fusedClient.requestLocationUpdates(
                request,
                locationCallback,
                Looper.getMainLooper()
        );

        Log.d(TAG, "Location background service started (no notification)");
        // START_STICKY lets the system recreate the service after it is killed; the intent can
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both stay null if onStartCommand never ran.
        if (fusedClient != null && locationCallback != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }

        Log.d(TAG, "Location background service stopped");
    }
}
