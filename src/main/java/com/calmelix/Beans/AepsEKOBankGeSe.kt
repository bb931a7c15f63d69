/*
 * Mutable holder for one bank's ID, code, name, master IFSC and account type, each defaulting to
 * an empty string.
 */
package com.calmelix.Beans

class AepsEKOBankGeSe{

    var bankid: String = "";
    var bankcode: String = "";
    var bankname: String = "";
    var masterIFSC: String = "";
    var accounttype: String = "";
}
