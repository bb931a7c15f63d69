package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push-notification token and whether it has been mapped to this member on the server
 * (MapDeviceID), in the app's private preferences so they outlive the process.
 */
public class SessionManage {

    private static final String PREF_NAME = "SessionManage";
    private static final String KEY_TOKEN = "DeviceToken";
    private static final String KEY_TOKEN_STATUS = "DeviceTokenStatus";

    private final SharedPreferences pref;

    public SessionManage(Context context) {
        Context app = context.getApplicationContext();
        pref = (app != null ? app : context).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The stored token, "" when none has been stored. */
    public String getToken() {
        return pref.getString(KEY_TOKEN, "");
    }

    /** Stores the token; a token different from the stored one is marked as not yet sent. */
    public void setToken(String token) {
        String value = token == null ? "" : token;
        SharedPreferences.Editor editor = pref.edit();
        if (!value.equals(getToken())) {
            editor.putBoolean(KEY_TOKEN_STATUS, false);
        }
        editor.putString(KEY_TOKEN, value);
        editor.apply();
    }

    /** True once the stored token has been sent to the server. */
    public boolean getTokenStatus() {
        return pref.getBoolean(KEY_TOKEN_STATUS, false);
    }

    public void setTokenStatus(boolean sent) {
        pref.edit().putBoolean(KEY_TOKEN_STATUS, sent).apply();
    }
}
