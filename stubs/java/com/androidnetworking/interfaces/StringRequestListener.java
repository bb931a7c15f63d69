// Stand-in for Fast Android Networking (not served by any registry): only the members this app calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Receives a request's reply text, or its error, on the main thread. */
public interface StringRequestListener {
    void onResponse(String response);

    void onError(ANError anError);
}
