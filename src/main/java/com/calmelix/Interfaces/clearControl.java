/*
 * Callback pair for selecting a list position and for clearing controls.
 */
package com.calmelix.Interfaces;

public interface clearControl {
    void selectCall(int position);

    void onClearControl();
}
