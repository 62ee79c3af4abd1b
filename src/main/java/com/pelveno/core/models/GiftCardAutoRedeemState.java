/*
 * Pairs a card's one-time token with whether it is auto-redeemable; the flag is a primitive
 * boolean, so it reads false until set.
 */
package com.pelveno.core.models;

public class GiftCardAutoRedeemState {
    private boolean IsAutoRedeemable;
    private String OneTimeToken;

    public boolean getIsAutoRedeemable() {
        return IsAutoRedeemable;
    }

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public void setAutoRedeemable(boolean autoRedeemable) {
        IsAutoRedeemable = autoRedeemable;
    }

    public void setOneTimeToken(String oneTimeToken) {
        OneTimeToken = oneTimeToken;
    }
}
