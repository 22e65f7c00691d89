package com.IxleVan.basemodules.qassist.models;

import com.google.gson.annotations.SerializedName;

/**
 * Terms and conditions as an HTML string under the "html_view" key.
 */
public class QAssistTCs {

  @SerializedName("html_view")
  private String htmlView = null;


  /**
   * @return htmlView
   */
  public String getHtmlView() {
    return htmlView;
  }

  /**
   * @param htmlView
   */
  public void setHtmlView(String htmlView) {
    this.htmlView = htmlView;
  }


  /**
   * Get the string presentation of the object
   * @return String presentation of the object
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class QAssistTCs {\n");

    sb.append("  htmlView: ").append(htmlView).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
