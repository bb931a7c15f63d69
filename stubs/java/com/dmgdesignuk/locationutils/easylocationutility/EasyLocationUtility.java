// Stand-in for the LocationUtils (EasyLocationUtility) library (not served by any registry): only the members this app calls.
package com.dmgdesignuk.locationutils.easylocationutility;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/** Location helper bound to an activity, over the platform LocationManager. */
public class EasyLocationUtility {

    private final Activity activity;
    private final LocationManager locationManager;

    public EasyLocationUtility(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }
}
