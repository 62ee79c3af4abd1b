/*
 * Fixed string values for device type, channel and session type. MAX_CARD_LIMIT_KEY equals the key
 * under which the general configuration stores the card limit.
 */
package com.pelveno.core.config;

public class Constants {
    public final static String DEVICE_TYPE = "Mobile";
    public final static String CHANNEL = "Mobile";
    public final static String SESSION_TYPE_CARD_MANAGEMENT = "CARD_MGMT";
    public final static String SESSION_TYPE_TRANSACTION = "TXN";
    public final static String MC = "MC";
    public final static String VS = "VS";
    public final static String AX = "AX";
    public final static String DS = "DS";
    public final static String MAX_CARD_LIMIT_KEY="MAX_CARDS_ALLOWED";
}
