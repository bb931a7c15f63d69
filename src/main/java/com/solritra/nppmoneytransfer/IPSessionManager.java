/*
 * Keeps the current sender's details in a private SharedPreferences file. Its file name and keys
 * are prefixed with the app name from CommonSettingGeSe. setSenderDetail writes all eight values
 * in one edit, and the typed getters read any key back with a caller-supplied default.
 */
package com.solritra.nppmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvalia.BeansLib.CommonSettingGeSe;

public class IPSessionManager {
    /**
     * These names are computed once when the class is first loaded, so the app name must already
     * be set by then.
     */
    private static final String PREFS_NAME = CommonSettingGeSe.getAppName()+"_isSendToken";
    private static final String PREFS_Sender_No_KEY = CommonSettingGeSe.getAppName()+"_Sender_No_KEY";
    public static final String PREFS_Sender_Mob_No_KEY = CommonSettingGeSe.getAppName()+"_Sender_Mob_No_KEY";
    private static final String PREFS_Sender_Name_KEY = CommonSettingGeSe.getAppName()+"_Sender_Name_KEY";
    private static final String PREFS_Sender_Limit_KEY = CommonSettingGeSe.getAppName()+"_Sender_Limit_KEY";
    static final String PREFS_Verify_Charge_KEY = CommonSettingGeSe.getAppName()+"_Verify_Charge_KEY";
    static final String PREFS_IMPS_Status_KEY = CommonSettingGeSe.getAppName()+"_IMPS_Status_KEY";
    static final String PREFS_NEFT_Status_KEY = CommonSettingGeSe.getAppName()+"_NEFT_Status_KEY";
    static final String PREFS_LOCATION_Enable_KEY = CommonSettingGeSe.getAppName()+"_LOCATION_Enable_KEY";
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;

    /**
     * Only the Context constructor sets settings, so an instance built here cannot read or write
     * values.
     */
    public IPSessionManager() {
    }

    public IPSessionManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences(PREFS_NAME, 0);
    }

    public void setSenderDetail(int senderno,String mobno,String name,String limit,String verifyCharge,int impsStatus,int neftStatus,int locationCollect){
        editor = settings.edit();

        editor.putInt(PREFS_Sender_No_KEY, senderno);
        editor.putString(PREFS_Sender_Mob_No_KEY, mobno);
        editor.putString(PREFS_Sender_Name_KEY, name);
        editor.putString(PREFS_Sender_Limit_KEY,limit);
        editor.putString(PREFS_Verify_Charge_KEY,verifyCharge);
        editor.putInt(PREFS_IMPS_Status_KEY,impsStatus);
        editor.putInt(PREFS_NEFT_Status_KEY,neftStatus);
        editor.putInt(PREFS_LOCATION_Enable_KEY,locationCollect);

        // apply commits all eight values together and writes them to disk in the background.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return settings.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return settings.getString(key, defValue);
    }

    int getInt(String key, int defValue) {
        return settings.getInt(key, defValue);
    }
}
