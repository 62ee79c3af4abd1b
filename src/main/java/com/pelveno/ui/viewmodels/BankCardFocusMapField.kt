package com.pelveno.ui.viewmodels

/***
 * <summary>
 * Form fields of the "Credit/Debit Card" screens, used to map focus requests.
 * </summary>
 */
enum class BankCardFocusMapField {
    /**
     * Reordering entries changes their ordinal values and any compareTo or sort based on them.
     */
    CARD_NUMBER,
    EXPIRATION_DATE,
    SECURITY_CODE,
    CARD_NICKNAME,
    FIRST_NAME,
    LAST_NAME,
    BILLING_ADDRESS1,
    BILLING_ADDRESS2,
    CITY,
    STATE,
    ZIP_CODE,
    COUNTRY,
    PHONE_NUMBER
}
