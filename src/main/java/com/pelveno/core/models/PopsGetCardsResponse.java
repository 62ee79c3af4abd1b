/*
 * Holds a card listing as lists of bank and gift card accounts, with a code, an error and a
 * session id. It can repackage those lists into the array form that PopsCreateSessionResponse
 * uses.
 */
package com.pelveno.core.models;

import java.util.List;

public class PopsGetCardsResponse {
    private List<BankCardAccount> BankCards;
    private List<GiftCardAccount> GiftCards;
    private int ResponseCode;
    private Error ResponseError;
    private String SessionId;

    public List<BankCardAccount> getBankCards() {
        return BankCards;
    }

    public List<GiftCardAccount> getGiftCards() {
        return GiftCards;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public Error getResponseError() {
        return ResponseError;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setBankCards(List<BankCardAccount> bankCards) {
        BankCards = bankCards;
    }

    public void setGiftCards(List<GiftCardAccount> giftCards) {
        GiftCards = giftCards;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public void setResponseError(Error responseError) {
        ResponseError = responseError;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    /**
     * Builds a new PopsCreateSessionResponse that holds only these cards and the given session id.
     * Status, expiration, configurations, features and error keep their defaults, and this
     * object's own SessionId is not used.
     */
    public PopsCreateSessionResponse toSessionResponseshell(String sessionId) {
        PopsCreateSessionResponse response = new PopsCreateSessionResponse();

        if (this.getBankCards() != null) {
            // Sizing the array to the list lets toArray fill it in place. For example, two bank
            // cards give a length-2 array holding the same two objects. A null list leaves the
            // array null, and an empty list gives an empty array.
            response.setBankCards(new BankCardAccount[BankCards.size()]);
            BankCards.toArray(response.getBankCards());
        }
        if (this.getGiftCards() != null) {
            response.setGiftCards(new GiftCardAccount[GiftCards.size()]);
            GiftCards.toArray(response.getGiftCards());
        }

        response.setSessionId(sessionId);

        return response;
    }
}
