// Stand-in for the CanHub Android-Image-Cropper library (not served by any registry): only the members this app calls.
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Image picking without the crop screen: activity().start(activity) opens the system picker for
 * an image under request code 203, and getActivityResult reads the picked image back from the
 * answer, unchanged.
 */
public class CropImage {

    /** The request code start() uses; the caller's onActivityResult receives it. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The picked image in a picker answer, or null when there is none (e.g. the user backed out). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return new ActivityResult(data.getData());
    }

    /** Starts the picker. */
    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** The image the user chose. */
    public static class ActivityResult {

        private final Uri uriContent;

        public ActivityResult(Uri uriContent) {
            this.uriContent = uriContent;
        }

        /** The content URI of the image. */
        public Uri getUriContent() {
            return uriContent;
        }
    }
}
