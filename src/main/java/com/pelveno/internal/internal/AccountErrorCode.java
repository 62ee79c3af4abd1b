/*
 * Enumerates account error codes, with UNKNOWN as the last entry, and builds a Kotlin EnumEntries
 * list from values() once at class load, held in a private static field.
 */
package com.pelveno.internal.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountErrorCode {
    UPDATE_CONTACT_MISSING,
    UPDATE_CONTACT_SAFETY,
    ALREADY_EXISTS,
    MINOR_OR_PET,
    INCORRECT_PIN,
    LOCK,
    LOCK_ATTEMPTS,
    INVALID_RX,
    REG_INV_TKN_EXP,
    UNKNOWN;

    private static final EnumEntries<AccountErrorCode> ENTRIES;

    static {
        EnumEntries<AccountErrorCode> entries = EnumEntriesKt.enumEntries(values());
        ENTRIES = entries;
    }
}
