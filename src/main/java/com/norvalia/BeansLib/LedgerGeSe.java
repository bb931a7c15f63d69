package com.norvalia.BeansLib;

import java.util.ArrayList;

/**
 * One ledger entry. The static ledgerArray holds the last ledger fetched, so the report screen
 * opened after MyLedger can show it.
 */
public class LedgerGeSe {

    private static ArrayList<LedgerGeSe> ledgerArray = new ArrayList<LedgerGeSe>();

    private String trnDate;
    private String particulars;
    private String credit;
    private String debit;
    private String balance;

    public static ArrayList<LedgerGeSe> getLedgerArray() {
        return ledgerArray;
    }

    public static void setLedgerArray(ArrayList<LedgerGeSe> ledgerArray) {
        LedgerGeSe.ledgerArray = ledgerArray;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public void setTrnDate(String trnDate) {
        this.trnDate = trnDate;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
