package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.PatternGroupGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the pattern, group or scheme entries read from the
 * reply; ResponseString holds its STCODE and STMSG.
 */
public interface PGinterface {
    void run(ArrayList<PatternGroupGeSe> result);
}
