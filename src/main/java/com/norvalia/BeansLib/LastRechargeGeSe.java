package com.norvalia.BeansLib;

/**
 * One transaction of the last-recharge list.
 */
public class LastRechargeGeSe {

    private String trnNo;
    private String serviceName;
    private String customerno;
    private String amount;
    private String status;
    private String lTrnDate;
    private String operatorId;
    private String serviceId;
    private String serviceType;
    private String imageOpr;
    private String rtDiscountR;
    private String rtDiscountP;

    public String getTrnNo() {
        return trnNo;
    }

    public void setTrnNo(String trnNo) {
        this.trnNo = trnNo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCustomerno() {
        return customerno;
    }

    public void setCustomerno(String customerno) {
        this.customerno = customerno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLTrnDate() {
        return lTrnDate;
    }

    public void setLTrnDate(String lTrnDate) {
        this.lTrnDate = lTrnDate;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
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

    public String getImageOpr() {
        return imageOpr;
    }

    public void setImageOpr(String imageOpr) {
        this.imageOpr = imageOpr;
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
}
