package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the transactions found read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface TrnStatusCallback {
    void run(ArrayList<TrnReportStatusGeSe> result);
}
