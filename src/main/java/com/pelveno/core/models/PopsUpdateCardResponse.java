/*
 * Holds the card account arrays, an error object and a numeric code for a card update.
 */
package com.pelveno.core.models;

public class PopsUpdateCardResponse {
    private BankCardAccount[] BankCards;
    private Error Error;
    private GiftCardAccount[] GiftCards;
    private int ResponseCode;

    public BankCardAccount[] getBankCards() {
        return BankCards;
    }

    public Error getError() {
        return Error;
    }

    public GiftCardAccount[] getGiftCards() {
        return GiftCards;
    }

    /**
     * A primitive int, so it reads 0 when never set. The arrays and Error stay null until set.
     */
    public int getResponseCode() {
        return ResponseCode;
    }

    public void setBankCards(BankCardAccount[] bankCards) {
        BankCards = bankCards;
    }

    public void setError(Error error) {
        Error = error;
    }

    public void setGiftCards(GiftCardAccount[] giftCards) {
        GiftCards = giftCards;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }
}
