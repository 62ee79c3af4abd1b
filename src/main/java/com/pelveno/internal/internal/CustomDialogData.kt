package com.pelveno.internal.internal

/**
 * What a view model asks its screen to show: an alert dialog (CustomAlertDialogFragment), or,
 * when flagged, the e-mail verification screen or the maintenance screen for [errorCode].
 * An empty button text hides that button.
 */
data class CustomDialogData(
    val title: String = "",
    val body: String = "",
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    val primaryAction: (() -> Unit)? = null,
    val secondaryAction: (() -> Unit)? = null,
    val isEmailVerificationRequired: Boolean = false,
    val isMaintenance: Boolean = false,
    val errorCode: Int? = null
)
