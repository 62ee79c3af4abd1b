/*
 * Holds the result of creating a card: arrays of bank and gift card accounts, a numeric code and
 * an error object.
 */
package com.pelveno.core.models;

public class PopsCreateCardResponse {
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

    public Error getResponseError() {
        return ResponseError;
    }

    /**
     * getResponseStatus and setResponseStatus read and write the ResponseCode field. As a
     * primitive int it reads 0 when never set.
     */
    public int getResponseStatus() {
        return ResponseCode;
    }

    public void setBankCards(BankCardAccount[] bankCards) {
        BankCards = bankCards;
    }

    public void setGiftCards(GiftCardAccount[] giftCards) {
        GiftCards = giftCards;
    }

    public void setResponseError(Error responseError) {
        ResponseError = responseError;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseCode = responseStatus;
    }
}
