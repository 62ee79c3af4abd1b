/*
 * Holds the bank and gift card account arrays, a numeric code and an error object for a card
 * removal.
 */
package com.pelveno.core.models;

public class PopsRemoveCardResponse {
    private BankCardAccount[] BankCards;
    private GiftCardAccount[] GiftCards;
    private int ResponseCode;
    private Error ResponseError;

    public BankCardAccount[] getBankCards() {
        return BankCards;
    }

    public GiftCardAccount[] getGiftCards() {
        return GiftCards;
    }

    /**
     * ResponseCode is a primitive int and reads 0 when never set, while the arrays and the error
     * read null.
     */
    public int getResponseCode() {
        return ResponseCode;
    }

    public Error getResponseError() {
        return ResponseError;
    }

    public void setBankCards(BankCardAccount[] bankCards) {
        BankCards = bankCards;
    }

    public void setGiftCards(GiftCardAccount[] giftCards) {
        GiftCards = giftCards;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseError(Error responseError) {
        ResponseError = responseError;
    }

}
