/*
 * Public string constants that give shared key names one fixed spelling. Several values differ
 * from their field names, so match on the value, not the name: URL holds "TosURL", UIcode holds
 * "UI-Code" and productLine holds "Productline". productColor and mProductColor are separate keys
 * with different values.
 */
package com.pelveno.core.config;

public class IntentKeys {

    public static final String sessionId = "SessionId";
    public static final String SessionResponse = "SessionResponse";
    public static final String UIcode = "UI-Code";
    public static final String URL="TosURL";
    public static final String Configurations="Configurations";
    public static final String returnToPelvenoPay="returnToPelvenoPay";
    public static final String productLine="Productline";
    public static final String request="request";
    public static final String productColor="productColor";
    public static final String systemid = "systemid";
    public static final String checkoutRequest = "checkoutRequest";
    public static final String account = "account";
    public static final String isUnmanaged = "isUnmanaged";
    public static final String cardReferenceId = "cardReferenceId";
    public static final String returnCMResult = "returnCMResult";
    public static final String isFirstCard = "isFirstCard";
    public static final String mProductColor="mProductColor";
    public static final String sessionRequest = "sessionRequest";
    public static final String returnActionCallback = "returnActionCallback";
}
