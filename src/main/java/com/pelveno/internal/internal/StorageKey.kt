package com.pelveno.internal.internal

/** The encrypted colour boxes of SecureStorage: each has its own preferences file and its own AES key alias. */
enum class StorageKey(val preferencesName: String, val alias: String) {
    COLORBOX_BLACK("inmobile_colorbox_black", "COLORBOX_BLACK_KEY"),
    COLORBOX_GREY("inmobile_colorbox_grey", "COLORBOX_GREY_KEY")
}
