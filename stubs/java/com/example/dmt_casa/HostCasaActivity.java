// Stand-in for the PaySprint Fino CASA (account opening) SDK's HostCasaActivity (another company's SDK, not served by any registry): reads the extras the app puts and finishes with the result extras it reads.
package com.example.dmt_casa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Customer account-opening screen. Started with the string extras encdata (the session token),
 * lat and lng. It finishes at once with RESULT_OK and the extras status (boolean), response
 * (int) and message (String): status true, response 200 when all three are given; otherwise
 * status false, response 400 and a message naming the first missing extra.
 */
public class HostCasaActivity extends Activity {

    public static final int RESPONSE_OPENED = 200;
    public static final int RESPONSE_BAD_REQUEST = 400;

    private static final String[] REQUIRED = {"encdata", "lat", "lng"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();

        String missing = null;
        for (String key : REQUIRED) {
            if (TextUtils.isEmpty(request.getStringExtra(key))) {
                missing = key;
                break;
            }
        }

        Intent result = new Intent();
        if (missing == null) {
            result.putExtra("status", true);
            result.putExtra("response", RESPONSE_OPENED);
            result.putExtra("message", "Account opening completed");
        } else {
            result.putExtra("status", false);
            result.putExtra("response", RESPONSE_BAD_REQUEST);
            result.putExtra("message", missing + " is missing");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
