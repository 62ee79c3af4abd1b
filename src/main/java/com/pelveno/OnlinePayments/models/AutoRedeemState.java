/*
 * Pairs a card's one-time token with whether that card is auto-redeemable.
 */
package com.pelveno.OnlinePayments.models;

/**
 * Model class for automatic redemption information for a card
 */
public class AutoRedeemState {
    /**
     * A primitive boolean, so an unset state reads false. The setter is setAutoRedeemable while
     * the getter is getIsAutoRedeemable.
     */
    private boolean IsAutoRedeemable;
    private String OneTimeToken;

    public boolean getIsAutoRedeemable() {
        return IsAutoRedeemable;
    }

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public void setAutoRedeemable(boolean isAutoRedeemable) {
        IsAutoRedeemable = isAutoRedeemable;
    }

    public void setOneTimeToken(String oneTimeToken) {
        OneTimeToken = oneTimeToken;
    }
}
