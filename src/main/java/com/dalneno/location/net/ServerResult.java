/*
 * Holds the outcome of one server exchange: transport failure, result code and message from
 * headers, how the body was encoded, and the body text.
 */
package com.dalneno.location.net;

import java.io.Serializable;

public class ServerResult implements Serializable
{
  private boolean failed = false;
  /**
   * -1 means no valid ResultCode arrived, so a response without that header is never a success.
   */
  private int resultCode = -1;
  private String resultMessage;
  /**
   * 0 means a plain body; ResponseParser also handles 1, a body that may be gzipped.
   */
  private int bodyEncryptType = 0;

  private String responseJson;

  public boolean isSuccess()
  {
    return (!this.failed) && (this.resultCode == 0);
  }

  public void setFailed(boolean failed)
  {
    this.failed = failed;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public void setResultMessage(String resultMessage) {
    this.resultMessage = resultMessage;
  }

  public int getBodyEncryptType() {
    return this.bodyEncryptType;
  }

  public void setBodyEncryptType(int bodyEncryptType) {
    this.bodyEncryptType = bodyEncryptType;
  }

  public String getResponseJson() {
    return this.responseJson;
  }

  public void setResponseJson(String responseJson) {
    this.responseJson = responseJson;
  }

  /**
   * The failed flag and the body encryption type are left out of this text.
   */
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("resultCode=" + this.resultCode + ";").append("resultMessage=" + this.resultMessage + ";");

    sb.append("responseJson=" + this.responseJson + ";");
    return sb.toString();
  }
}
