/*
 * Null_Pad1 takes ordinal 0, so EXPIRATION_DATE is 1 and SECURITY_CODE 2.
 */
package com.pelveno.ui.viewmodels

enum class RevalidateBankCardFocusMapField{
    Null_Pad1,
    EXPIRATION_DATE,
    SECURITY_CODE
}
