/*
 * Serializable view of one stored card, used by both the card list and intent to pay responses.
 * Instances start empty and are filled through setters by the rules processor and by
 * IntentToPayResponse. Flag fields are boxed Booleans initialised to false, so they read false
 * when never set, but most of their setters accept and store null.
 */
package com.pelveno.OnlinePayments.models;

import java.io.Serializable;

/**
 * Metadata for the stored card payment method entity that includes additional
 * properties used by the SDK and consuming applications.
 */
public class MetaCardData implements Serializable {
    private CardBrandType brand;
    /**
     * Drawable resource ID for the brand. It stays 0 when no image is assigned, as for every entry
     * built in IntentToPayResponse.
     */
    private int resId;
    private String cardDescription;
    private String cardReferenceId;
    private String lastFour;
    /**
     * Unboxing a flag getter, as in if (card.getIsDefault()), throws only when null was explicitly
     * stored; the false defaults protect fields that were never set.
     */
    private Boolean isDefault = false;
    private Boolean isExpired = false;
    private Boolean requiresValidation = false;
    private Boolean isLastAdded = false;
    private Boolean isFsa = false;
    private Boolean isDigital = false;
    private Boolean isGiftCard = false;
    private Boolean isAutoRedeemable = false;

    // Gift card properties
    private Double Balance;
    /**
     * Gift card fields have no default, so Balance and its timestamp are null for bank card
     * entries.
     */
    private String BalanceUpdateTimestamp;

    public MetaCardData() {

    }

    public Double getBalance() {
        return Balance;
    }

    public String getBalanceUpdateTimestamp() {
        return BalanceUpdateTimestamp;
    }

    public CardBrandType getBrand() {
        return brand;
    }

    /**
     * Reads resId; setCardBrandResId is the matching setter.
     */
    public int getCardBrandResId() {
        return resId;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public String getCardReferenceId() {
        return cardReferenceId;
    }

    public Boolean getFsa() {
        return isFsa;
    }

    public Boolean getIsAutoRedeemableFlag() {
        return isAutoRedeemable;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public Boolean getIsDigital() {
        return isDigital;
    }

    public Boolean getIsExpired() {
        return isExpired;
    }

    public Boolean getIsGiftCard() {
        return isGiftCard;
    }

    public Boolean getIsLastAdded() {
        return isLastAdded;
    }

    public String getLastFour() {
        return lastFour;
    }

    public Boolean getRequiresValidation() {
        return requiresValidation;
    }

    public void setBalance(Double balance) {
        this.Balance = balance;
    }

    public void setBalanceUpdateTimestamp(String balanceUpdateTimestamp) {
        this.BalanceUpdateTimestamp = balanceUpdateTimestamp;
    }

    public void setBrand(CardBrandType brand) {
        this.brand = brand;
    }

    public void setCardBrandResId(int resId) {
        this.resId = resId;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public void setCardReferenceId(String cardReferenceId) {
        this.cardReferenceId = cardReferenceId;
    }

    public void setFsa(Boolean fsa) {
        this.isFsa = fsa;
    }

    /**
     * Takes a primitive boolean, so unlike the other flags this one can never be set to null.
     */
    public void setIsAutoRedeemableFlag(boolean isAutoReedemable){
        this.isAutoRedeemable = isAutoReedemable;
    }

    public void setIsDefault(Boolean aDefault) {
        this.isDefault = aDefault;
    }

    public void setIsDigital(Boolean digital) {
        this.isDigital = digital;
    }

    public void setIsExpired(Boolean expired) {
        this.isExpired = expired;
    }

    public void setIsGiftCard(Boolean giftCard) {
        this.isGiftCard = giftCard;
    }

    public void setIsLastAdded(Boolean lastAdded) {
        this.isLastAdded = lastAdded;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    public void setRequiresValidation(Boolean requiresValidation) {
        this.requiresValidation = requiresValidation;
    }
}
