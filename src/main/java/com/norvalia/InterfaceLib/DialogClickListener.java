package com.norvalia.InterfaceLib;

/**
 * Implemented by the screen that opened a dialog activity; called when the dialog has finished
 * its work.
 */
public interface DialogClickListener {
    void onFinishEditDialog();
}
