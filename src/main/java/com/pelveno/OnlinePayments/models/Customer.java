package com.pelveno.OnlinePayments.models;

/**
 * Card holder's name as the add and edit card forms collect it.
 */
public class Customer {
    private String firstName;
    private String lastName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
