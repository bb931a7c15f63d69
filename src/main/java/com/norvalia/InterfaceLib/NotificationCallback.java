package com.norvalia.InterfaceLib;

import java.util.ArrayList;

/**
 * Called with the notification texts read from the reply.
 */
public interface NotificationCallback {
    void run(ArrayList<String> result);
}
