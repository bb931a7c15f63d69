package com.solritra.payscriptmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvalia.BeansLib.CommonSettingGeSe;

/**
 * Keeps the current sender's details in SharedPreferences. The file is this module's own, so a
 * sender looked up here never shows in another transfer module. Every key is prefixed with the
 * app name from CommonSettingGeSe.
 */
public class PSSessionManager {
    private static final String PREFS_NAME = CommonSettingGeSe.getAppName() + "_isPSSendToken";
    private static final String PREFS_Sender_No_KEY = CommonSettingGeSe.getAppName() + "_Sender_No_KEY";
    public static final String PREFS_Sender_Mob_No_KEY = CommonSettingGeSe.getAppName() + "_Sender_Mob_No_KEY";
    private static final String PREFS_Sender_Name_KEY = CommonSettingGeSe.getAppName() + "_Sender_Name_KEY";
    private static final String PREFS_Sender_Limit_KEY = CommonSettingGeSe.getAppName() + "_Sender_Limit_KEY";
    static final String PREFS_Verify_Charge_KEY = CommonSettingGeSe.getAppName() + "_Verify_Charge_KEY";
    static final String PREFS_IMPS_Status_KEY = CommonSettingGeSe.getAppName() + "_IMPS_Status_KEY";
    static final String PREFS_NEFT_Status_KEY = CommonSettingGeSe.getAppName() + "_NEFT_Status_KEY";
    static final String PREFS_LOCATION_Enable_KEY = CommonSettingGeSe.getAppName() + "_LOCATION_Enable_KEY";
    private final SharedPreferences settings;

    public PSSessionManager(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces every sender field in one edit: customer number, mobile, name, remaining limit,
     * account-verification charge, and the IMPS, NEFT and location-capture flags (1 = on).
     */
    public void setSenderDetail(int senderNo, String mobNo, String name, String limit, String verifyCharge, int impsStatus, int neftStatus, int locationCollect) {
        settings.edit()
                .putInt(PREFS_Sender_No_KEY, senderNo)
                .putString(PREFS_Sender_Mob_No_KEY, mobNo)
                .putString(PREFS_Sender_Name_KEY, name)
                .putString(PREFS_Sender_Limit_KEY, limit)
                .putString(PREFS_Verify_Charge_KEY, verifyCharge)
                .putInt(PREFS_IMPS_Status_KEY, impsStatus)
                .putInt(PREFS_NEFT_Status_KEY, neftStatus)
                .putInt(PREFS_LOCATION_Enable_KEY, locationCollect)
                .apply();
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public String getString(String key, String defValue) {
        return settings.getString(key, defValue);
    }

    int getInt(String key, int defValue) {
        return settings.getInt(key, defValue);
    }
}
