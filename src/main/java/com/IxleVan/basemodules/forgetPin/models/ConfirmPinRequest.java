/*
 * A plain holder with a getter and setter for each field, filled in before the confirm call and
 * turned into JSON by Gson.
 */
package com.IxleVan.basemodules.forgetPin.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the confirm-new-PIN request. Each field is sent under the key in its SerializedName
 * annotation, and every field starts out null.
 */
public class ConfirmPinRequest
{
  @SerializedName("channel")
  private String channel = null;
  @SerializedName("msisdn")
  private String msisdn = null;
  @SerializedName("imei")
  private String imei = null;
  @SerializedName("imsi")
  private String imsi = null;
  @SerializedName("appVersion")
  private String appVersion = null;
  @SerializedName("otp")
  private String otp = null;
  /**
   * The JSON key new_pin differs from the Java field name newPin, so the annotation is what sets
   * the key.
   */
  @SerializedName("new_pin")
  private String newPin = null;
  @SerializedName("idPassport")
  private String idPassport = null;
  
  public String getAppVersion()
  {
    return appVersion;
  }
  
  public String getChannel()
  {
    return channel;
  }
  
  public String getIdPassport()
  {
    return idPassport;
  }
  
  public String getImei()
  {
    return imei;
  }
  
  public String getImsi()
  {
    return imsi;
  }
  
  public String getMsisdn()
  {
    return msisdn;
  }
  
  public String getNewPin()
  {
    return newPin;
  }
  
  public String getOtp()
  {
    return otp;
  }
  
  public void setAppVersion(String appVersion)
  {
    this.appVersion = appVersion;
  }
  
  public void setChannel(String channel)
  {
    this.channel = channel;
  }
  
  public void setIdPassport(String idPassport)
  {
    this.idPassport = idPassport;
  }
  
  public void setImei(String imei)
  {
    this.imei = imei;
  }
  
  public void setImsi(String imsi)
  {
    this.imsi = imsi;
  }
  
  public void setMsisdn(String msisdn)
  {
    this.msisdn = msisdn;
  }
  
  public void setNewPin(String newPin)
  {
    this.newPin = newPin;
  }
  
  public void setOtp(String otp)
  {
    this.otp = otp;
  }
  
  public String toString()
  {
    // Prints every field except channel, one per line, each value as it is and null when unset.
    return "class ConfirmPinRequest {\n  otp: " + otp + "\n" + "  new_pin: " + newPin + "\n" + "  msisdn: " + msisdn + "\n" + "  imei: " + imei + "\n" + "  imsi: " + imsi + "\n" + "  appVersion: " + appVersion + "\n" + "  idPassport: " + idPassport + "\n" + "}\n";
  }
}
