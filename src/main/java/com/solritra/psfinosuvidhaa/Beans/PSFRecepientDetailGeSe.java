package com.solritra.psfinosuvidhaa.Beans;

import java.io.Serializable;

/**
 * One beneficiary of the current sender as the server lists it (RNO, RID, RNM, RMNO, RBNM,
 * RIFSC, RACNO and ASTATUS, where ASTATUS 0 means not yet verified). Serializable because the
 * add-recipient screen hands the refreshed list back in its result Intent.
 */
public class PSFRecepientDetailGeSe implements Serializable {

    private String recepientNo;
    private String recepientId;
    private String recepientName;
    private String recepientMob;
    private String recepientBank;
    private String recepientIFSC;
    private String recepientAcNo;
    private int apiStatus;

    public String getRecepientNo() {
        return recepientNo;
    }

    public void setRecepientNo(String recepientNo) {
        this.recepientNo = recepientNo;
    }

    public String getRecepientId() {
        return recepientId;
    }

    public void setRecepientId(String recepientId) {
        this.recepientId = recepientId;
    }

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

    public int getAPIStatus() {
        return apiStatus;
    }

    public void setAPIStatus(int apiStatus) {
        this.apiStatus = apiStatus;
    }
}
