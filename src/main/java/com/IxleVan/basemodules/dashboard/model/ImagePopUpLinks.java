/*
 * Holds the popup image settings, meaning the enabled flag, image URI and link, which the
 * repository copies out of the dashboard response and posts on its own LiveData. All three fields
 * start as null, so readers must allow for null values.
 */
package com.IxleVan.basemodules.dashboard.model;

public class ImagePopUpLinks {

  private Boolean popupImageEnabled = null;

  private String popupImageUri = null;

  private String popupImageLink = null;

  public Boolean getPopupImageEnabled() {
    return popupImageEnabled;
  }

  public String getPopupImageLink() {
    return popupImageLink;
  }

  public String getPopupImageUri() {
    return popupImageUri;
  }

  public void setPopupImageEnabled(Boolean popupImageEnabled) {
    this.popupImageEnabled = popupImageEnabled;
  }

  public void setPopupImageLink(String popupImageLink) {
    this.popupImageLink = popupImageLink;
  }

  public void setPopupImageUri(String popupImageUri) {
    this.popupImageUri = popupImageUri;
  }

  /**
   * Prints all three fields under the label DashboardImagePopUpResponse.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DashboardImagePopUpResponse {\n");

    sb.append("  popupImageEnabled: ").append(popupImageEnabled).append("\n");
    sb.append("  popupImageUri: ").append(popupImageUri).append("\n");
    sb.append("  popupImageLink: ").append(popupImageLink).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
