package com.calmelix.utils;

import android.content.Intent;

/**
 * The app's entry to the image cropper (com.canhub.cropper): activity().start(activity) lets the
 * user pick an image, whose result comes back to onActivityResult under request code 203
 * (CROP_IMAGE_ACTIVITY_REQUEST_CODE) and is read with getActivityResult.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE =
            com.canhub.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;

    private CropImage() {
    }

    public static com.canhub.cropper.CropImage.ActivityBuilder activity() {
        return com.canhub.cropper.CropImage.activity();
    }

    /**
     * The picked image carried by the returned Intent; null when there is none (e.g. the user
     * backed out).
     */
    public static com.canhub.cropper.CropImage.ActivityResult getActivityResult(Intent data) {
        return com.canhub.cropper.CropImage.getActivityResult(data);
    }
}
