package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.DTHOffer;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the DTH offers read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface DTHofferCallback {
    void run(ArrayList<DTHOffer> result);
}
