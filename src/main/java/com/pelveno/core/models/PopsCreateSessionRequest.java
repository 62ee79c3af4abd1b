/*
 * Gathers what a session-creation call sends: channel, device type and metadata, order id, product
 * type, sdk version, session type, system id and a hash of the PIN the user entered. Every field
 * is a String except the DeviceMetaData object, and each starts null.
 */
package com.pelveno.core.models;

public class PopsCreateSessionRequest {

    public String getChannel() {
        return Channel;
    }

    public DeviceMetaData getDeviceMetaData() {
        return DeviceMetaData;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getProductType() {
        return ProductType;
    }

    public String getSdkVersion() {
        return SdkVersion;
    }

    public String getSessionType() {
        return SessionType;
    }

    public String getSystemId() {
        return SystemId;
    }

    /**
     * Stores and returns the hash string exactly as the caller gives it, because this class does
     * no hashing of its own.
     */
    public String getUserEnteredPinHash() {
        return UserEnteredPinHash;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setDeviceMetaData(DeviceMetaData deviceMetaData) {
        DeviceMetaData = deviceMetaData;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public void setSdkVersion(String sdkVersion) {
        SdkVersion = sdkVersion;
    }

    public void setSessionType(String sessionType) {
        SessionType = sessionType;
    }

    public void setSystemId(String systemId) {
        SystemId = systemId;
    }

    public void setUserEnteredPinHash(String userEnteredPinHash) {
        UserEnteredPinHash = userEnteredPinHash;
    }

    /**
     * These fields are declared after the accessors, and Java does not care about the order. The
     * getters above read these same fields.
     */
    private String Channel;
    private DeviceMetaData DeviceMetaData;
    private String DeviceType;
    private String OrderId;
    private String ProductType;
    private String SdkVersion;
    private String SessionType;
    private String SystemId;
    private String UserEnteredPinHash;


}
