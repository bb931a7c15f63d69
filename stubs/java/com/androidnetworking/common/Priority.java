// Stand-in for Fast Android Networking (not served by any registry): only the members this app calls.
package com.androidnetworking.common;

/** How urgent a request is. OkHttp's dispatcher runs requests in the order they are made. */
public enum Priority {
    MEDIUM,
    HIGH
}
