/*
 * Holds gift-card details on top of what BankCards carries: a balance, the time of its last update
 * as text, and a digital flag. The fields are public, so code can also bypass the accessors.
 */
package com.pelveno.core.models;

public class GiftCards extends BankCards {

    public String BalanceLastUpdated;
    /**
     * Boxed types stay null until set, so unboxing getGiftCardBalance() or getIsDigital() into a
     * primitive then throws NullPointerException.
     */
    public Double GiftCardBalance;
    public Boolean IsDigital;
    public String getBalanceLastUpdated() {
        return BalanceLastUpdated;
    }

    public Double getGiftCardBalance() {
        return GiftCardBalance;
    }

    public Boolean getIsDigital() {
        return IsDigital;
    }

    public void setBalanceLastUpdated(String balanceLastUpdated) {
        BalanceLastUpdated = balanceLastUpdated;
    }

    public void setGiftCardBalance(Double giftCardBalance) {
        GiftCardBalance = giftCardBalance;
    }

    public void setIsDigital(Boolean isDigital) {
        IsDigital = isDigital;
    }
}
