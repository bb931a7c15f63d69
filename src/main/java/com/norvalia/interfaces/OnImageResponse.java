package com.norvalia.interfaces;

/**
 * Called by BasePage.requestForImageDownload when the requested image has been downloaded and
 * stored, so the caller can show it.
 */
public interface OnImageResponse {
    void onResponse();
}
