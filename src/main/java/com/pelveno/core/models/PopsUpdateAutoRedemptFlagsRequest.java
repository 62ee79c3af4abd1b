/*
 * Sends a session id with a list of per-gift-card auto-redeem states.
 */
package com.pelveno.core.models;

import java.util.List;

public class PopsUpdateAutoRedemptFlagsRequest {
    private List<GiftCardAutoRedeemState> GiftCards;
    private String SessionId;

    /**
     * The accessors use the name GiftCardFlags but read and write the GiftCards field.
     */
    public List<GiftCardAutoRedeemState> getGiftCardFlags() {
        return GiftCards;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setGiftCardFlags(List<GiftCardAutoRedeemState> giftCards) {
        GiftCards = giftCards;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }
}
