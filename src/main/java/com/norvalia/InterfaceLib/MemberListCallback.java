package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.MemebrListGeSe;

import java.util.ArrayList;

/**
 * Called when the request has finished, with the members read from the reply; ResponseString
 * holds its STCODE and STMSG.
 */
public interface MemberListCallback {
    void run(ArrayList<MemebrListGeSe> result);
}
