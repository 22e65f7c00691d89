/*
 * Error payload for the availability request, holding a header and a body string. Each defaults to
 * Base64-encoded HTML notice text, so consumers get the defaults as Base64 rather than HTML.
 * getError parses a JSON error body and falls back to a default instance on null bytes or decoding
 * failure, and getNoNetworkError returns a default instance.
 */
package com.IxleVan.basemodules.qassist.models;

import logging.AppLogger;

import android.util.Base64;

import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;

public class QAssistErrorResponse {
    /**
     * Encoded with the platform default charset for getBytes and with Base64.DEFAULT, which wraps
     * output into lines, so the stored string contains line breaks.
     */
    @SerializedName("header")
    private String header = Base64.encodeToString(("<div align='center' style='font-family: Roboto;" +
            "font-style: normal;" +
            "font-weight: 500;" +
            "line-height: 25px;" +
            "font-size: 18px;" +
            "text-align: center;" +
            "color: #353535;'><b>There was a problem getting your QAssist information</b></div><br />" +
            "<div style='font-family: Roboto;" +
            "font-style: normal;" +
            "font-weight: normal;" +
            "line-height: normal;" +
            "font-size: 16px;" +
            "text-align: center;'>Please make sure have have an active mobile data or Wi-Fi connection. For " +
            "assistance, please call the Northwind call center at 010 555 0100</div>").getBytes(), Base64.DEFAULT);

    /**
     * Encoded the same way as header. Its text describes the QAssist feature rather than the
     * failure.
     */
    @SerializedName("body")
    private String body = Base64.encodeToString(("<div style='font-family: Roboto;" +
            "font-style: normal;" +
            "font-weight: normal;" +
            "line-height: 21px;" +
            "font-size: 16px;" +
            "'>With QAssist, you can use Contoso even if you don't have any funds in your QWallet.<br />" +
            "If you run out of funds in your QWallet, you will be able to use QAssist funds to buy airtime, " +
            "electricity, order products from the QMarket and use QPay.</div>").getBytes(), Base64.DEFAULT);

    /**
     * Returns a fresh default instance if the bytes are null or if UTF-8 decoding or JSON parsing
     * throws. The parsed object replaces that instance only after deserialization completes.
     */
    public static QAssistErrorResponse getError(byte[] errorBytes) {
        QAssistErrorResponse error = new QAssistErrorResponse();
        if (errorBytes != null) {
            try {
                error = (QAssistErrorResponse) JsonUtil.deserializeToObject(new String(errorBytes, "UTF-8"), QAssistErrorResponse.class);
            } catch (UnsupportedEncodingException e) {
                AppLogger.d("QAssistError", "" + e);
                return error;
            }catch (JsonSyntaxException e){
                AppLogger.d("QAssistError", "" + e);
                return error;
            }
        }
        return error;
    }

    /**
     * Each call builds a new instance with both default texts, so a caller that changes it does
     * not affect others.
     */
    public static QAssistErrorResponse getNoNetworkError() {

        return new QAssistErrorResponse();
    }

    public String getBody() {
        return body;
    }

    public String getHeader() {
        return header;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
