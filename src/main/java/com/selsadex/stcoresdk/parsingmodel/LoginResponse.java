package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @overview This class represent code to parse login response JSON from webserver into java object.
 */
public class LoginResponse implements Serializable {

  @SerializedName("resultCode")
  @Expose
  private String resultCode;
  @SerializedName("message")
  @Expose
  private String message;
  @SerializedName("userType")
  @Expose
  private String userType;
  /**
   * This is Integer, not int, so it stays null when the response has no status, and unboxing it
   * without a check throws.
   */
  @SerializedName("status")
  @Expose
  private Integer status;
  @SerializedName("aoVisitorId")
  @Expose
  private String aoVisitorId;

  /**
   * @return The resultCode
   */
  public String getResultCode() {
    return resultCode;
  }

  /**
   * @return The message
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return The userType
   */
  public String getUserType() {
    return userType;
  }

  /**
   * @return The status
   */
  public Integer getStatus() {
    return status;
  }

  public String getAoVisitorId() {
    return aoVisitorId;
  }

  /**
   * @param resultCode The resultCode
   */
  public void setResultCode(String resultCode) {
    this.resultCode = resultCode;
  }

  /**
   * @param message The message
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * @param userType The userType
   */
  public void setUserType(String userType) {
    this.userType = userType;
  }

  /**
   * @param status The status
   */
  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setAoVisitorId(String aoVisitorId) {
    this.aoVisitorId = aoVisitorId;
  }

}
