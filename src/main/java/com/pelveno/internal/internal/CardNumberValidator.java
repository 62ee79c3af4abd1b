package com.pelveno.internal.internal;

import com.pelveno.core.models.GiftCardAccount;
import com.pelveno.core.services.ValidatorUtil;

/**
 * Gift-card checks of the older view-based screens that CardValidator has no member for; the
 * number, PIN and description checks those screens make are CardValidator's.
 */
public final class CardNumberValidator {

    public enum GiftCardBrand {
        Default, None
    }

    private static ValidatorUtil.CardType selectedBrand = ValidatorUtil.CardType.none;

    private CardNumberValidator() {
    }

    /**
     * A number in the gift-card issuer ranges is the default (PG) brand; any other has none.
     */
    public static GiftCardBrand getCardBrand(String cardNumber) {
        return CardValidator.isInIssuerRange(cardNumber) ? GiftCardBrand.Default : GiftCardBrand.None;
    }

    /**
     * A digital gift card has no physical number of 19 or more digits in the issuer ranges.
     */
    public static boolean isDigitalCard(String cardNumber) {
        return !CardValidator.isInIssuerRange(cardNumber);
    }

    /**
     * Digital gift cards stay in the wallet; the others may be removed.
     */
    public static boolean isDeletable(GiftCardAccount giftCard) {
        return giftCard != null && !Boolean.TRUE.equals(giftCard.getIsDigital());
    }

    /**
     * Remembers the brand of the card being paid with.
     */
    public static void selectBrand(ValidatorUtil.CardType brand) {
        selectedBrand = brand;
    }
}
