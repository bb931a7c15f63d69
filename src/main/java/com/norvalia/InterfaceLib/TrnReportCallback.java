package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the report transactions read from the reply;
 * ResponseString holds its STCODE and STMSG.
 */
public interface TrnReportCallback {
    void run(ArrayList<TrnReportStatusGeSe> result);
}
