/*
 * Moshi model for one dashboard feature entry, mapped from capitalized JSON keys such as Name and
 * Position; the sorter orders entries by position.
 */
package com.IxleVan.basemodules.dashboard.model;

import com.squareup.moshi.Json;

public class DashboardFeatureResponse
{

  /**
   * Carries no annotation and is left out of toString. It stays at 0 until setDashboardPosition is
   * called.
   */
  private int dashboardPosition = 0;

  @Json(name = "Name")
  private String name = null;

  /**
   * position value of feature used for sorting
   */
  @Json(name = "Position")
  private Integer position = null;

  @Json(name = "FeatureName")
  private String featureName = null;

  /**
   * Starts as false rather than null, unlike the other annotated fields.
   */
  @Json(name = "Enabled")
  private Boolean isEnabled = false;

  public int getDashboardPosition() {
    return dashboardPosition;
  }

  public String getFeatureName()
  {
    return featureName;
  }

  public Boolean getIsEnabled()
  {
    return isEnabled;
  }

  public String getName()
  {
    return name;
  }

  /**
   * Returns the boxed value, which is null until it is set or parsed.
   */
  public Integer getPosition()
  {
    return position;
  }

  public void setDashboardPosition(int dashboardPosition) {
    this.dashboardPosition = dashboardPosition;
  }

  public void setFeatureName(String featureName)
  {
    this.featureName = featureName;
  }

  public void setIsEnabled(Boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setPosition(Integer position)
  {
    this.position = position;
  }

  /**
   * Prints the four annotated fields and leaves out dashboardPosition.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DashboardFeatureResponse {\n");

    sb.append("  name: ").append(name).append("\n");
    sb.append("  position: ").append(position).append("\n");
    sb.append("  featureName: ").append(featureName).append("\n");
    sb.append("  enabled: ").append(isEnabled).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
