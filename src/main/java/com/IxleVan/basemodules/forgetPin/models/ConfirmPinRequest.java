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
   * The wire key is "new_pin" in snake case while the other keys are camelCase, so renaming the
   * field leaves the key unchanged.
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
  
  public void setAppVersion(String paramString)
  {
    appVersion = paramString;
  }
  
  public void setChannel(String paramString)
  {
    channel = paramString;
  }
  
  public void setIdPassport(String paramString)
  {
    idPassport = paramString;
  }
  
  public void setImei(String paramString)
  {
    imei = paramString;
  }
  
  public void setImsi(String paramString)
  {
    imsi = paramString;
  }
  
  public void setMsisdn(String paramString)
  {
    msisdn = paramString;
  }
  
  public void setNewPin(String paramString)
  {
    newPin = paramString;
  }
  
  public void setOtp(String paramString)
  {
    otp = paramString;
  }
  
  /**
   * The text lists every field except channel.
   */
  public String toString()
  {
    return "class ConfirmPinRequest {\n  otp: " + otp + "\n" + "  new_pin: " + newPin + "\n" + "  msisdn: " + msisdn + "\n" + "  imei: " + imei + "\n" + "  imsi: " + imsi + "\n" + "  appVersion: " + appVersion + "\n" + "  idPassport: " + idPassport + "\n" + "}\n";
  }
}
