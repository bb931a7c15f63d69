/*
 * An activity that adds nothing to LocationPermissionActivity: onCreate only passes through to it.
 */
package com.calmelix.dashboard;

import android.os.Bundle;

import com.norvalia.location.LocationPermissionActivity;

/**
 * Dummy activity
 */
public class AlertDialogActivity extends LocationPermissionActivity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

}
