/*
 * Renders a Compose preview of QuickRefillManualRxEnterContent with a filled-in prescription
 * number and last name, with every callback an empty lambda so interaction changes nothing.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun QuickRefillManualRxEnterScreenValid() {
    // Both ValidationResult flags are true, so this preview pairs that state with the sample
    // entries passed below.
    val state = ValidationResult(true, true)
    QuickRefillManualRxEnterContent(
        rxNumber = "12345678910",
        lastName = "Test",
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
