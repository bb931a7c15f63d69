package com.norvalia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

/**
 * The Application: holds the one Volley queue every screen posts to, and a main-thread Handler.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    public static Handler applicationHandler;
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        applicationHandler = new Handler(Looper.getMainLooper());
        // Push messages (MessagingService, the token sent at login) need the default FirebaseApp.
        FirebaseApp.initializeApp(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty tag falls back to TAG, so cancelAll(TAG) still reaches the request.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
