package com.IxleVan.basemodules.Airtime.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the country code of one removed country.
 */
public class CountriesresponseDeleted {
    @SerializedName("countryCode")
    private String countryCode = null;

    /**
     * Returns the object equality comparison result.
     *
     * @return the equals comparison result value (true - equal, false - not equal)
     **/
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountriesresponseDeleted countriesresponseDeleted = (CountriesresponseDeleted) o;
        // Equality depends only on countryCode; two instances with null codes are equal.
        return Objects.equals(this.countryCode, countriesresponseDeleted.countryCode);

    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Return a current {@link CountriesresponseDeleted} instance
     * transferred to string.
     *
     * @return The converted {@link CountriesresponseDeleted} to string instance
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CountriesresponseDeleted {\n");
        sb.append("  countryCode: ").append(countryCode).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Resolves a {@link CountriesresponseDeleted} instance object hash code.
     *
     * @return An appropriate {@link CountriesresponseDeleted} instance object hash code
     */
    @Override
    public int hashCode() {
        // A null code hashes to 17 * 31 + 0 = 527, matching the null handling in equals.
        int result = 17;
        result = 31 * result + (countryCode == null ? 0 : countryCode.hashCode());
        return result;
    }
}
