// Stand-in for the CookieBar2 library (not served by any registry): only the members this app calls.
package org.aviran.cookiebar2;

/** Run when a cookie's action text is pressed. */
public interface OnActionClickListener {
    void onClick();
}
