/*
 * Input to saveIntentToPay, which passes it straight to the payment context. It names the card by
 * brand and reference ID, along with the order, the system, an optional default-card choice and a
 * transaction reference ID.
 */
package com.pelveno.OnlinePayments.models;

public class IntentToPayRequest {

    /**
     * No field has an initializer or validation, so each one reads null until its setter runs.
     */
    private CardBrandType brandType;
    private String cardReferenceId;
    private String orderId;
    private String systemId;
    /**
     * A boxed Boolean, so an unset choice is null rather than false and must be null-checked
     * before unboxing.
     */
    private Boolean setAsDefaultFlag;
    private String transactionReferenceId;

    public CardBrandType getBrandType() {
        return brandType;
    }

    public void setBrandType(CardBrandType brandType) {
        this.brandType = brandType;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Boolean getSetAsDefaultFlag() {
        return setAsDefaultFlag;
    }

    public void setSetAsDefaultFlag(Boolean setAsDefaultFlag) {
        this.setAsDefaultFlag = setAsDefaultFlag;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getTransactionReferenceId() {
        return transactionReferenceId;
    }

    public void setTransactionReferenceId(String transactionReferenceId) {
        this.transactionReferenceId = transactionReferenceId;
    }
}
