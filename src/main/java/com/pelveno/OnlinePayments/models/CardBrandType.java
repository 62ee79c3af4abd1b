package com.pelveno.OnlinePayments.models;

/**
 * Card brand type enumeration
 */
public enum CardBrandType {
    Visa,
    MasterCard,
    AmericanExpress,
    Discover,
    GiftCard,
    /**
     * CardBusinessRulesProcessor never yields this; unmatched codes become Visa.
     */
    Unknown
}
