package com.solritra.psfinosuvidhaa.Beans;

/**
 * Guardian of a minor nominee: name, date of birth, address and relation code.
 */
public class GuardianModel {

    private final String guardianName;
    private final String guardianDob;
    private final String guardianAddress;
    private final String guardianRelation;

    public GuardianModel(String guardianName, String guardianDob, String guardianAddress, String guardianRelation) {
        this.guardianName = guardianName;
        this.guardianDob = guardianDob;
        this.guardianAddress = guardianAddress;
        this.guardianRelation = guardianRelation;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianDob() {
        return guardianDob;
    }

    public String getGuardianAddress() {
        return guardianAddress;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }
}
