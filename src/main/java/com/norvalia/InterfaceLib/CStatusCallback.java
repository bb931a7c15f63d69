package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.ComplaintStatusGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the complaints read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface CStatusCallback {
    void run(ArrayList<ComplaintStatusGeSe> result);
}
