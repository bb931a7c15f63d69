package com.norvalia.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

public class CustomTabLauncher {

    public static void launchUrlInCustomTab(Context context, String url) {
        // Only the prefix is checked: "https" also starts with "http". A null url throws
        // NullPointerException here.
        if (url.isEmpty() || !(url.startsWith("https") || url.startsWith("http"))) {
            Toast.makeText(context, "Invalid URL!", Toast.LENGTH_SHORT).show();
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }
}
