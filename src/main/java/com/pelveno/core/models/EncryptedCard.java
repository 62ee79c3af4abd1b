/*
 * Holds a card with its number and CVD already in encrypted form, alongside clear billing address,
 * phone, expiry, names and brand, plus an EncryptionMetadata. All accessors only store and return
 * values except the metadata getter, which never returns null.
 */
package com.pelveno.core.models;

public class EncryptedCard {
    private Address BillingAddress;
    private String BillingPhoneNumber;
    private String CardBrand;
    private EncryptionMetadata EncryptedCardMetadata;
    private String EncryptedCardNumber;
    private String EncryptedCvd;
    /**
     * Kept as a string; no format is checked here.
     */
    private String ExpirationDate;
    private String FirstName;
    private String LastName;


    public Address getBillingAddress() {
        return BillingAddress;
    }

    public String getBillingPhoneNumber() {
        return BillingPhoneNumber;
    }

    public String getCardBrand() {
        return CardBrand;
    }

    /**
     * Creates an empty EncryptionMetadata on first read and stores it, so callers can set fields
     * on the returned object without a null check and those changes stay in this card. If
     * setEncryptedCardMetadata(null) is called, the next read creates a fresh empty one.
     */
    public EncryptionMetadata getEncryptedCardMetadata() {
        if (EncryptedCardMetadata == null) {
            EncryptedCardMetadata = new EncryptionMetadata();
        }
        return EncryptedCardMetadata;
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

    public void setBillingAddress(Address billingAddress) {
        BillingAddress = billingAddress;
    }

    public void setBillingPhoneNumber(String billingPhoneNumber) {
        BillingPhoneNumber = billingPhoneNumber;
    }

    public void setCardBrand(String cardBrand) {
        CardBrand = cardBrand;
    }

    public void setEncryptedCardMetadata(EncryptionMetadata encryptedCardMetadata) {
        EncryptedCardMetadata = encryptedCardMetadata;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        EncryptedCardNumber = encryptedCardNumber;
    }

    public void setEncryptedCvd(String encryptedCvd){
        EncryptedCvd = encryptedCvd;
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




}
