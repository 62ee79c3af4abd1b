/*
 * Holds a token id and value with a response code and an error. Gson converts it to and from JSON,
 * using the field names as keys.
 */
package com.pelveno.core.models;

import com.google.gson.Gson;

public class TvmKey {
    private Error Error;
    private int ResponseCode;
    private String TokenId;
    private String TokenValue;

    public static TvmKey fromJson(String json) {
        // Builds a new Gson on each call, and keys must match the field names exactly. For
        // example, "TokenId" fills getTid(), and missing keys leave fields null or 0. Malformed
        // JSON throws JsonSyntaxException.
        return new Gson().fromJson(json, TvmKey.class);
    }

    public Error getError() {
        return Error;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    /**
     * @return the tid
     */
    public String getTid() {
        return TokenId;
    }

    /**
     * @return the tv
     */
    public String getTv() {
        return TokenValue;
    }

    public void setError(Error error) {
        Error = error;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    /**
     * @param tid the tid to set
     */
    public void setTid(String tid) {
        TokenId = tid;
    }

    /**
     * @param tv the tv to set
     */
    public void setTv(String tv) {
        TokenValue = tv;
    }

    public String toJson() {
        // Gson leaves out null fields by default, so an unset token id does not appear in the
        // output.
        return new Gson().toJson(this);
    }
}
