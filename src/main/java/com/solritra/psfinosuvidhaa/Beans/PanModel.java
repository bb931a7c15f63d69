package com.solritra.psfinosuvidhaa.Beans;

/**
 * PAN details of an account applicant: number, name and date of birth as on the card, and the
 * path of a PAN image (the form sends "").
 */
public class PanModel {

    private final String panNumber;
    private final String panName;
    private final String panDob;
    private final String panImagePath;

    public PanModel(String panNumber, String panName, String panDob, String panImagePath) {
        this.panNumber = panNumber;
        this.panName = panName;
        this.panDob = panDob;
        this.panImagePath = panImagePath;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getPanName() {
        return panName;
    }

    public String getPanDob() {
        return panDob;
    }

    public String getPanImagePath() {
        return panImagePath;
    }
}
