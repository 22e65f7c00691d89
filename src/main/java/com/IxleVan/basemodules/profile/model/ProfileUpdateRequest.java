package com.IxleVan.basemodules.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile update (v1 profile). The JSON names are the server's field titles that
 * ProfileResponse lists.
 */
public class ProfileUpdateRequest {

    @SerializedName("firstname")
    private String firstname;
    @SerializedName("surname")
    private String surname;
    @SerializedName("alternative_phone_number")
    private String alternativePhoneNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("street_number")
    private String streetNumber;
    @SerializedName("street_name")
    private String streetName;
    @SerializedName("suburb")
    private String suburb;
    @SerializedName("city")
    private String city;
    @SerializedName("province")
    private String province;
    @SerializedName("country")
    private String country;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("postal_code")
    private String postalCode;
    @SerializedName("id_number")
    private String idNumber;
    @SerializedName("passport_expiry")
    private String passportExpiry;
    @SerializedName("identification")
    private Integer identification;

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setAlternativePhoneNumber(String alternativePhoneNumber) {
        this.alternativePhoneNumber = alternativePhoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPassportExpiry(String passportExpiry) {
        this.passportExpiry = passportExpiry;
    }

    public void setIdentification(Integer identification) {
        this.identification = identification;
    }
}
