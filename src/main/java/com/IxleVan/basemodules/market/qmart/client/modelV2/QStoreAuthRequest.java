package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the QStore token exchange (qstore/qstoreauth): the agent's id and access token.
 */
public class QStoreAuthRequest {

    @SerializedName("qagent_id")
    private String qagentId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("channel")
    private String channel;
    @SerializedName("location")
    private String location;

    public void setQagentId(String qagentId) {
        this.qagentId = qagentId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
