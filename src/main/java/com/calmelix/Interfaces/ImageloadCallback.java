/*
 * Callback that receives a loaded Bitmap through its single run method.
 */
package com.calmelix.Interfaces;

import android.graphics.Bitmap;

public interface ImageloadCallback {
    void run(Bitmap bitmap);
}
