package com.solritra.psfinosuvidhaa.Beans;

/**
 * Details of an applicant who has applied for a PAN but has none yet (form 60): agricultural
 * and other income, the application date and its acknowledgement number.
 */
public class PanAppliedModel {

    private final String agriculturalIncome;
    private final String nonAgriculturalIncome;
    private final String appliedDate;
    private final String acknowledgementNo;

    public PanAppliedModel(String agriculturalIncome, String nonAgriculturalIncome, String appliedDate, String acknowledgementNo) {
        this.agriculturalIncome = agriculturalIncome;
        this.nonAgriculturalIncome = nonAgriculturalIncome;
        this.appliedDate = appliedDate;
        this.acknowledgementNo = acknowledgementNo;
    }

    public String getAgriculturalIncome() {
        return agriculturalIncome;
    }

    public String getNonAgriculturalIncome() {
        return nonAgriculturalIncome;
    }

    public String getAppliedDate() {
        return appliedDate;
    }

    public String getAcknowledgementNo() {
        return acknowledgementNo;
    }
}
