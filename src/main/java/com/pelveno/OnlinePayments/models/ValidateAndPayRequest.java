/*
 * Gathers what a validate-and-pay call sends: the card as MetaCardData, the order, system and
 * transaction reference IDs, and whether to make the card the default. Fields start null and the
 * accessors only store and return values, so any missing part must be caught by the code that
 * builds or sends the request. The default flag is a Boolean, so null, true and false are three
 * distinct states.
 */
package com.pelveno.OnlinePayments.models;

public class ValidateAndPayRequest {
    private MetaCardData cardData;
    private String orderId;
    private Boolean setAsDefaultFlag;
    private String systemId;
    private String transactionReferenceId;

    public MetaCardData getCardData() {
        return this.cardData;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public Boolean getSetAsDefaultFlag() {
        return this.setAsDefaultFlag;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public String getTransactionReferenceId() {
        return this.transactionReferenceId;
    }

    public void setCardData(MetaCardData cardData) {
        this.cardData = cardData;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSetAsDefaultFlag(Boolean setAsDefaultFlag) {
        this.setAsDefaultFlag = setAsDefaultFlag;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }
}
