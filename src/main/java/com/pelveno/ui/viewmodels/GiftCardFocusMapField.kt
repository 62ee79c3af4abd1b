/*
 * Three gift card form field keys, with CARD_NUMBER at ordinal 0.
 */
package com.pelveno.ui.viewmodels

enum class GiftCardFocusMapField {
    CARD_NUMBER,
    SECURITY_CODE,
    CARD_NICKNAME
}
