/*
 * Moshi-mapped sign-up body for a beneficiary. It carries identity, household counts, address,
 * education, work and banking details, each under the name in its @Json annotation. The class only
 * stores values: setters accept nulls, negative counts and inconsistent combinations without
 * checks. Unset strings stay null, while the int counts and boolean flags are primitives and so
 * always carry a value, 0 or false by default.
 */
package com.IxleVan.basemodules.donation.model;

import com.squareup.moshi.Json;

public class BeneficiarySignUpRequest {

    @Json(name = "firstName")
    private String firstName = null;

    @Json(name = "surname")
    private String surname = null;

    @Json(name = "nationality")
    private String nationality = null;

    @Json(name = "cellPhone")
    private String cellPhone = null;

    /**
     * Stored alongside both rsaId and passport; nothing here ties the idType value to which of
     * those two is filled, and both can be set at once.
     */
    @Json(name = "idType")
    private String idType = null;

    @Json(name = "rsaId")
    private String rsaId = null;

    @Json(name = "passport")
    private String passport = null;

    @Json(name = "gender")
    private String gender = null;

    /**
     * Held separately from the three breakdown counts and never computed from them. For example,
     * after setNumAdults(2) and setNumOlderChildren(1), familyCount still reads 0 until
     * setFamilyCount is called.
     */
    @Json(name = "familyCount")
    private int familyCount = 0;

    @Json(name = "numAdults")
    private int numAdults = 0;

    @Json(name = "numOlderChildren")
    private int numOlderChildren = 0;

    @Json(name = "numYoungerChildren")
    private int numYoungerChildren = 0;

    @Json(name = "streetNumber")
    private String streetNumber = null;

    @Json(name = "streetName")
    private String streetName = null;

    @Json(name = "province")
    private String province = null;

    @Json(name = "city")
    private String city = null;

    @Json(name = "suburb")
    private String suburb = null;

    @Json(name = "postalCode")
    private String postalCode = null;

    @Json(name = "educationLevel")
    private String educationLevel = null;

    /**
     * Java field degreeName maps to the JSON key degreeOrDiploma, so renaming the field leaves the
     * wire name unchanged; toString labels it degree.
     */
    @Json(name = "degreeOrDiploma")
    private String degreeName = null;

    @Json(name = "currentJob")
    private String currentJob = null;

    @Json(name = "previousJob")
    private String previousJob = null;

    /**
     * A primitive boolean, so a request that never set it is sent as false, the same as an
     * explicit no.
     */
    @Json(name = "hasBankAccount")
    private boolean hasBankAccount = false;

    /**
     * Independent of hasBankAccount; a bank name can be set while hasBankAccount is false, and the
     * reverse.
     */
    @Json(name = "bankName")
    private String bankName = null;

    @Json(name = "hasSmartPhone")
    private boolean hasSmartPhone = false;

    public String getBankName() {
        return bankName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCity() {
        return city;
    }

    public String getCurrentJob() {
        return currentJob;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public int getFamilyCount() {
        return familyCount;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdType() {
        return idType;
    }

    public String getNationality() {
        return nationality;
    }

    public int getNumAdults() {
        return numAdults;
    }

    public int getNumOlderChildren() {
        return numOlderChildren;
    }

    public int getNumYoungerChildren() {
        return numYoungerChildren;
    }

    public String getPassport() {
        return passport;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPreviousJob() {
        return previousJob;
    }

    public String getProvince() {
        return province;
    }

    public String getRsaId() {
        return rsaId;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getSurname() {
        return surname;
    }

    /**
     * Boolean getters use the is prefix on the field name, giving isHasBankAccount and
     * isHasSmartPhone.
     */
    public boolean isHasBankAccount() {
        return hasBankAccount;
    }

    public boolean isHasSmartPhone() {
        return hasSmartPhone;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrentJob(String currentJob) {
        this.currentJob = currentJob;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    /**
     * Accepts any int, including zero or negatives; no range is enforced here.
     */
    public void setFamilyCount(int count) {
        familyCount = count;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasBankAccount(boolean value) {
        hasBankAccount = value;
    }

    public void setHasSmartPhone(boolean value) {
        hasSmartPhone = value;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Like the other count setters, it changes only numAdults and leaves familyCount as it was.
     */
    public void setNumAdults(int count) {
        numAdults = count;
    }

    public void setNumOlderChildren(int count) {
        numOlderChildren = count;
    }

    public void setNumYoungerChildren(int count) {
        numYoungerChildren = count;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPreviousJob(String previousJob) {
        this.previousJob = previousJob;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRsaId(String rsaId) {
        this.rsaId = rsaId;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setSuburb(String suburb) {
        this.suburb = suburb;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Override
    public String toString() {
        // Builds one line listing the fields in declaration order. A null string still prints, for
        // example firstName='null'.
        StringBuilder sb = new StringBuilder("BeneficiarySignUpRequest {firstName='");
        sb.append(firstName).append('\'').append(", surname='");
        sb.append(surname).append('\'').append(", nationality='");
        sb.append(nationality).append('\'').append(", cellPhone=");
        // cellPhone and bankName are appended without surrounding quotes, unlike most other string
        // fields.
        sb.append(cellPhone).append(", idType='");
        sb.append(idType).append('\'').append(", rsaId='");
        sb.append(rsaId).append('\'').append(", passport='");
        sb.append(passport).append('\'').append(", gender='");
        sb.append(gender).append('\'').append(", familyCount=");
        // Ints and booleans are appended unquoted, for example familyCount=4,
        // hasBankAccount=false.
        sb.append(familyCount);
        sb.append(", numAdults=");
        sb.append(numAdults);
        sb.append(", numOlderChildren=").append(numOlderChildren).append(", numYoungerChildren=");
        sb.append(numYoungerChildren);
        sb.append(", streetNumber='");
        sb.append(streetNumber).append('\'').append(", streetName='");
        sb.append(streetName).append('\'').append(", province='");
        sb.append(province).append('\'').append(", city='");
        sb.append(city).append('\'').append(", suburb='");
        sb.append(suburb).append('\'').append(", postalCode='");
        sb.append(postalCode).append('\'').append(", educationLevel='");
        sb.append(educationLevel).append('\'').append(", degree ='");
        sb.append(degreeName).append('\'').append(", currentJob='");
        sb.append(currentJob).append('\'').append(", previousJob='");
        sb.append(previousJob).append('\'').append(", hasBankAccount=");
        sb.append(hasBankAccount);
        sb.append(", bankName=");
        sb.append(bankName);
        sb.append(", hasSmartPhone=");
        sb.append(hasSmartPhone);
        sb.append('}');
        return sb.toString();
    }
}
