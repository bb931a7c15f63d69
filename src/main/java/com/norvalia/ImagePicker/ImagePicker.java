package com.norvalia.ImagePicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a photo or choose an image, and decodes the chosen image.
 * pickImage opens a chooser of the gallery / file pickers plus, when the camera may be used, the
 * camera. The result comes back to the activity's onActivityResult under the caller's request
 * code; getImageFromResult turns it into a Bitmap. A gallery result carries the picked image's
 * Uri in getData(); a camera result usually carries no data, and the photo is read from the
 * MediaStore entry this class handed to the camera.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";

    /** Decoded images are scaled down by powers of two while their shorter side stays at least this. */
    private static final int MIN_SHORT_SIDE = 1024;

    private static final String PREFS_NAME = "ImagePicker";
    // The camera's target Uri is kept in preferences, since the app may be killed while the
    // camera app is in front.
    private static final String KEY_CAMERA_URI = "CameraUri";

    private ImagePicker() {
    }

    /** Starts the chooser from activity; the result arrives in its onActivityResult under requestCode. */
    public static void pickImage(Activity activity, int requestCode) {
        activity.startActivityForResult(getPickImageIntent(activity), requestCode);
    }

    /** Starts the chooser from fragment; the result arrives in the fragment's onActivityResult under requestCode. */
    public static void pickImage(androidx.fragment.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(getPickImageIntent(fragment.requireContext()), requestCode);
    }

    private static Intent getPickImageIntent(Context context) {
        // Drops the entry of an earlier camera launch that never came back.
        discardCameraUri(context);

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);

        Intent chooser = Intent.createChooser(pickIntent, "Select Image");

        Intent cameraIntent = getCameraIntent(context);
        if (cameraIntent != null) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }
        return chooser;
    }

    /**
     * The camera is offered only when a camera app exists and the permissions it needs here are
     * granted (CAMERA is declared by the app, so the capture intent needs it granted; before
     * Android 10 writing the MediaStore entry needs WRITE_EXTERNAL_STORAGE). Returns null
     * otherwise.
     */
    private static Intent getCameraIntent(Context context) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri output;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            output = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Log.e(TAG, "Cannot create the camera output entry", e);
            return null;
        }
        if (output == null) {
            return null;
        }
        prefs(context).edit().putString(KEY_CAMERA_URI, output.toString()).apply();

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return cameraIntent;
    }

    /**
     * Returns the picked or photographed image, turned upright from its EXIF orientation, or null
     * when the pick was cancelled or the image cannot be read. requestCode is the caller's own
     * code; it is not needed to read the result.
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        Uri cameraUri = savedCameraUri(context);
        if (resultCode != Activity.RESULT_OK) {
            discardCameraUri(context);
            return null;
        }

        Uri picked = data == null ? null : data.getData();
        Uri source;
        if (picked == null || picked.equals(cameraUri)) {
            // Camera result: the photo was written to the Uri given to the camera.
            source = cameraUri;
            prefs(context).edit().remove(KEY_CAMERA_URI).apply();
        } else {
            source = picked;
            discardCameraUri(context);
        }
        if (source == null) {
            return null;
        }

        Bitmap bitmap = decode(context, source);
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, getRotation(context, source));
    }

    private static Bitmap decode(Context context, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot read " + uri, e);
            return null;
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (shortSide / (sampleSize * 2) >= MIN_SHORT_SIDE) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Cannot decode " + uri, e);
            return null;
        }
    }

    private static int getRotation(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(in);
            return exif.getRotationDegrees();
        } catch (IOException | SecurityException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Uri savedCameraUri(Context context) {
        String saved = prefs(context).getString(KEY_CAMERA_URI, null);
        return saved == null ? null : Uri.parse(saved);
    }

    /** Deletes the unused MediaStore entry made for the camera, if any, and forgets it. */
    private static void discardCameraUri(Context context) {
        Uri uri = savedCameraUri(context);
        if (uri == null) {
            return;
        }
        prefs(context).edit().remove(KEY_CAMERA_URI).apply();
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            Log.w(TAG, "Cannot delete " + uri, e);
        }
    }
}
