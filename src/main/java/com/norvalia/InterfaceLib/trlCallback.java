package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TRLDefaultGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the top-up requests read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface trlCallback {
    void run(ArrayList<TRLDefaultGeSe> result);
}
