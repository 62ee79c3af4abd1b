/*
 * Describes one card to submit: billing name, address and phone, brand, last four digits,
 * expiration, and an encrypted card number and CVD with their encryption metadata. It also carries
 * a one-time token, a tender type and two flags. PopsSaveTenderRequest carries a list of these.
 */
package com.pelveno.core.models;

public class PopsIntentRequest {
    private Address BillingAddress;
    private String BillingPhoneNumber;
    private String CardBrand;
    private String CardDescription;

    private String CardLastFour;
    /**
     * Both boxed flags start non-null, this one false and SaveAccountFlag true. The setters accept
     * null, and the getters then return null.
     */
    private Boolean DefaultAccountFlag = false;

    private EncryptionMetadata EncryptedCardMetaData;
    private String EncryptedCardNumber;
    private String EncryptedCvd;
    private String ExpirationDate;
    private String FirstName;
    private String LastName;
    private String OneTimeToken;
    private Boolean SaveAccountFlag = true;
    private Tender TenderType;
    /**
     * Only setOneTimeToken writes this field, by copying the token into it. This class has no
     * getter for it.
     */
    private String CardId;

    public Address getBillingAddress() {
        return BillingAddress;
    }

    public String getBillingPhoneNumber() {
        return BillingPhoneNumber;
    }

    public String getCardBrand() {
        return CardBrand;
    }

    public String getCardDescription() {
        return CardDescription;
    }

    public String getCardLastFour() {
        return CardLastFour;
    }

    public Boolean getDefaultAccountFlag() {
        return DefaultAccountFlag;
    }

    public EncryptionMetadata getEncryptedCardMetaData() {
        // Creates an empty EncryptionMetadata on the first read, so this getter never returns
        // null. Callers can fill the metadata through the returned object without calling the
        // setter first.
        if (EncryptedCardMetaData == null)
            EncryptedCardMetaData = new EncryptionMetadata();

        return EncryptedCardMetaData;
    }

    public String getEncryptedCardNumber() {
        return EncryptedCardNumber;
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

    public String getLastName() {
        return LastName;
    }

    public String getOneTimeToken() {
        return OneTimeToken;
    }

    public Boolean getSaveAccountFlag() {
        return SaveAccountFlag;
    }


    public Tender getTenderType() {
        return TenderType;
    }

    public void setBillingAddress(Address billingAddress) {
        BillingAddress = billingAddress;
    }

    public void setBillingPhoneNumber(String billingPhoneNumber) {
        BillingPhoneNumber = billingPhoneNumber;
    }

    public void setCardBrand(String cardBrand) {
        CardBrand = cardBrand;
    }

    public void setCardDescription(String cardDescription) {
        CardDescription = cardDescription;
    }

    public void setCardLastFour(String cartLastFour) {
        CardLastFour = cartLastFour;
    }

    public void setDefaultAccountFlag(Boolean defaultAccountFlag) {
        DefaultAccountFlag = defaultAccountFlag;
    }

    public void setEncryptedCardMetaData(EncryptionMetadata encryptedCardMetaData) {
        EncryptedCardMetaData = encryptedCardMetaData;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        EncryptedCardNumber = encryptedCardNumber;
    }

    public void setEncryptedCvd(String encryptedCVD) {
        EncryptedCvd = encryptedCVD;
    }

    public void setExpirationDate(String expirationDate) {
        ExpirationDate = expirationDate;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Writes the token into both OneTimeToken and CardId, so after this call the two hold the same
     * value. For example, setting "abc" leaves both "abc", and setting null clears both.
     */
    public void setOneTimeToken(String oneTimeToken) {
        OneTimeToken = oneTimeToken;
        CardId = OneTimeToken;
    }

    public void setSaveAccountFlag(Boolean saveAccountFlag) {
        SaveAccountFlag = saveAccountFlag;
    }

    /**
     * Takes one of the four Tender constants. It reads null if never set.
     */
    public void setTenderType(Tender tenderType) {
        TenderType = tenderType;
    }
}
