// Stand-in for the PaySprint PPI wallet SDK's DmtHostActivity (another company's SDK, not served by any registry): reads the extras the app puts and finishes with the result extra it reads.
package it.services.pspwdmt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * PPI wallet screen. Started with the string extras partnerId, partnerApiKey and merchantCode.
 * It finishes at once with RESULT_OK and the string extra response: a closing message when all
 * three are given, otherwise a message naming the first missing one.
 */
public class DmtHostActivity extends Activity {

    private static final String[] REQUIRED = {"partnerId", "partnerApiKey", "merchantCode"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();

        String response = null;
        for (String key : REQUIRED) {
            if (TextUtils.isEmpty(request.getStringExtra(key))) {
                response = key + " is missing";
                break;
            }
        }
        if (response == null) {
            response = "Wallet session of merchant " + request.getStringExtra("merchantCode") + " closed";
        }

        Intent result = new Intent();
        result.putExtra("response", response);
        setResult(RESULT_OK, result);
        finish();
    }
}
