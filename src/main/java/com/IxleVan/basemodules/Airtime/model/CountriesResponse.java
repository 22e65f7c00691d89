package com.IxleVan.basemodules.Airtime.model;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Countries payload. Changed entries go in data, removed entries in deleted.
 */
public class CountriesResponse {
    @SerializedName("data")
    private List<Country> data = null;
    /**
     * Deleted entries are kept as plain strings, not as CountriesresponseDeleted objects.
     */
    @SerializedName("deleted")
    private List<String> deleted = null;

    /**
     * Returns the object equality comparison result.
     *
     * @return the equals comparison result value (true - equal, false - not equal)
     **/
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountriesResponse countriesResponse = (CountriesResponse) o;
        // equals and hashCode both use data and deleted, and both handle nulls, so equal objects
        // always hash alike.
        return Objects.equals(this.data, countriesResponse.data) &&
                Objects.equals(this.deleted, countriesResponse.deleted);
    }

    public List<Country> getData() {
        return data;
    }

    public void setData(List<Country> data) {
        this.data = data;
    }

    public List<String> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<String> deleted) {
        this.deleted = deleted;
    }

    /**
     * Return a current {@link CountriesResponse} instance
     * transferred to string.
     *
     * @return The converted {@link CountriesResponse} to string instance
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class CountriesResponse {\n");
        sb.append("  data: ").append(data).append("\n");
        sb.append("  deleted: ").append(deleted).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Resolves a {@link CountriesResponse} instance object hash code.
     *
     * @return An appropriate {@link CountriesResponse} instance object hash code
     */
    @Override
    public int hashCode() {
        // With both lists null the result is (17 * 31 + 0) * 31 + 0 = 16337.
        int result = 17;
        result = 31 * result + (data == null ? 0 : data.hashCode());
        result = 31 * result + (deleted == null ? 0 : deleted.hashCode());
        return result;
    }
}
