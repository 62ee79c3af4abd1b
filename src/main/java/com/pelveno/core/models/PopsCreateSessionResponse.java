/*
 * Holds the outcome of creating a session: the session id and its expiration, bank and gift card
 * accounts, a configuration map, a feature-flag map, and an error plus status code.
 * PopsGetCardsResponse.toSessionResponseshell builds one of these and fills only the cards and the
 * session id.
 */
package com.pelveno.core.models;

import java.util.Map;

public class PopsCreateSessionResponse {

    private BankCardAccount[] BankCards;
    private Map<String, Object> Configurations;
    private Error Error;
    private GiftCardAccount[] GiftCards;
    private int ResponseStatus;
    /**
     * The explicit zero is also the long default. It stays 0 unless setSessionExpiration is
     * called, and toSessionResponseshell never calls it.
     */
    private long SessionExpiration = 0;
    private String SessionId;
    /**
     * Values are boxed Booleans, so a lookup of a missing key returns null rather than false. The
     * map itself is null until set.
     */
    private Map<String, Boolean> UserFeatures;

    public BankCardAccount[] getBankCards() {
        return BankCards;
    }

    public Map<String, Object> getConfigurations() {
        return Configurations;
    }

    public Error getError() {
        return Error;
    }

    public GiftCardAccount[] getGiftCards() {
        return GiftCards;
    }

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public long getSessionExpiration() {
        return SessionExpiration;
    }

    public String getSessionId() {
        return SessionId;
    }

    public Map<String, Boolean> getUserFeatures() {
        return UserFeatures;
    }

    public void setBankCards(BankCardAccount[] bankCards) {
        BankCards = bankCards;
    }

    public void setConfigurations(Map<String, Object> configurations) {
        Configurations = configurations;
    }

    public void setError(Error error) {
        Error = error;
    }

    public void setGiftCards(GiftCardAccount[] giftCards) {
        GiftCards = giftCards;
    }

    public void setResponseStatus(int responseStatus) {
        ResponseStatus = responseStatus;
    }

    public void setSessionExpiration(long sessionExpiration) {
        SessionExpiration = sessionExpiration;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setUserFeatures(Map<String, Boolean> userFeatures) {
        UserFeatures = userFeatures;
    }
}
