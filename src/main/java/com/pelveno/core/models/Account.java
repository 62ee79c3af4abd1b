/*
 * Serializable, library-scoped data holder for one saved payment card: cardholder name, billing
 * phone and Address, card brand, description, last four digits, expiry, a one-time token and five
 * Boolean flags. Beyond getters and setters, its only behaviour is the constructor's defaults.
 * Because it is Serializable, an Account whose BillingAddress is set can be written out only if
 * that Address object is serializable too.
 */
package com.pelveno.core.models;

import androidx.annotation.RestrictTo;

import java.io.Serializable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Account implements Serializable {
	private String FirstName;
	private String LastName;
	private String BillingPhoneNumber;
	private Address BillingAddress;
	private String CardBrand;
	private String CardDescription;
	private String CardLastFour;
	private String ExpirationDate;
	/**
	 * The five flags use the Boolean wrapper, so a setter can store null, and a caller unboxing
	 * such a value gets a NullPointerException.
	 */
	private Boolean DefaultAccountFlag;
	private String OneTimeToken;
	private Boolean VerifyCvdFlag;
	private Boolean IsExpired;
	private Boolean IsLastSavedCard;
	private Boolean IsFsa;

	/**
	 * Defaults every flag to false, so getters on a fresh Account return false rather than null;
	 * the String and Address fields stay null until set.
	 */
	public Account() {
		DefaultAccountFlag = false;
		VerifyCvdFlag = false;
		IsExpired = false;
		IsLastSavedCard = false;
		IsFsa = false;
	}

	public String getBillingPhoneNumber() {
		return BillingPhoneNumber;
	}
	public void setBillingPhoneNumber(String billingPhoneNumber) {
		BillingPhoneNumber = billingPhoneNumber;
	}
	public Address getBillingAddress() {
		return BillingAddress;
	}
	public void setBillingAddress(Address billingAddress) {
		BillingAddress = billingAddress;
	}
	public String getCardBrand() {
		return CardBrand;
	}
	public void setCardBrand(String cardBrand) {
		CardBrand = cardBrand;
	}
	public String getCardDescription() {
		return CardDescription;
	}
	public void setCardDescription(String cardDescription) {
		CardDescription = cardDescription;
	}
	public String getCardLastFour() {
		return CardLastFour;
	}
	public void setCardLastFour(String cardLastFour) {
		CardLastFour = cardLastFour;
	}
	public String getExpirationDate() {
		return ExpirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		ExpirationDate = expirationDate;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		FirstName = firstName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		LastName = lastName;
	}
	public Boolean getDefaultAccountFlag() {
		return DefaultAccountFlag;
	}
	public void setDefaultAccountFlag(Boolean defaultAccountFlag) {
		DefaultAccountFlag = defaultAccountFlag;
	}

	/**
	 * OneTimeToken has no default and stays null until setOneTimeToken is called.
	 */
	public String getOneTimeToken() {return OneTimeToken;}
	public void setOneTimeToken(String oneTimeToken) {OneTimeToken = oneTimeToken; }

	public Boolean getVerifyCvdFlag() {
		return VerifyCvdFlag;
	}

	public void setVerifyCvdFlag(Boolean verifyCvdFlag) {
		VerifyCvdFlag = verifyCvdFlag;
	}

	/**
	 * These accessor names drop the field's Is prefix: getExpired and setExpired read and write
	 * IsExpired, and the same holds for IsLastSavedCard and IsFsa.
	 */
	public Boolean getExpired() { return IsExpired;	}

	public void setExpired(Boolean expired) { IsExpired = expired; }

	public Boolean getLastSavedCard() { return IsLastSavedCard; }

	public void setLastSavedCard(Boolean lastSavedCard) {IsLastSavedCard = lastSavedCard; }

	public Boolean getFsa() { return IsFsa; }

	public void setFsa(Boolean fsa) { IsFsa = fsa; }
}
