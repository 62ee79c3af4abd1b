/*
 * Groups arrays of BankCards and GiftCards objects, the form PopsSaveTenderResponse returns. The
 * fields are public and also reachable through the accessors.
 */
package com.pelveno.core.models;

public class PopsIntents {


    public BankCards[] getBankCards() {
        return BankCards;
    }

    public GiftCards[] getGiftCards() {
        return GiftCards;
    }

    public void setBankCards(BankCards[] bankCards) {
        BankCards = bankCards;
    }

    public void setGiftCards(GiftCards[] giftCards) {
        GiftCards = giftCards;
    }

    public BankCards[] BankCards;
    public GiftCards[] GiftCards;

}
