package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.ActivationDetails;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the DTH-activation choices read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface DTHConnectionCallback {
    void run(ArrayList<ActivationDetails> result);
}
