/*
 * Holds the profile-completeness reply, mapped from JSON by Gson @SerializedName keys: a
 * completion flag, a FICA flag and a list of per-field validation entries, each null until set.
 */
package com.IxleVan.basemodules.profile.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Dto Object of the Profile details and update api
 *
 */

public class ProfileResponse {
  @SerializedName("is_complete")
  private Boolean isComplete = null;

  @SerializedName("fields")
  private List<FieldValidation> fields = null;

  @SerializedName("is_fica_compliant")
  private Boolean isFicaCompliant = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ProfileResponse profileResponse = (ProfileResponse) o;
    // Equality is null-safe and uses only isComplete and fields; the list comparison relies on
    // FieldValidation.equals. isFicaCompliant is not compared, so two replies that differ only
    // there are equal.
    return (isComplete == null ? profileResponse.isComplete == null : isComplete.equals(profileResponse.isComplete)) &&
        (fields == null ? profileResponse.fields == null : fields.equals(profileResponse.fields));
  }

  public List<FieldValidation> getFields() {
    return fields;
  }

  public Boolean getIsComplete() {
    return isComplete;
  }

  public Boolean getIsFicaCompliant() {
    return isFicaCompliant;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares. With both null, the result is
    // 31*(31*17+0)+0 = 16337.
    int hashCode = 17;
    hashCode = 31 * hashCode + (isComplete == null ? 0: isComplete.hashCode());
    hashCode = 31 * hashCode + (fields == null ? 0: fields.hashCode());

    return hashCode;
  }

  public void setFields(List<FieldValidation> fields) {
    this.fields = fields;
  }

  public void setIsComplete(Boolean isComplete) {
    this.isComplete = isComplete;
  }

  public void setIsFicaCompliant(Boolean isFicaCompliant) {
    this.isFicaCompliant = isFicaCompliant;
  }

  @Override
  public String toString() {

    // Prints isComplete and fields only; isFicaCompliant does not appear.
    return "class ProfileResponse {\n" + "  isComplete: " + this.isComplete + "\n" +
                                         "  fields: " + this.fields + "\n" +
                                         "}\n";
  }
}
