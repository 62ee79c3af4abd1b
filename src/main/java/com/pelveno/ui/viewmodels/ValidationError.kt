package com.pelveno.ui.viewmodels

/**
 * controlName and controlIndex together locate the field the message belongs to.
 */
data class ValidationError(
    val errorMessage: String,
    val controlName: String, // Field name
    val controlIndex: Int,    // Index for error position
)
