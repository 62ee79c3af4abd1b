/*
 * Holds configuration values keyed by name, together with an error and a numeric code.
 */
package com.pelveno.core.models;

import java.util.HashMap;

public class PopsGetConfigResponse {

    private HashMap<String, Object> Configurations;
    private Error Error;
    private int ResponseCode;

    public HashMap<String, Object> getConfigurations() {
        return Configurations;
    }

    /**
     * The accessors use the names ResponseError and ResponseStatus but read and write the fields
     * Error and ResponseCode.
     */
    public Error getResponseError() {
        return Error;
    }

    public int getResponseStatus() {
        return ResponseCode;
    }

    public void setConfigurations(HashMap<String, Object> configurations) {
        Configurations = configurations;
    }

    public void setResponseError(Error responseError) {
        Error = responseError;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseCode = responseStatus;
    }
}
