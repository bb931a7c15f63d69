package com.solritra.psfinosuvidhaa.Beans;

/**
 * Nominee of a new account: name, date of birth, address and relation code, whether the nominee
 * is a minor, and the guardian (empty strings when not a minor).
 */
public class NomineeModel {

    private final String nomineeName;
    private final String nomineeDob;
    private final String nomineeAddress;
    private final String relation;
    private final boolean minor;
    private final GuardianModel guardianDetails;

    public NomineeModel(String nomineeName, String nomineeDob, String nomineeAddress, String relation, boolean minor, GuardianModel guardianDetails) {
        this.nomineeName = nomineeName;
        this.nomineeDob = nomineeDob;
        this.nomineeAddress = nomineeAddress;
        this.relation = relation;
        this.minor = minor;
        this.guardianDetails = guardianDetails;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getNomineeDob() {
        return nomineeDob;
    }

    public String getNomineeAddress() {
        return nomineeAddress;
    }

    public String getRelation() {
        return relation;
    }

    public boolean isMinor() {
        return minor;
    }

    public GuardianModel getGuardianDetails() {
        return guardianDetails;
    }
}
