/*
 * Adds gift-card data to CardBase: the balance and when it was updated, auto-redeem and digital
 * flags, and a PIN seed with its ID and UTC expiry. All values start null and are stored as given;
 * timestamps stay strings.
 */
package com.pelveno.core.models;

import java.io.Serializable;

public class GiftCardAccount extends CardBase implements Serializable {
    /**
     * A Double that stays null until a balance is set, so unboxing it without a check throws
     * NullPointerException.
     */
    private Double Balance;
    private String BalanceUpdatedTimestamp;
    private Boolean IsAutoRedeemable;
    private Boolean IsDigital;
    private String PinSeed;
    private String PinSeedExpirationDateUtc;
    private String SeedId;


    public Double getBalance() {
      return Balance;
    }

    public String getBalanceUpdatedTimestamp() {
        return BalanceUpdatedTimestamp;
    }

    /**
     * Reads and writes the IsAutoRedeemable field despite the different accessor name.
     */
    public Boolean getIsAutoredeemableFlag() {
        return IsAutoRedeemable;
    }

    public Boolean getIsDigital() {
        return IsDigital;
    }

    public String getPinSeed() {
        return PinSeed;
    }

    public String getPinSeedExpirationDateUtc() {
        return PinSeedExpirationDateUtc;
    }

    public String getSeedId() {
        return SeedId;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public void setBalanceUpdatedTimestamp(String balanceUpdatedTimestamp) {
        BalanceUpdatedTimestamp = balanceUpdatedTimestamp;
    }

    public void setIsAutoredeemableFlag(Boolean autoredeemableFlag) {
        IsAutoRedeemable = autoredeemableFlag;
    }

    public void setIsDigital(Boolean isDigital) {
        IsDigital = isDigital;
    }

    public void setPinSeed(String pinSeed) {
        PinSeed = pinSeed;
    }

    public void setPinSeedExpirationDateUtc(String pinSeedExpirationDateUtc) {
        PinSeedExpirationDateUtc = pinSeedExpirationDateUtc;
    }

    public void setSeedId(String seedId) {
        SeedId = seedId;
    }
}
