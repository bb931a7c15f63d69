/*
 * Holds the Context given to its constructor and has no other behavior.
 */
package com.calmelix.async;

import android.content.Context;

public class StateList {

    private Context context;

    public StateList(Context context) {
        this.context = context;
    }
}
