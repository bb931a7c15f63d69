package com.norvalia.BeansLib;

/**
 * One row of the AEPS settlement report.
 */
public class AePSSettlementReportGeSe {

    private String trnId;
    private String trnDate;
    private String trnsAmount;
    private String statusCode;
    private String statusText;
    private String bankName;
    private String trnType;
    private String accountNo;
    private String remarks;
    private String actionDate;
    private String actionRem;
    private String discPer;
    private String discRs;
    private String utr;

    public String getTrnId() {
        return trnId;
    }

    public void setTrnId(String trnId) {
        this.trnId = trnId;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public void setTrnDate(String trnDate) {
        this.trnDate = trnDate;
    }

    public String getTrnsAmount() {
        return trnsAmount;
    }

    public void setTrnsAmount(String trnsAmount) {
        this.trnsAmount = trnsAmount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankname(String bankName) {
        this.bankName = bankName;
    }

    public String getTrnType() {
        return trnType;
    }

    public void setTrnType(String trnType) {
        this.trnType = trnType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getActionRem() {
        return actionRem;
    }

    public void setActionRem(String actionRem) {
        this.actionRem = actionRem;
    }

    public String getdiscPer() {
        return discPer;
    }

    public void setDiscPer(String discPer) {
        this.discPer = discPer;
    }

    public String getDiscRs() {
        return discRs;
    }

    public void setDiscRs(String discRs) {
        this.discRs = discRs;
    }

    public String getutr() {
        return utr;
    }

    public void setutr(String utr) {
        this.utr = utr;
    }
}
