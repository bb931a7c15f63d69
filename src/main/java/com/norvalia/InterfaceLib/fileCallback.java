package com.norvalia.InterfaceLib;

import java.io.File;

/**
 * Called with the file a download has written.
 */
public interface fileCallback {
    void run(File result);
}
