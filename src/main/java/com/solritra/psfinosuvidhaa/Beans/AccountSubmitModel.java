package com.solritra.psfinosuvidhaa.Beans;

/**
 * Everything the account-opening form submits: the applicant's title, names, date of birth and
 * the codes picked from the master lists (occupation, marital status, education, income slab,
 * religion), gender, parents' names, both addresses, the nominee (when nominee is set), PAN details
 * (panRegistration) or the PAN application (panApplied), the two consents, and the OTP with the
 * STATERESP of the step that sent it. Unused parts are passed as models of empty strings, never
 * null.
 */
public class AccountSubmitModel {

    private final String salutation;
    private final String firstName;
    private final String middleName;
    private final String lastName;
    private final String dob;
    private final String occupation;
    private final String maritalStatus;
    private final String education;
    private final String income;
    private final String gender;
    private final String motherName;
    private final String fatherName;
    private final String religion;
    private final AddressModel communicationAddress;
    private final AddressModel permanentAddress;
    private final boolean nominee;
    private final NomineeModel nomineeDetails;
    private final boolean panRegistration;
    private final PanModel panDetails;
    private final PanAppliedModel panAppliedModel;
    private final boolean panApplied;
    private final boolean termsAccepted;
    private final boolean ekycConsent;
    private final String otp;
    private final String stateResp;

    public AccountSubmitModel(String salutation, String firstName, String middleName, String lastName, String dob, String occupation, String maritalStatus, String education, String income, String gender, String motherName, String fatherName, String religion, AddressModel communicationAddress, AddressModel permanentAddress, boolean nominee, NomineeModel nomineeDetails, boolean panRegistration, PanModel panDetails, PanAppliedModel panAppliedModel, boolean panApplied, boolean termsAccepted, boolean ekycConsent, String otp, String stateResp) {
        this.salutation = salutation;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.dob = dob;
        this.occupation = occupation;
        this.maritalStatus = maritalStatus;
        this.education = education;
        this.income = income;
        this.gender = gender;
        this.motherName = motherName;
        this.fatherName = fatherName;
        this.religion = religion;
        this.communicationAddress = communicationAddress;
        this.permanentAddress = permanentAddress;
        this.nominee = nominee;
        this.nomineeDetails = nomineeDetails;
        this.panRegistration = panRegistration;
        this.panDetails = panDetails;
        this.panAppliedModel = panAppliedModel;
        this.panApplied = panApplied;
        this.termsAccepted = termsAccepted;
        this.ekycConsent = ekycConsent;
        this.otp = otp;
        this.stateResp = stateResp;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDob() {
        return dob;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getGender() {
        return gender;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getReligion() {
        return religion;
    }

    public AddressModel getCommunicationAddress() {
        return communicationAddress;
    }

    public AddressModel getPermanentAddress() {
        return permanentAddress;
    }

    public boolean isNominee() {
        return nominee;
    }

    public NomineeModel getNomineeDetails() {
        return nomineeDetails;
    }

    public boolean isPanRegistration() {
        return panRegistration;
    }

    public PanModel getPanDetails() {
        return panDetails;
    }

    public PanAppliedModel getPanAppliedModel() {
        return panAppliedModel;
    }

    public boolean isPanApplied() {
        return panApplied;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public boolean isEkycConsent() {
        return ekycConsent;
    }

    public String getOtp() {
        return otp;
    }

    public String getStateResp() {
        return stateResp;
    }
}
