package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.OperatorListGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the operators read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface operatorListCallback {
    void run(ArrayList<OperatorListGeSe> result);
}
