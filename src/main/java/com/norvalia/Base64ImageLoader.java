/*
 * Decodes Base64 image strings into bitmaps and shows them in image views, pairing the i-th string
 * with the i-th view and falling back to a placeholder drawable when a string does not decode.
 */
package com.norvalia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import java.util.List;

public class Base64ImageLoader {

    // Convert Base64 string to Bitmap
    public static Bitmap decodeBase64ToBitmap(String base64String) {
        // Returns null rather than throwing: malformed Base64 raises in decode and is caught here,
        // while bytes that are not an image make decodeByteArray return null.
        try {
            byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void loadImagesIntoImageViews(List<String> base64Images, List<ImageView> imageViews) {
        if (base64Images.size() != imageViews.size()) {
            throw new IllegalArgumentException("Base64 images list and ImageViews list must have the same size.");
        }

        for (int i = 0; i < base64Images.size(); i++) {
            String base64String = base64Images.get(i);
            ImageView imageView = imageViews.get(i);

            Bitmap bitmap = decodeBase64ToBitmap(base64String);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.imagenotavailable);
            }
        }
    }
}
