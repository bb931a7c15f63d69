package com.norvalia.BeansLib;

/**
 * One operator (service) of the recharge and bill-payment lists.
 */
public class OperatorListGeSe {

    private String serviceId;
    private String serviceName;
    private String smsCode;
    private String servicemode;
    private int ubFlag;
    private String oprID;
    private String oprcuscarno;
    private String plansLink;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSMSCode() {
        return smsCode;
    }

    public void setSMSCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getServicemode() {
        return servicemode;
    }

    public void setServicemode(String servicemode) {
        this.servicemode = servicemode;
    }

    public int getUBFlag() {
        return ubFlag;
    }

    public void setUBFlag(int ubFlag) {
        this.ubFlag = ubFlag;
    }

    public String getOprID() {
        return oprID;
    }

    public void setOprID(String oprID) {
        this.oprID = oprID;
    }

    public String getOprcuscarno() {
        return oprcuscarno;
    }

    public void setOprcuscarno(String oprcuscarno) {
        this.oprcuscarno = oprcuscarno;
    }

    public String getPlansLink() {
        return plansLink;
    }

    public void setPlansLink(String plansLink) {
        this.plansLink = plansLink;
    }
}
