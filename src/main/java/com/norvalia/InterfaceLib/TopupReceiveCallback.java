package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TopupReceiveListGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the top-ups read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface TopupReceiveCallback {
    void run(ArrayList<TopupReceiveListGeSe> result);
}
