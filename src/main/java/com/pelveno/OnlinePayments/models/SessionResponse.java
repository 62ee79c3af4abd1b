/*
 * Holds the settings a session reply carries on top of the SuccessResponse fields: card and
 * gift-card limits, feature switches, the session ID and its expiry, and the stored cards as
 * MetaCardData. Every field is set and read through plain accessors with no checks or conversion.
 * Amounts and the CVV prompt limit therefore stay as the strings they were set to, and any parsing
 * falls to the caller.
 */
package com.pelveno.OnlinePayments.models;

import java.util.Date;
import java.util.List;

public class SessionResponse extends SuccessResponse {
    private String cvvPromptLimit;
    private Boolean enableGiftCard;
    private Boolean enableGiftCardBarcodeScan;
    private Boolean enablePurchaseCardAdd;
    private String giftCardMaximumAmount;
    private String giftCardOrderMaximumAmount;
    /**
     * Primitive int, so it reads 0 rather than null when never set; callers cannot tell a missing
     * value from a limit of zero.
     */
    private int maxCardsAllowed;
    private String maxAmount;
    /**
     * The getter hands out this same list object, so changes a caller makes to it show up in the
     * response.
     */
    private List<MetaCardData> metaCardData;
    private String minAmount;
    private Date sessionExpiration;
    private String sessionID;
    /**
     * Wrapper Long, so it stays null until set; unboxing it into a long before a null check throws
     * NullPointerException.
     */
    private Long TimestepSeconds;
    private Boolean zipAutoPopulateFeatureEnabled;



    public String getCvvPromptLimit() {
        return cvvPromptLimit;
    }

    public Boolean getEnableGiftCard() {
        return enableGiftCard;
    }

    public Boolean getEnablePurchaseCardAdd() {
        return enablePurchaseCardAdd;
    }

    public String getGiftCardMaximumAmount() {
        return giftCardMaximumAmount;
    }

    public String getGiftCardOrderMaximumAmount() {
        return giftCardOrderMaximumAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public int getMaxCardsAllowed() {
        return maxCardsAllowed;
    }

    public List<MetaCardData> getMetaCardData() {
        return metaCardData;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public Date getSessionExpiration() {
        return sessionExpiration;
    }

    public String getSessionID() {
        return sessionID;
    }

    public Long getTimestepSeconds() {
        return TimestepSeconds;
    }

    public Boolean getZipAutoPopulateFeatureEnabled() {
        return zipAutoPopulateFeatureEnabled;
    }

    public void setCvvPromptLimit(String cvvPromptLimit) {
        this.cvvPromptLimit = cvvPromptLimit;
    }

    public void setEnableGiftCard(Boolean enableGiftCard) {
        this.enableGiftCard = enableGiftCard;
    }

    /**
     * Takes a primitive boolean that is boxed on assignment, so this setter can never store null;
     * the field is null only while it has not been set.
     */
    public void setEnablePurchaseCardAdd(boolean enablePurchaseCardAdd) {
        this.enablePurchaseCardAdd = enablePurchaseCardAdd;
    }

    public void setGiftCardMaximumAmount(String giftCardMaximumAmount) {
        this.giftCardMaximumAmount = giftCardMaximumAmount;
    }

    public void setGiftCardOrderMaximumAmount(String giftCardOrderMaximumAmount) {
        this.giftCardOrderMaximumAmount = giftCardOrderMaximumAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxCardsAllowed(int maxCardsAllowed) {
        this.maxCardsAllowed = maxCardsAllowed;
    }

    public void setMetaCardData(List<MetaCardData> metaCardData) {
        this.metaCardData = metaCardData;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setSessionExpiration(Date sessionExpiration) {
        this.sessionExpiration = sessionExpiration;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setTimestepSeconds(Long timestepSeconds) {
        TimestepSeconds = timestepSeconds;
    }

    public void setZipAutoPopulateFeatureEnabled(Boolean zipAutoPopulateFeatureEnabled) {
        this.zipAutoPopulateFeatureEnabled = zipAutoPopulateFeatureEnabled;
    }
}
