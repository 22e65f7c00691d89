/*
 * Builds user-facing error objects: it either decodes a server error body from JSON or hands out
 * fixed fallback errors for the generic and no-network cases. getError starts from a server-issue
 * fallback and replaces it only when the body is present and parses. equals and hashCode compare
 * code and message.
 */
package com.IxleVan.basemodules.market.qmart.client.modelV2;

import logging.AppLogger;

import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Error {
	/**
	 * These defaults remain only on an Error built with new and then left alone; the factory
	 * methods below override both fields.
	 */
	@SerializedName("errorCode") private Integer errorCode = 0;
	@SerializedName("errorMessage") private String errorMessage = "We've encountered an unknown error. Please try again";

	/**
	 * A null body returns the -1 server-issue fallback unchanged. Otherwise the body is read as
	 * UTF-8 and parsed. An encoding or JSON syntax failure is logged at debug level and the
	 * fallback is returned, while any other exception from the parse reaches the caller.
	 */
	public static Error getError(byte[] errorResponse) {
		Error error = new Error();
		error.setErrorCode(-1);
		error.setErrorMessage("We have encountered a server issue.  Please try again in a few moments");
		if (errorResponse != null) {
			try {
				error = (Error) JsonUtil.deserializeToObject(new String(errorResponse, "UTF-8"), Error.class);
			} catch (UnsupportedEncodingException e) {
				AppLogger.d("Error", "" + e);
			} catch (JsonSyntaxException e) {
				AppLogger.d("Error", "" + e);
			}
		}
		return error;
	}
	public static Error getGenericError() {
		Error error = new Error();
		// -2 marks the generic case, apart from the -1 that the server-issue and no-network errors
		// share, so those two cannot be told apart by code alone.
		error.setErrorCode(-2);
		error.setErrorMessage("We've encountered an unknown error. Please try again");
		return error;
	}
	public static Error getNoNetworkError() {
		Error error = new Error();
		error.setErrorCode(-1);
		error.setErrorMessage("We've encountered a network connectivity issue.  Please try again.");
		return error;
	}
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Error error = (Error) o;
    return Objects.equals(this.errorCode, error.errorCode) &&
        Objects.equals(this.errorMessage, error.errorMessage);
  }

  public Integer getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  @Override public int hashCode() {
    int result = 17;
    result = 31 * result + (errorCode == null ? 0 : errorCode.hashCode());
    result = 31 * result + (errorMessage == null ? 0 : errorMessage.hashCode());
    return result;
  }

  public void setErrorCode(Integer errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  @Override public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class Error {\n");
    sb.append("  errorCode: ").append(errorCode).append("\n");
    sb.append("  errorMessage: ").append(errorMessage).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
