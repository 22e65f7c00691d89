/*
 * Holds the result of a login call: response code, access token, detail text and the time the
 * object was made. parseJson starts from the default values and overwrites them field by field
 * from the JSON. Input it cannot read therefore still comes back as an object holding defaults or
 * partly parsed values, never null.
 */
package com.IxleVan.basemodules.hp.models;

import errors.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class HPLoginResponse {

    private int code;
    private String accessToken, detail;
    private long timestamp;

    public HPLoginResponse() {

        // Defaults that stay in place when the input is null, empty, or fails before ResponseCode
        // is read.
        code = 5247;
        accessToken = "0";
        detail = "";

        timestamp = System.currentTimeMillis();
    }

    public static HPLoginResponse parseJson(String jsonString) {

        if (jsonString == null) {
            return new HPLoginResponse();
        }

        if (jsonString.length() == 0) {
            return new HPLoginResponse();
        }

        HPLoginResponse obj = new HPLoginResponse();
        try {
            JSONObject object = new JSONObject(jsonString);

            // A missing or non-integer ResponseCode throws here and leaves every default in place.
            obj.setCode(object.getInt("ResponseCode"));

            // Only code 200 reads AccessToken. Any other code keeps the token at "0".
            if (obj.getCode() == 200) {

                obj.setDetail(object.getString("ResponseDetail"));
                // If AccessToken is missing, the detail is already set but the token stays "0".
                obj.setAccessToken(object.getString("AccessToken"));

            } else {

                obj.setDetail(object.getString("ResponseDetail"));
            }

        } catch (JSONException e) {
            // The exception is logged and swallowed, so callers get whatever was set before the
            // failure.
            ErrorLogger.logException(e, new StringBuilder("JSONException "), "HPLoginResponse ");
        }

        return obj;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public HPLoginResponse(int code, String accessToken, String detail) {
        this.code = code;
        this.accessToken = accessToken;
        this.detail = detail;

        // The timestamp records when the object was made, not any time taken from the response.
        timestamp = System.currentTimeMillis();
    }
}
