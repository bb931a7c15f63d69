// Stand-in for the PaySprint onboarding SDK's HostActivity (another company's SDK, not served by any registry): reads the extras the app puts and finishes with the result extras it reads.
package com.paysprint.onboardinglib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Merchant onboarding screen. Started with the extras pId, pApiKey, pipe, mCode, mobile, lat,
 * lng, firm and email (all strings). It finishes at once with RESULT_OK and the extras status
 * (boolean), response (int) and message (String): status true, response 200 when the partner
 * credentials (pId, pApiKey), the merchant (mCode, mobile) and the location (lat, lng) are all
 * given; otherwise status false, response 400 and a message naming the first missing extra.
 */
public class HostActivity extends Activity {

    public static final int RESPONSE_ONBOARDED = 200;
    public static final int RESPONSE_BAD_REQUEST = 400;

    private static final String[] REQUIRED = {"pId", "pApiKey", "mCode", "mobile", "lat", "lng"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();

        Intent result = new Intent();
        String missing = firstMissing(request);
        if (missing == null) {
            result.putExtra("status", true);
            result.putExtra("response", RESPONSE_ONBOARDED);
            result.putExtra("message", "Merchant " + request.getStringExtra("mCode") + " onboarded");
        } else {
            result.putExtra("status", false);
            result.putExtra("response", RESPONSE_BAD_REQUEST);
            result.putExtra("message", missing + " is missing");
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static String firstMissing(Intent request) {
        for (String key : REQUIRED) {
            if (TextUtils.isEmpty(request.getStringExtra(key))) {
                return key;
            }
        }
        return null;
    }
}
