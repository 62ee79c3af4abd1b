/*
 * Holds one device id string for a TVM request. It is null until set.
 */
package com.pelveno.core.models;

public class TVMRequest
{

    private String DeviceId;

    public String getDeviceId ()
    {
        return DeviceId;
    }

    public void setDeviceId (String DeviceId)
    {
        this.DeviceId = DeviceId;
    }

}
