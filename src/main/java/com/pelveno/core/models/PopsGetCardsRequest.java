/*
 * Wraps a single session id string for a card-listing request.
 */
package com.pelveno.core.models;

public class PopsGetCardsRequest {
    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    private String SessionId;
}
