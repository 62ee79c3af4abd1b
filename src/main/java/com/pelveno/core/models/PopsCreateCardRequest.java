/*
 * Carries the inputs for creating a card: a description, a session id, the encrypted card, and
 * flags for default account, list appending, digital cards and fingerprint sending. Every flag
 * starts false, so a caller sets only the ones it needs.
 */
package com.pelveno.core.models;

public class PopsCreateCardRequest {
    private String CardDescription;
    /**
     * This boxed Boolean starts false rather than null, but setDefaultAccountFlag(null) can still
     * make getDefaultAccountFlag() return null.
     */
    private Boolean DefaultAccountFlag = false;
    private String SessionId;
    private EncryptedCard EncryptedCard;
    private boolean SendAccertifyFingerprint = false; // default is false
    private boolean AppendList = false;
    private boolean IsDigital = false;

    public boolean getAppendList() {
        return AppendList;
    }

    public String getCardDescription() {
        return CardDescription;
    }

    public Boolean getDefaultAccountFlag() {
        return DefaultAccountFlag;
    }

    public EncryptedCard getEncryptedCard() {
        // Creates an empty EncryptedCard on the first read, so this getter never returns null and
        // callers can fill the card through the returned object. A null passed to setEncryptedCard
        // is replaced on the next read.
        if(EncryptedCard == null)
            EncryptedCard = new EncryptedCard();

        return EncryptedCard;
    }

    public String getSessionId() {
        return SessionId;
    }

    public boolean isDigital() {
        return IsDigital;
    }

    public boolean isSendAccertifyFingerprint() {
        return SendAccertifyFingerprint;
    }

    public void setAppendList(boolean appendList) {
        AppendList = appendList;
    }

    public void setCardDescription(String cardDescription) {
        CardDescription = cardDescription;
    }
    public void setDefaultAccountFlag(Boolean defaultAccountFlag) {
        DefaultAccountFlag = defaultAccountFlag;
    }

    public void setDigital(boolean digital) {
        IsDigital = digital;
    }

    public void setEncryptedCard(com.pelveno.core.models.EncryptedCard encryptedCard) {
        EncryptedCard = encryptedCard;
    }

    public void setSendAccertifyFingerprint(boolean sendAccertifyFingerprint) {
        SendAccertifyFingerprint = sendAccertifyFingerprint;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }
}
