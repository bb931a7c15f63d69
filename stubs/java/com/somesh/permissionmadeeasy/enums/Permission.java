// Stand-in for the PermissionMadeEasy library (not served by any registry): only the members this app calls.
package com.somesh.permissionmadeeasy.enums;

import android.Manifest;

/** A permission group and the Manifest permissions it stands for. */
public enum Permission {
    CAMERA(Manifest.permission.CAMERA),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    private final String[] manifestPermissions;

    Permission(String... manifestPermissions) {
        this.manifestPermissions = manifestPermissions;
    }

    public String[] getManifestPermissions() {
        return manifestPermissions.clone();
    }
}
