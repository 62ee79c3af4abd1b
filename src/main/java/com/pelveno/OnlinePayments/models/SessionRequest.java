/*
 * Input to createSession and displayManageCards, holding a PIN hash, a product type and a system
 * ID.
 */
package com.pelveno.OnlinePayments.models;

public class SessionRequest {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * going through the setters.
     */
    String inputtedPinHash;
    String productType;
    String systemId;

    public String getInputtedPinHash() {
        return inputtedPinHash;
    }

    public String getProductType() {
        return productType;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setInputtedPinHash(String inputtedPinHash) {
        this.inputtedPinHash = inputtedPinHash;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
