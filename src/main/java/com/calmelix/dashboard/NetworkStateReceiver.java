/*
 * Listens for connectivity broadcasts. When the active network is connected, a stored token exists
 * and its status flag is false, it posts a local "token_send" broadcast asking for the token to be
 * sent with no success dialog and no progress indicator. getInstance hands out one shared
 * receiver, and each delivery builds a fresh SessionManage from the receiving context. Exceptions
 * during handling are printed and logged to Crashlytics, so they do not propagate.
 */
package com.calmelix.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.SessionManage;
import com.crashlytics.android.Crashlytics;

public class NetworkStateReceiver extends BroadcastReceiver {

    SessionManage sessionMng;
    private static final String TAG = "NetworkStateReceiver";
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static NetworkStateReceiver _instance = null;

    public static NetworkStateReceiver getInstance(){
        if (_instance == null){
            _instance = new NetworkStateReceiver();
        }
        return _instance;
    }
    public  void onReceive(Context context, Intent intent){
        // Broadcasts without extras are ignored completely.
        if (intent.getExtras() != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info =  cm.getActiveNetworkInfo();

                // A null NetworkInfo means there is no active network, and it takes the else
                // branch like any state that is not connected.
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {

                    sessionMng = new SessionManage(context);

                    String token = sessionMng.getToken();
                    boolean getTokenstatus = sessionMng.getTokenStatus();

                    // Both conditions must hold: a non-empty token and a false status. The
                    // broadcast goes out on each connected event for as long as the stored status
                    // stays false.
                    if (!token.isEmpty()) {
                        if (!getTokenstatus) {
                            Intent sendToken = new Intent("token_send");
                            sendToken.putExtra("success_dialog",false);
                            sendToken.putExtra("progressNeed",false);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(sendToken);
                        }
                    }
                }else{
                    // This only logs. Because the default is false, a broadcast without this extra
                    // logs nothing.
                    if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)){
                        Log.d(TAG,"There's no network connectivity");
                    }
                }
            } catch(NullPointerException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }
}
