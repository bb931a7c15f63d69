package com.solritra.psfinosuvidhaa.Beans;

/**
 * One address of an account applicant: the address text, the state and district codes from the
 * master lists, and the pin code.
 */
public class AddressModel {

    private final String address;
    private final String state;
    private final String district;
    private final String pinCode;

    public AddressModel(String address, String state, String district, String pinCode) {
        this.address = address;
        this.state = state;
        this.district = district;
        this.pinCode = pinCode;
    }

    public String getAddress() {
        return address;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getPinCode() {
        return pinCode;
    }
}
