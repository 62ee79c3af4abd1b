package com.pelveno.internal.internal

/**
 * Why the user's input was refused before any call was made.
 */
enum class InputFailureType {
    Required,
    InvalidPin
}
