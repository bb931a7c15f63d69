package com.norvalia.InterfaceLib;

import java.util.ArrayList;

/**
 * Called with a list of strings read from a reply (e.g. payment modes).
 */
public interface ListCallback {
    void run(ArrayList<String> result);
}
