package com.solritra.dmrcmnmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvalia.BeansLib.CommonSettingGeSe;

/**
 * Keeps the current sender of this transfer module in SharedPreferences (its own file, so other
 * transfer modules do not see it). Every key is prefixed with the app name from
 * CommonSettingGeSe.
 */
public class DMRCMNBSessionManager {
    private static final String PREFS_NAME = CommonSettingGeSe.getAppName() + "_isDMRCMNSendToken";
    public static final String PREFS_Sender_Mob_No_KEY = CommonSettingGeSe.getAppName() + "_Sender_Mob_No_KEY";
    static final String PREFS_Verify_Charge_KEY = CommonSettingGeSe.getAppName() + "_Verify_Charge_KEY";
    private final SharedPreferences settings;

    public DMRCMNBSessionManager(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Makes mobNo the current sender, with the account-verification charge its look-up answered
     * (shown by DMRCMNAddRecipient).
     */
    void setSenderDetail(String mobNo, String verifyCharge) {
        settings.edit()
                .putString(PREFS_Sender_Mob_No_KEY, mobNo)
                .putString(PREFS_Verify_Charge_KEY, verifyCharge)
                .apply();
    }

    /**
     * Returns defValue when the key was never stored.
     */
    public String getString(String key, String defValue) {
        return settings.getString(key, defValue);
    }
}
