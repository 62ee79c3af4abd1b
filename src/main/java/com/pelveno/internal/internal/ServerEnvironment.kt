package com.pelveno.internal.internal

/**
 * The app's server environments. The stored preference is the code, read back as an index into
 * values(), so the default 0 is PROD, the environment the app is configured for.
 */
enum class ServerEnvironment {
    PROD,
    STG,
    STG2,
    STG4,
    TST;

    val code: Int get() = ordinal
}
