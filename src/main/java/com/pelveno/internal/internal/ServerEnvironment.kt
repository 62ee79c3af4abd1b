package com.pelveno.internal.internal

/**
 * The server environments of the environment picker. code is what AppPreferences stores, and
 * callers read it back as an index into values(), so it equals the ordinal.
 */
enum class ServerEnvironment(val code: Int) {
    PROD(0),
    STG(1),
    STG2(2),
    STG4(3),
    TST(4)
}
