/*
 * Moshi model for the dashboard features response: the icon list, several feature flags, and three
 * popup image fields that the repository copies into an ImagePopUpLinks. Before publishing the
 * object, the repository replaces the icon list with a sorted copy through setIcons. Two flags
 * carry no @Json annotation, unlike the other fields.
 */
package com.IxleVan.basemodules.dashboard.model;

import com.squareup.moshi.Json;

import java.util.List;

public class DashboardIconsResponse {
  /**
   * The repository replaces this with the position-sorted list when that list is not empty.
   */
  @Json(name = "icons")
  private List<DashboardFeatureResponse> icons = null;

  /**
   * The feature flags start as false, while the popup fields below start as null, so callers of
   * the popup getters must allow for null.
   */
  @Json(name = "xTendaHistoryFeatureEnabled")
  private Boolean isExtendaHistoryFeatureEnabled = false;

  @Json(name = "qWalletVoucherFeatureEnabled")
  private Boolean isQWalletVoucherFeatureEnabled = false;

  @Json(name = "spruitCommunitySignupEnabled")
  private Boolean isSpruitCommunitySignupEnabled = false;

  @Json(name = "popupImageEnabled")
  private Boolean popupImageEnabled = null;

  @Json(name = "popupImageUri")
  private String popupImageUri = null;

  @Json(name = "popupImageLink")
  private String popupImageLink = null;

  /**
   * Carries no annotation, like the next field, and neither is printed by toString.
   */
  private Boolean isQAssistFeatureEnabledForQWallet = false;

  private Boolean isQVoucherEnabledInQWallet = false;

  public Boolean getExtendaHistoryFeatureEnabled() {
    return isExtendaHistoryFeatureEnabled;
  }

  public List<DashboardFeatureResponse> getIcons() {
    return icons;
  }

  public Boolean getPopupImageEnabled() {
    return popupImageEnabled;
  }

  public String getPopupImageLink() {
    return popupImageLink;
  }

  public String getPopupImageUri() {
    return popupImageUri;
  }

  public Boolean getQAssistFeatureEnabledForQWallet() {
    return isQAssistFeatureEnabledForQWallet;
  }

  public Boolean getQVoucherEnabledInQWallet() {
    return isQVoucherEnabledInQWallet;
  }

  public Boolean getQWalletVoucherFeatureEnabled() {
    return isQWalletVoucherFeatureEnabled;
  }

  public Boolean getSpruitCommunitySignupEnabled() {
    return isSpruitCommunitySignupEnabled;
  }

  public void setExtendaHistoryFeatureEnabled(Boolean extendaHistoryFeatureEnabled) {
    isExtendaHistoryFeatureEnabled = extendaHistoryFeatureEnabled;
  }

  public void setIcons(List<DashboardFeatureResponse> icons) {
    this.icons = icons;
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

  public void setQAssistFeatureEnabledForQWallet(Boolean qAssistFeatureEnabledForQWallet) {
    isQAssistFeatureEnabledForQWallet = qAssistFeatureEnabledForQWallet;
  }

  /**
   * Writes isQVoucherEnabledInQWallet, the field that getQVoucherEnabledInQWallet reads.
   */
  public void setQVoucherEnabledInQPay(Boolean QVoucherEnabledInStore) {
    isQVoucherEnabledInQWallet = QVoucherEnabledInStore;
  }

  public void setQWalletVoucherFeatureEnabled(Boolean qWalletVoucherFeatureEnabled) {
    isQWalletVoucherFeatureEnabled = qWalletVoucherFeatureEnabled;
  }

  public void setSpruitCommunitySignupEnabled(Boolean spruitCommunitySignupEnabled) {
    isSpruitCommunitySignupEnabled = spruitCommunitySignupEnabled;
  }

  /**
   * Prints the icons through each entry's own toString, then the three annotated flags and the
   * popup enabled flag and URI. It leaves out popupImageLink and the two unannotated flags.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DashboardIconsResponse {\n");

    sb.append(" icons:").append(icons).append("\n");
    sb.append(" xTendaHistoryFeatureEnabled:").append(isExtendaHistoryFeatureEnabled).append("\n");
    sb.append(" qWalletVoucherFeatureEnabled:")
        .append(isQWalletVoucherFeatureEnabled)
        .append("\n");
    sb.append(" spruitCommunitySignupEnabled:")
        .append(isSpruitCommunitySignupEnabled)
        .append("\n");
    sb.append("  popupImageEnabled: ").append(popupImageEnabled).append("\n");
    sb.append("  popupImageUri: ").append(popupImageUri).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
