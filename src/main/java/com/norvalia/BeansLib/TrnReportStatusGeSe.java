package com.norvalia.BeansLib;

/**
 * One transaction of the transaction report and the transaction-status look-up.
 */
public class TrnReportStatusGeSe {

    private String trnNo;
    private String trnDate;
    private String customerMob;
    private String amount;
    private String statusText;
    private String statusMsg;
    private String service;
    private String serviceId;
    private String serviceType;
    private String oprid;
    private String opri;
    private String rtDiscountR;
    private String rtDiscountP;
    private String firmname;
    private String membercod;

    public String getTrnNo() {
        return trnNo;
    }

    public void setTrnNo(String trnNo) {
        this.trnNo = trnNo;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public void setTrnDate(String trnDate) {
        this.trnDate = trnDate;
    }

    public String getCustomerMob() {
        return customerMob;
    }

    public void setCustomerMob(String customerMob) {
        this.customerMob = customerMob;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getOPRID() {
        return oprid;
    }

    public void setOPRID(String oprid) {
        this.oprid = oprid;
    }

    public String getOpri() {
        return opri;
    }

    public void setOpri(String opri) {
        this.opri = opri;
    }

    public String getRTDiscountR() {
        return rtDiscountR;
    }

    public void setRTDiscountR(String rtDiscountR) {
        this.rtDiscountR = rtDiscountR;
    }

    public String getRTDiscountP() {
        return rtDiscountP;
    }

    public void setRTDiscountP(String rtDiscountP) {
        this.rtDiscountP = rtDiscountP;
    }

    public String getFirmname() {
        return firmname;
    }

    public void setFirmname(String firmname) {
        this.firmname = firmname;
    }

    public String getMembercod() {
        return membercod;
    }

    public void setMembercod(String membercod) {
        this.membercod = membercod;
    }
}
