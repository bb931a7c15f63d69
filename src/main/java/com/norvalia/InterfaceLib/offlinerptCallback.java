package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.OfflineReportGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the offline-report transactions read from the
 * reply; ResponseString holds its STCODE and STMSG.
 */
public interface offlinerptCallback {
    void run(ArrayList<OfflineReportGeSe> result);
}
