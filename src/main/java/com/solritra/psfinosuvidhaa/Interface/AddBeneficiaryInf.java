package com.solritra.psfinosuvidhaa.Interface;

/**
 * Receives the past beneficiary picked in the old-beneficiary list, so the add-recipient form can
 * be filled from it. The values are passed as stored, which may be null or empty.
 */
public interface AddBeneficiaryInf {

    void bankdetails(String bankName, String mobileNo, String accountNo, String name, String ifsc);
}
