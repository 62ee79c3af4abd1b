/*
 * Describes a saved bank card: billing contact details, expiry and name on top of the shared card
 * fields in CardBase, plus flags for CVD verification, expiry and FSA. It can be built empty or
 * from a MetaCardData, and it implements Serializable so it can go through Java serialization.
 */
package com.pelveno.core.models;

import com.pelveno.OnlinePayments.models.MetaCardData;

import java.io.Serializable;

public class BankCardAccount extends CardBase implements Serializable {
    private Address BillingAddress;
    private String BillingPhoneNumber;
    private String ExpirationDate;
    private String FirstName;
    private String LastName;
    /**
     * The three flags start as false for the no-argument constructor; the MetaCardData constructor
     * overwrites them.
     */
    private Boolean VerifyCvdFlag = Boolean.valueOf(false);
    private Boolean IsExpired= Boolean.valueOf(false);
    private Boolean IsFsa= Boolean.valueOf(false);


    public BankCardAccount() {
    }

    public Address getBillingAddress() {
        return BillingAddress;
    }

    public String getBillingPhoneNumber() {
        return BillingPhoneNumber;
    }

    public String getExpirationDate() {
        return ExpirationDate;
    }

    public Boolean getExpired() {
        return IsExpired;
    }

    public String getFirstName() {
        return FirstName;
    }

    public Boolean getFsa() {
        return IsFsa;
    }

    public String getLastName() {
        return LastName;
    }

    public Boolean getVerifyCvdFlag() {
        return VerifyCvdFlag;
    }

    public void setBillingAddress(Address billingAddress) {
        this.BillingAddress = billingAddress;
    }

    public void setBillingPhoneNumber(String billingPhoneNumber) {
        this.BillingPhoneNumber = billingPhoneNumber;
    }

    public void setExpirationDate(String dateToSet) {
        this.ExpirationDate = dateToSet;
    }

    public void setExpired(Boolean expired) {
        this.IsExpired = expired;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public void setFsa(Boolean fsa) {
        this.IsFsa = fsa;
    }

    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    public void setVerifyCvdFlag(Boolean verifyCvdFlag) {
        this.VerifyCvdFlag = verifyCvdFlag;
    }
    /**
     * Copies only the card summary from MetaCardData. Billing phone, expiry and names are left
     * null and the billing address is a new empty Address, so these must be filled in separately.
     * setOneTimeToken also sets CardId from the card reference ID. getBrand() must not be null,
     * since its name() is taken.
     */
    public BankCardAccount(MetaCardData cardData) {

        this.setCardDescription(cardData.getCardDescription());
        this.setCardLastFour(cardData.getLastFour());
        this.setCardBrand(cardData.getBrand().name());
        this.setDefaultAccountFlag(cardData.getIsDefault());
        this.setLastSavedCard(cardData.getIsLastAdded());
        this.setOneTimeToken(cardData.getCardReferenceId());
        this.BillingAddress = new Address();

        this.setBillingPhoneNumber(null);
        this.setExpirationDate(null);
        this.setFirstName(null);
        this.setLastName(null);
        this.setVerifyCvdFlag(cardData.getRequiresValidation());
        this.setExpired(cardData.getIsExpired());
        // Replaces the false default with null, so callers reading getFsa on a card built from
        // MetaCardData must handle null.
        this.setFsa(null);
    }
}
