package com.mt.qualanex.common.request;

/**
 * Fields every request carries: the user's token and the API version.
 */
public class BaseRequest {
    /**
     * When no one is logged in, the chat screen puts Constants.VISITOR_TOKEN here instead of a
     * user token.
     */
    private String token;
    private String apiVersion;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
