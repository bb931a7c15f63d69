package com.solritra.payscriptmoneytransfer.Beans;

/**
 * One bank of the beneficiary bank list, from the server (BANKID, BANKNAME, MASTERIFSC,
 * ACCVERIFY) or from the local bank table (BankID, BankName, IFSCStatus, ACC_VER).
 * AccountVerification 0 means the bank does not support account verification.
 */
public class PSBankGeSe {

    private int bankId;
    private String bankName;
    private String ifscCode;
    private int accountVerification;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIFSCCode() {
        return ifscCode;
    }

    public void setIFSCCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public int getAccountVerification() {
        return accountVerification;
    }

    public void setAccountVerification(int accountVerification) {
        this.accountVerification = accountVerification;
    }
}
