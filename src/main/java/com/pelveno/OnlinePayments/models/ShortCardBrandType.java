package com.pelveno.OnlinePayments.models;

/**
 * Two-letter brand codes. Renaming one changes the string its name() returns.
 */
public enum ShortCardBrandType {
     VS,    //Visa
     MC,    // MasterCard
     AX,    // American Express
     DS,    // Discover
     PG
}
