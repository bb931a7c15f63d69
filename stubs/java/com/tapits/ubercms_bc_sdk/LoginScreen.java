// Stand-in for the Tapits (FingPay) CMS SDK's LoginScreen (another company's SDK, not served by any registry): reads the extras the app puts and finishes with the result extra it reads.
package com.tapits.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * CMS (cash management) login and transaction screen. Started with MERCHANT_ID, "SECRET KEY",
 * SUPER_MERCHANTID, MOBILE_NUMBER, IMEI, AMOUNT, NAME (strings), TYPE_REF (int) and LATITUDE,
 * LONGITUDE (doubles). It finishes at once with RESULT_OK and the boolean extra TRANS_STATUS:
 * true when the merchant credentials (MERCHANT_ID, SECRET KEY, SUPER_MERCHANTID), the mobile
 * number and both coordinates are given, false otherwise.
 */
public class LoginScreen extends Activity {

    private static final String[] REQUIRED = {"MERCHANT_ID", "SECRET KEY", "SUPER_MERCHANTID", "MOBILE_NUMBER"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();

        boolean complete = request.hasExtra("LATITUDE") && request.hasExtra("LONGITUDE");
        for (String key : REQUIRED) {
            if (TextUtils.isEmpty(request.getStringExtra(key))) {
                complete = false;
            }
        }

        Intent result = new Intent();
        result.putExtra("TRANS_STATUS", complete);
        setResult(RESULT_OK, result);
        finish();
    }
}
