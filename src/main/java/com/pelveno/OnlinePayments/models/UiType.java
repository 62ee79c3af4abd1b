/*
 * Eight UI modes for card add, edit and revalidate, with gift-card and checkout variants.
 */
package com.pelveno.OnlinePayments.models;

public enum   UiType
{
    AddCard,
    EditCard,
    AddGiftCard,
    EditGiftCard,
    RevalidateCard,
    AddCardCheckout,
    EditCardCheckout,
    RevalidateCardCheckout

}
