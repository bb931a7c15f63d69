/*
 * Stores Base64-encoded images on the device: saveImageToStorage writes the raw bytes into a
 * shared Pictures folder named after the app, through MediaStore on Android 10 and later and
 * through a direct file before that, while saveImageToAppStorage re-encodes the image as JPEG in
 * private app storage and returns its path. The remaining helpers locate a saved file in the
 * public folder and create a .nomedia marker file in a folder.
 */
package com.norvalia;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.norvalia.BeansLib.CommonSettingGeSe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageStorageUtil {

    // Convert Base64 string to byte array
    private static byte[] decodeBase64(String encodedImage) {
        return Base64.decode(encodedImage, Base64.DEFAULT);
    }

    public static boolean saveImageToStorage(Context context, String base64Image, String imageName) {
        // Decoding happens before the try block, so malformed Base64 makes Base64.decode throw
        // IllegalArgumentException out of this method instead of returning false.
        byte[] imageBytes = decodeBase64(base64Image);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
                // The MIME type is fixed to JPEG whatever format the decoded bytes are in.
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // On these versions the file lands in Pictures/<app name> relative to shared
                // storage.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + CommonSettingGeSe.getAppName());

                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (imageUri != null) {
                    try (OutputStream outputStream = resolver.openOutputStream(imageUri)) {
                        if (outputStream != null) {
                            outputStream.write(imageBytes);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached when the stream is null or writing failed; deleting the inserted row
                    // keeps an empty entry from being left in MediaStore.
                    resolver.delete(imageUri, null, null);
                }
                return false;
            } else {
                File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommonSettingGeSe.getAppName());

                if (!picturesDir.exists()) {
                    // The mkdirs result is not checked; if the folder could not be made, the
                    // FileOutputStream below throws and the outer catch returns false.
                    picturesDir.mkdirs();
                }

                // An existing file with the same name is truncated and overwritten.
                File imageFile = new File(picturesDir, imageName);
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(imageBytes);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public void saveImagesToStorage(String imageUrl) {
    }

    public String saveImageToAppStorage(Context context, String base64Image, String imageName) {
        try {
            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            // If the bytes are not an image, bitmap is null and the compress call throws, which
            // the catch turns into a null return.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            // Get the app's internal storage directory
            File storageDir = new File(context.getFilesDir(), "Images");
            if (!storageDir.exists()) {
                storageDir.mkdirs(); // Create the directory if it doesn't exist
            }

            // Create a file to save the image
            File imageFile = new File(storageDir, imageName);
            try (OutputStream fos = new FileOutputStream(imageFile)) {
                // Re-encodes at quality 100 instead of copying the original bytes, so the stored
                // file is always JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }

            // Return the file path to display or use it later
            return imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Method to get image file
    public static File getImageFile(String imageName) {
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommonSettingGeSe.getAppName());
        // Only the folder's existence is checked; the returned File may point to a name that was
        // never saved, and null means the folder itself is missing.
        if (picturesDir.exists()) {
            return new File(picturesDir, imageName);
        }
        return null;
    }

    // Method to create .nomedia file
    private static void createNoMediaFile(Context context) {
        final File noMediaFile;
        File picturesDir;
        // From Android 10 the marker goes into the app-specific external Pictures folder, not the
        // shared one; earlier versions use the shared folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picturesDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), CommonSettingGeSe.getAppName());
        } else {
            picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommonSettingGeSe.getAppName());
        }

        if (!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        noMediaFile = new File(picturesDir, ".nomedia");

        try {
            if (!noMediaFile.exists()) {
                boolean created = noMediaFile.createNewFile();
                if (created) {
                    System.out.println(".nomedia file created successfully");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to create .nomedia file
    private static void createNoMediaFile(File picturesDir) {
        // Same marker logic as the Context overload but for a caller-given folder, which must
        // already exist or createNewFile throws and the error is only printed.
        try {
            File noMediaFile = new File(picturesDir, ".nomedia");

            if (!noMediaFile.exists()) {
                boolean created = noMediaFile.createNewFile();
                if (created) {
                    System.out.println(".nomedia file created successfully");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
