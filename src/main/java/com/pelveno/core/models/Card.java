/*
 * Holds a card's encrypted number and CVD, the cardholder's first and last names, the brand and
 * the encryption metadata as mutable fields with plain getters and setters, except that the
 * metadata getter fills in an empty EncryptionMetadata when none is set.
 */
package com.pelveno.core.models;

import androidx.annotation.RestrictTo;

/**
 * Android lint flags uses of this class from code outside its own library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Card {

    private String encryptedCardNumber;
    private String encryptedCvd;

    private String firstName;
    private String lastName;

    private EncryptionMetadata encryptedCardMetaData;

    private String cardBrand;

    public String getCardBrand() {
        return this.cardBrand;
    }

    public EncryptionMetadata getEncryptedCardMetaData() {
        // Lazily creating the object means this getter never returns null, and later reads return
        // that same instance until the setter replaces it.
        if (this.encryptedCardMetaData == null) {
            this.encryptedCardMetaData = new EncryptionMetadata();
        }

        return this.encryptedCardMetaData;
    }

    public String getEncryptedCardNumber() {
        return this.encryptedCardNumber;
    }

    public String getEncryptedCvd() {
        return this.encryptedCvd;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setCardBrand(String cardBrand) {
        this.cardBrand = cardBrand;
    }

    /**
     * Passing null here makes the next getter call create a fresh empty instance.
     */
    public void setEncryptedCardMetaData(EncryptionMetadata encryptedCardMetaData) {
        this.encryptedCardMetaData = encryptedCardMetaData;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public void setEncryptedCvd(String encryptedCvd) {
        this.encryptedCvd = encryptedCvd;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

}
