package com.norvalia.InterfaceLib;

/**
 * Called back with the string result of a request (the reply's STCODE or a value read from it).
 */
public interface callback {
    void run(String result);
}
