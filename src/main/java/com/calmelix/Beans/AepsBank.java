package com.calmelix.Beans;

/**
 * One AEPS bank: its IIN (sent as the bank id) and its name.
 */
public class AepsBank {
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
