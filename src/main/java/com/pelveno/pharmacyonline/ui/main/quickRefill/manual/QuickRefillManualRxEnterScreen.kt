/*
 * Renders a quick-refill form where the user enters a prescription number and a last name, then
 * continues. QuickRefillManualRxEnterScreen reads the view model's UI state and passes the field
 * values, the validation flags and view-model method references to the stateless
 * QuickRefillManualRxEnterContent. That content only draws the form and hands each text edit,
 * focus change and click back through those callbacks, so all state and validation come from the
 * view model. The two previews call the same content with fixed values and no-op callbacks.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.manual

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.AppColors
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.AppTopBar
import com.pelveno.internal.internal.LastNameField
import com.pelveno.internal.internal.PrimaryButton
import com.pelveno.internal.internal.RxNumberField
import com.pelveno.internal.internal.linkTextStyle
import com.pelveno.pharmacyonline.R

@Composable
fun QuickRefillManualRxEnterScreen(viewModel: QuickRefillManualRxEnterViewModel) {
    // collectAsState is called without an initial value, so uiState is a StateFlow; each new state
    // it emits recomposes this function with the current number, name and validation flags.
    val uiState by viewModel.uiState.collectAsState()
    // The view-model methods are passed as function references, so the content composable never
    // touches the view model and can be previewed alone.
    QuickRefillManualRxEnterContent(
        rxNumber = uiState.rxNumber,
        lastName = uiState.lastName,
        validationState = uiState.validation,
        onRxChange = viewModel::onRxChanged,
        onRxFocusChange = viewModel::onRxFocusChange,
        onLastNameChange = viewModel::onLastNameChanged,
        onLastNameFocusChange = viewModel::onLastNameFocusChange,
        onNext = viewModel::onNextClicked,
        onBack = viewModel::onBackClicked,
        onPrescriptionHelp = viewModel::onHelpClicked
    )
}

@Composable
@Suppress("LongMethod", "LongParameterList")
fun QuickRefillManualRxEnterContent(
    rxNumber: String,
    lastName: String,
    validationState: ValidationResult,
    onRxChange: (String) -> Unit,
    onRxFocusChange: (Boolean) -> Unit,
    onLastNameChange: (String) -> Unit,
    onLastNameFocusChange: (Boolean) -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onPrescriptionHelp: () -> Unit
) {
    // The focus manager is shared by the keyboard actions and the Next button below, so one
    // screen-wide focus can be moved or released.
    val focusManager = LocalFocusManager.current
    // The Scaffold's status-bar and navigation-bar insets keep the top bar and the content clear
    // of the system bars, and innerPadding then reserves room for the top bar.
    Scaffold(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
        topBar = { AppTopBar(title = "", onBackClicked = onBack) }
    ) { innerPadding ->
        Column(
            Modifier
                .padding(innerPadding)
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.rx_quick_refill_Title),
                style = MaterialTheme.typography.headlineMedium.copy(color = Color.Black)
            )

            Text(
                text = stringResource(R.string.rx_add_patient_info_refill),
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(Modifier.height(8.dp))

            // The Rx flag comes from the view model's validation result, not from checking
            // rxNumber here, so the field shows whatever validity the view model last computed.
            val isRxValid = validationState.isRxValid
            RxNumberField(
                value = rxNumber,
                isValid = isRxValid,
                onValueChange = onRxChange,
                onFocusChange = onRxFocusChange,
                imeAction = ImeAction.Next,
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
            Spacer(Modifier.height(8.dp))
            // The whole row is one click target. Its onClickLabel reuses the visible link text, so
            // accessibility services announce the same wording for the action.
            Row(
                modifier = Modifier
                    .clickable(
                        onClickLabel = stringResource(R.string.rx_transfer_where_is_prescription_number),
                        onClick = onPrescriptionHelp
                    ).padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // contentDescription is null because the icon is decorative: the text next to it
                // already says what the row does.
                Icon(
                    painter = painterResource(R.drawable.ic_information),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        end = 8.dp
                    ),
                    tint = AppColors.primary,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.rx_transfer_where_is_prescription_number),
                    color = AppColors.primary,
                    style = linkTextStyle.copy(fontWeight = FontWeight.Normal)
                )
            }
            Spacer(Modifier.height(26.dp))
            val isLastNameValid = validationState.isLastNameValid
            LastNameField(
                label = stringResource(R.string.rx_transfer_last_name),
                value = lastName,
                supportingText = stringResource(R.string.rx_transfer_dec_last_name),
                isValid = isLastNameValid,
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                onValueChange = onLastNameChange,
                onFocusChange = onLastNameFocusChange
            )
            Spacer(Modifier.height(16.dp))

            // The weighted spacer is meant to take the leftover vertical space so that the button
            // sits below the fields.
            Spacer(Modifier.weight(1f))

            PrimaryButton(
                text = stringResource(R.string.next),
                onClick = { focusManager.clearFocus(); onNext() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 8.dp,
                        bottom = 8.dp
                    )
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shows the filled form with both fields marked valid, using sample values and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
fun QuickRefillManualRxEnterContentPreview() {
    AppTheme {
        QuickRefillManualRxEnterContent(
            rxNumber = "123456789",
            lastName = "Doe",
            validationState = ValidationResult(true, true),
            onRxChange = {},
            onRxFocusChange = {},
            onLastNameChange = {},
            onLastNameFocusChange = {},
            onNext = {},
            onBack = {},
            onPrescriptionHelp = {}
        )
    }
}

/**
 * Shows the form with both text fields empty, so the preview displays the fields without any
 * entered text.
 */
@Preview(showBackground = true)
@Composable
fun QuickRefillManualRxEnterContentInvalidPreview() {
    AppTheme {
        QuickRefillManualRxEnterContent(
            rxNumber = "",
            lastName = "",
            validationState = ValidationResult(true, true),
            onRxChange = {},
            onRxFocusChange = {},
            onLastNameChange = {},
            onLastNameFocusChange = {},
            onNext = {},
            onBack = {},
            onPrescriptionHelp = {}
        )
    }
}
