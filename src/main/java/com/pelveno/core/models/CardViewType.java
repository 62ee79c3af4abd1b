/*
 * Three kinds of card entry: bank card, gift card, needs-attention.
 */
package com.pelveno.core.models;

public enum CardViewType {
    BankCard,
    GiftCard,
    NeedsAttention
}
