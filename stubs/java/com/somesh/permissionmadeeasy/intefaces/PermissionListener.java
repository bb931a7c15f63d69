// Stand-in for the PermissionMadeEasy library (not served by any registry): only the members this app calls.
package com.somesh.permissionmadeeasy.intefaces;

import java.util.ArrayList;

/** Told which of the asked permissions are granted and which are denied. */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList);

    void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList);
}
