/*
 * Holds the FCM token sent for registration. Gson writes the field under the key fcmtoken, and
 * equals, hashCode and toString all depend only on that token.
 */
package com.IxleVan.basemodules.fcm.models;

import com.google.gson.annotations.SerializedName;

public class FCMRequest {
    @SerializedName("fcmtoken")
    private String fcmtoken = null;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            FCMRequest request = (FCMRequest) obj;
            String token = this.fcmtoken;
            String otherToken = request.fcmtoken;
            return token == null ? otherToken == null : token.equals(otherToken);
        }
        return false;
    }

    public String getFcmtoken() {
        return this.fcmtoken;
    }

    @Override
    public int hashCode() {
        String token = this.fcmtoken;
        // 527 is 17 * 31. A null token gives 527, and any other token gives 527 plus its hashCode,
        // which matches equals treating two null tokens as equal.
        return 527 + (token == null ? 0 : token.hashCode());
    }

    public void setFcmtoken(String fcmtoken) {
        this.fcmtoken = fcmtoken;
    }

    @Override
    public String toString() {
        return "class FCMRequest {\n  fcmtoken: " + this.fcmtoken + "\n}\n";
    }
}
