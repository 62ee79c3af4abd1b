/*
 * Holds device, operating system, SDK component and host app details as one mutable record. A
 * caller fills it through the setters, and each getter returns the stored field unchanged. Nothing
 * is validated, parsed or derived here.
 */
package com.pelveno.core.models;

/**
 * Device and host app details sent with every create-session request.
 */
public class DeviceMetaData {
    /**
     * All String fields start as null until their setter is called.
     */
    private String DeviceId;
    private String DeviceModel;
    private String DeviceName;
    private String DeviceManufacturer;
    /**
     * A primitive boolean, so it reads false until set. An unset record cannot be told apart from
     * a device reported as not rooted.
     */
    private boolean DeviceRooted;
    private String OsSystemName;
    /**
     * Version fields are stored as opaque strings; nothing here compares or parses them.
     */
    private String OsVersion;
    private String SdkVersion;
    private String InMobileVersion;
    private String SecureDataVersion;
    /**
     * The three merchant fields describe the host app, not the device.
     */
    private String MerchantAppId;
    private String MerchantAppName;
    private String MerchantAppVersion;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String value) {
        DeviceId = value;
    }

    public String getDeviceModel() {
        return DeviceModel;
    }

    public void setDeviceModel(String value) {
        DeviceModel = value;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String value) {
        DeviceName = value;
    }

    public String getDeviceManufacturer() {
        return DeviceManufacturer;
    }

    public void setDeviceManufacturer(String value) {
        DeviceManufacturer = value;
    }

    /**
     * Returns the primitive value, never null, unlike the String getters.
     */
    public boolean getDeviceRooted() {
        return DeviceRooted;
    }

    public void setDeviceRooted(boolean value) {
        DeviceRooted = value;
    }

    public String getOsSystemName() {
        return OsSystemName;
    }

    public void setOsSystemName(String value) {
        OsSystemName = value;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String value) {
        OsVersion = value;
    }

    public String getSdkVersion() {
        return SdkVersion;
    }

    public void setSdkVersion(String value) {
        SdkVersion = value;
    }

    public String getInMobileVersion() {
        return InMobileVersion;
    }

    public void setInMobileVersion(String value) {
        InMobileVersion = value;
    }

    public String getSecureDataVersion() {
        return SecureDataVersion;
    }

    public void setSecureDataVersion(String value) {
        SecureDataVersion = value;
    }

    public String getMerchantAppId() {
        return MerchantAppId;
    }

    public void setMerchantAppId(String value) {
        MerchantAppId = value;
    }

    public String getMerchantAppName() {
        return MerchantAppName;
    }

    public void setMerchantAppName(String value) {
        MerchantAppName = value;
    }

    public String getMerchantAppVersion() {
        return MerchantAppVersion;
    }

    /**
     * Like every setter here, it accepts null and overwrites any earlier value.
     */
    public void setMerchantAppVersion(String value) {
        MerchantAppVersion = value;
    }
}
