/*
 * Five composables wrap the Material 3 AlertDialog so callers pass plain strings, callbacks and an
 * optional icon, and each builds the title, body and button labels as Text composables on a white
 * container. The variants differ only in which buttons appear and where a dismiss request goes.
 * Only the two variants that take onDismissRequest send a back press or outside tap to it; the
 * others send that request to onConfirmation. None of the functions keeps state, so the caller
 * decides whether the dialog is shown, usually by calling the function only while a flag is set.
 */
package com.pelveno.ui.views.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color

/**
 * Shows a confirm button and a settings button; the settings button runs onSettings, while a back
 * press or outside tap runs onConfirmation, the same as the confirm button.
 */
@Composable
fun AlertDialogPopUpConfirmAndSettings(
    onConfirmation: () -> Unit,
    onSettings: () -> Unit,
    settingsText: String,
    confirmText: String,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
    iconDescription: String = "Icon"
) {
    // The white container color is fixed in every variant, so callers cannot change it through
    // these parameters.
    val containerColor = Color.White
    val confirmButtonText = @Composable { androidx.compose.material3.Text(confirmText) }
    val dismissButtonText = @Composable { androidx.compose.material3.Text(settingsText) }
    val iconComposable = @Composable { Icon(icon, iconDescription) }
    // The type is written out as nullable to match AlertDialog's optional title slot, but a title
    // is always passed here.
    val title: @Composable (() -> Unit)? = { androidx.compose.material3.Text(dialogTitle) }
    val text = @Composable { androidx.compose.material3.Text(dialogText) }
    // Closing the dialog without pressing a button is treated as confirmation, so onConfirmation
    // must be safe to run from either path.
    AlertDialog(
        onDismissRequest = { onConfirmation() },
        confirmButton = {
            TextButton(onClick = { onConfirmation() }) {
                confirmButtonText()
            }
        },
        dismissButton = {
            TextButton(onClick = { onSettings() }) {
                dismissButtonText()
            }
        },
        icon = iconComposable,
        title = title,
        text = text,
        containerColor = containerColor
    )
}

/**
 * Offers confirm and dismiss buttons; the dismiss button and a back press or outside tap all run
 * onDismissRequest, so the caller handles cancel in one place.
 */
@Composable
fun AlertDialogPopUpConfirmDismiss(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    confirmText: String,
    dismissText: String,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
    iconDescription: String = "Icon"
) {
    val containerColor = Color.White
    val confirmButtonText = @Composable { androidx.compose.material3.Text(confirmText) }
    val dismissButtonText = @Composable { androidx.compose.material3.Text(dismissText) }
    val iconComposable = @Composable { Icon(icon, iconDescription) }
    val title: @Composable (() -> Unit)? = { androidx.compose.material3.Text(dialogTitle) }
    val text = @Composable { androidx.compose.material3.Text(dialogText) }
    // Sending the dismiss request to the caller's callback lets the caller hide the dialog; if the
    // callback does nothing, the dialog stays on screen.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(onClick = { onConfirmation() }) {
                confirmButtonText()
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismissRequest() }) {
                dismissButtonText()
            }
        },
        icon = iconComposable,
        title = title,
        text = text,
        containerColor = containerColor
    )
}

/**
 * Same behaviour as AlertDialogPopUpConfirmDismiss, but no icon slot is passed, so AlertDialog
 * shows no icon.
 */
@Composable
fun AlertDialogPopUpConfirmDismissNoIcon(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    confirmText: String,
    dismissText: String,
    dialogTitle: String,
    dialogText: String
) {
    val containerColor = Color.White
    val confirmButtonText = @Composable { androidx.compose.material3.Text(confirmText) }
    val dismissButtonText = @Composable { androidx.compose.material3.Text(dismissText) }
    val title: @Composable (() -> Unit)? = { androidx.compose.material3.Text(dialogTitle) }
    val text = @Composable { androidx.compose.material3.Text(dialogText) }
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(onClick = { onConfirmation() }) {
                confirmButtonText()
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismissRequest() }) {
                dismissButtonText()
            }
        },
        title = title,
        text = text,
        containerColor = containerColor
    )
}
/**
 * Single-button dialog: with no dismiss button, the confirm button and any back press or outside
 * tap all run onConfirmation.
 */
@Composable
fun AlertDialogPopUpConfirm(
    onConfirmation: () -> Unit,
    confirmText: String,
    dialogTitle: String,
    dialogText: String,
    icon: ImageVector,
    iconDescription: String = "Icon"
) {
    val containerColor = Color.White
    val confirmButtonText = @Composable { androidx.compose.material3.Text(confirmText) }
    val iconComposable = @Composable { Icon(icon, iconDescription) }
    val title: @Composable (() -> Unit)? = { androidx.compose.material3.Text(dialogTitle) }
    val text = @Composable { androidx.compose.material3.Text(dialogText) }
    // Since no dismissButton is passed, AlertDialog shows no second button.
    AlertDialog(
        onDismissRequest = { onConfirmation() },
        confirmButton = {
            TextButton(onClick = { onConfirmation() }) {
                confirmButtonText()
            }
        },
        icon = iconComposable,
        title = title,
        text = text,
        containerColor = containerColor
    )
}

/**
 * Same single-button behaviour as AlertDialogPopUpConfirm, without an icon.
 */
@Composable
fun AlertDialogPopUpConfirmNoIcon(
    onConfirmation: () -> Unit,
    confirmText: String,
    dialogTitle: String,
    dialogText: String
) {
    val containerColor = Color.White
    val confirmButtonText = @Composable { androidx.compose.material3.Text(confirmText) }
    val title: @Composable (() -> Unit)? = { androidx.compose.material3.Text(dialogTitle) }
    val text = @Composable { androidx.compose.material3.Text(dialogText) }
    // As in the other confirm-only variant, leaving the dialog by back press or outside tap still
    // runs onConfirmation.
    AlertDialog(
        onDismissRequest = { onConfirmation() },
        confirmButton = {
            TextButton(onClick = { onConfirmation() }) {
                confirmButtonText()
            }
        },
        title = title,
        text = text,
        containerColor = containerColor
    )
}
