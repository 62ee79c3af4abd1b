/*
 * Holds the six parts of a billing address as plain String fields that the getters and setters
 * read and write directly, with no checks, trimming or defaults.
 */
package com.pelveno.core.models;

import java.io.Serializable;

/**
 * Billing address of a card account, as sent to and returned by the payments service.
 */
public class Address implements Serializable {
    /**
     * Every field starts as null. The class implements Serializable without a serialVersionUID, so
     * the JVM derives one from the class's shape. Adding, removing or renaming these fields
     * changes that UID, and older serialized instances then fail to read back.
     */
    private String AddressLine1;
    private String AddressLine2;
    private String City;
    private String State;
    private String PostalCode;
    private String Country;

    public String getAddressLine1() {
        return AddressLine1;
    }

    /**
     * Stores the value as given; null and empty strings are both accepted.
     */
    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }
}
