/*
 * Holds a session id and a one-time token for a card removal.
 */
package com.pelveno.core.models;

public class PopsRemoveCardRequest {

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public String getSessionID() {
        return SessionID;
    }

    public void setOneTimeToken(String oneTimeToken) {
        // Also copies the token into CardId, which has no accessor here, so both fields are equal
        // after this call.
        OneTimeToken = oneTimeToken;
        CardId = OneTimeToken;
    }

    public void setSessionID(String sessionID) {
        SessionID = sessionID;
    }

    private String CardId;
    private String OneTimeToken;
    private String SessionID;

}
