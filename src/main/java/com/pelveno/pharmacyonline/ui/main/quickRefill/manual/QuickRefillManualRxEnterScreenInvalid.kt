/*
 * Renders a Compose preview of QuickRefillManualRxEnterContent with a blank prescription number
 * and last name, with every callback an empty lambda so interaction changes nothing.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun QuickRefillManualRxEnterScreenInvalid() {
    // Both ValidationResult flags are false, so this preview pairs that state with the blank
    // inputs passed below.
    val state = ValidationResult(false, false)
    QuickRefillManualRxEnterContent(
        rxNumber = "",
        lastName = "",
        validationResult = state,
        onRxNumberChanged = {},
        onRxNumberValidationChanged = {},
        onLastNameChanged = {},
        onLastNameValidationChanged = {},
        onConfirm = {},
        onLicenseAgreement = {},
        onHipaaAgreement = {},
    )
}
