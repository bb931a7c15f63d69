// Stand-in for Fast Android Networking (not served by any registry): only the members this app calls; OkHttp 3 does the work.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

/** Entry point: builds requests that OkHttp sends off the main thread. */
public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /** Starts a POST request to the given URL. */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
