/*
 * Carries changes for a card, keyed by a one-time token and a session id. The changes cover
 * billing name, address and phone, description, expiration, and an encrypted CVD with its
 * encryption metadata. Flags cover default account, CVD verification, fingerprint sending and
 * auto-redeem, and all of them start false.
 */
package com.pelveno.core.models;

public class PopsUpdateCardRequest {

    private Address BillingAddress;
    private String BillingPhoneNumber;
    private String CardDescription;
    private String OneTimeToken;
    private EncryptionMetadata EncryptedCardMetaData;
    private String EncryptedCvd;
    private String ExpirationDate;
    private String FirstName;
    private String LastName;
    private String SessionId;
    /**
     * IsDefaultAccount and VerifyCvdFlag are boxed and can be set to null. The fingerprint and
     * auto-redeem flags are primitives and can only be true or false.
     */
    private Boolean IsDefaultAccount = false;
    private Boolean VerifyCvdFlag = false;
    private boolean SendAccertifyFingerprint = false;
    private boolean IsAutoRedeemable = false;

    public Address getBillingAddress() {
        return BillingAddress;
    }

    public String getBillingPhoneNumber() {
        return BillingPhoneNumber;
    }

    public String getCardDescription() {
        return CardDescription;
    }

    public EncryptionMetadata getEncryptedCardMetaData() {
        // Creates an empty EncryptionMetadata on the first read, so this getter never returns
        // null. Note that reading it changes the object.
        if(EncryptedCardMetaData == null)
            EncryptedCardMetaData = new EncryptionMetadata();
        return EncryptedCardMetaData;
    }

    public String getEncryptedCvd() {
        return EncryptedCvd;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public String getFirstName() {
        return FirstName;
    }

    /**
     * Reads IsAutoRedeemable. The getter and setter add a Flag suffix that the field name lacks.
     */
    public boolean getIsAutoRedeemableFlag() {
        return IsAutoRedeemable;
    }

    public Boolean getIsDefaultAccount() {
        return IsDefaultAccount;
    }

    public String getLastName() {
        return LastName;
    }

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public String getSessionId() {
        return SessionId;
    }

    public Boolean getVerifyCvdFlag() {
        return VerifyCvdFlag;
    }

    public boolean isSendAccertifyFingerprint() {
        return SendAccertifyFingerprint;
    }

    public void setBillingAddress(Address billingAddress) {
        BillingAddress = billingAddress;
    }

    public void setBillingPhoneNumber(String billingPhoneNumber) {
        BillingPhoneNumber = billingPhoneNumber;
    }

    public void setCardDescription(String cardDescription) {
        CardDescription = cardDescription;
    }

    public void setEncryptedCardMetaData(EncryptionMetadata encryptedCardMetaData) {
        EncryptedCardMetaData = encryptedCardMetaData;
    }

    public void setEncryptedCvd(String encryptedCvd) {
        EncryptedCvd = encryptedCvd;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setIsAutoRedeemableFlag(boolean isAutoRedeemable) {
        this.IsAutoRedeemable = isAutoRedeemable;
    }

    public void setIsDefaultAccount(Boolean defaultAccount) {
        this.IsDefaultAccount = defaultAccount;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setOneTimeToken(String oneTimeToken) {
        // Unlike PopsIntentRequest and PopsRemoveCardRequest, this setter stores only the token,
        // because this class has no CardId field.
        OneTimeToken = oneTimeToken;
    }

    public void setSendAccertifyFingerprint(boolean sendAccertifyFingerprint) {
        this.SendAccertifyFingerprint = sendAccertifyFingerprint;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public void setVerifyCvdFlag(Boolean verifyCvdFlag) {
        VerifyCvdFlag = verifyCvdFlag;
    }
}
