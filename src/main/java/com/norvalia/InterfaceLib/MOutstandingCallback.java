package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.MOutstandingGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the member outstanding rows read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface MOutstandingCallback {
    void run(ArrayList<MOutstandingGeSe> result);
}
