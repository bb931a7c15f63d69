package com.solritra.payscriptmoneytransfer.Beans;

/**
 * One past beneficiary found by an account-number search (DMR_SearchBeneficiary: BN, BKN, IFS,
 * ACN, VER, LTD). VER is kept as the text the server sent, and Lsttrndate is the last transaction
 * date; the old-beneficiary list shows both and hands the rest back to fill the add form.
 */
public class PSOLDRecepientDetailGeSe {

    private String recepientName;
    private String recepientMob;
    private String recepientBank;
    private String recepientIFSC;
    private String recepientAcNo;
    private String apiStatus;
    private String lsttrndate;

    public String getRecepientName() {
        return recepientName;
    }

    public void setRecepientName(String recepientName) {
        this.recepientName = recepientName;
    }

    public String getRecepientMob() {
        return recepientMob;
    }

    public void setRecepientMob(String recepientMob) {
        this.recepientMob = recepientMob;
    }

    public String getRecepientBank() {
        return recepientBank;
    }

    public void setRecepientBank(String recepientBank) {
        this.recepientBank = recepientBank;
    }

    public String getRecepientIFSC() {
        return recepientIFSC;
    }

    public void setRecepientIFSC(String recepientIFSC) {
        this.recepientIFSC = recepientIFSC;
    }

    public String getRecepientAcNo() {
        return recepientAcNo;
    }

    public void setRecepientAcNo(String recepientAcNo) {
        this.recepientAcNo = recepientAcNo;
    }

    public String getAPIStatus() {
        return apiStatus;
    }

    public void setAPIStatus(String apiStatus) {
        this.apiStatus = apiStatus;
    }

    public String getLsttrndate() {
        return lsttrndate;
    }

    public void setLsttrndate(String lsttrndate) {
        this.lsttrndate = lsttrndate;
    }
}
