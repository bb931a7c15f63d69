package com.norvalia.InterfaceLib;

/**
 * Called back with an int that tells the implementer where the call came from.
 */
public interface MTCallbackint {
    void callMethod(int callFrom);
}
