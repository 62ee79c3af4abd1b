/*
 * Renders the quick-refill pickup-time step as a scrollable list of radio-style options, followed
 * by a Next button. QuickRefillPickUpScreen collects the view model's UiState and passes it, along
 * with the view model's handlers as callbacks, into the stateless QuickRefillPickUpContent. That
 * content draws only from UiState: tapping a row just reports the tapped PickupTimeOptionsData, so
 * the highlighted option changes only after the view model emits a new state. PickUpPreview gives
 * the same content a fixed two-option state and no-op callbacks.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.pickup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.pelveno.internal.internal.BrandColors
import com.pelveno.internal.internal.NeutralColors
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.PrimaryButton
import com.pelveno.internal.internal.QuickRefillTopBar
import com.pelveno.internal.internal.defaultSansRegularSS
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.PickupTimeOptionsData

/**
 * Shows the content with sample data. The first option has value 5 and is selected, so the
 * soonest-pickup detail line appears under it, while the second option (value 0) shows only its
 * label.
 */
@Composable
fun PickUpPreview() {
    AppTheme {
        QuickRefillPickUpContent(
            ui = UiState(
                showError = false,
                options = listOf(
                    PickupTimeOptionsData("Soonest available", 5, true),
                    PickupTimeOptionsData("Tomorrow, after 3 pm, before close", 0),
                )
            ),
            onBack = {},
            onOptionSelected = {},
            onNext = {},
            onCancel = {},
        )
    }
}

@Composable
fun QuickRefillPickUpContent(
    ui: UiState,
    onBack: () -> Unit,
    onOptionSelected: (PickupTimeOptionsData) -> Unit,
    onNext: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold takes Modifier.imePadding() directly, and the caller's modifier is applied to
    // the inner Column instead. The Column first applies the Scaffold's content padding, then
    // fills the space, adds 16dp, scrolls, and finally pads for the navigation bar plus 16dp at
    // the bottom.
    Scaffold(
        modifier = Modifier.imePadding(),
        topBar = {
            QuickRefillTopBar(
                title = "",
                onBackClicked = onBack,
                onCancelClicked = onCancel
            )
        },
    ) { contentPadding ->
        Column(
            modifier = modifier
                .padding(contentPadding)
                .fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.quick_refill_pick_up),
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Text(
                text = stringResource(R.string.quick_refill_pick_up_details),
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Draws one row per option, in list order. If the list is empty, only the headings,
            // the optional error and the Next button appear.
            ui.options.forEach {
                // Because selectable is placed on the whole Row, the full width is the tap target,
                // and accessibility services announce the row as a radio button carrying the
                // option's isSelected state.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = it.isSelected,
                            onClick = { onOptionSelected(it) },
                            role = Role.RadioButton
                        )
                        .padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // onClick is null, so the radio button handles no clicks of its own; every tap
                    // goes through the row's selectable handler, and the button only mirrors
                    // isSelected.
                    RadioButton(
                        selected = it.isSelected,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = BrandColors.primary,
                            unselectedColor = NeutralColors.Tertiary
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = it.optionCopy,
                            modifier = Modifier.padding(top = 2.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // A detail line is added under every row whose isSelected is true. For
                        // example, value 5 picks the soonest text, while value 0 or any other
                        // value picks the not-urgent text.
                        if (it.isSelected) {
                            Text(
                                // option value 5 shows the soonest-pickup details
                                text = if (it.optionValue == 5) {
                                    stringResource(R.string.quick_refill_pick_up_soonest_details)
                                } else {
                                    stringResource(R.string.quick_refill_pick_up_not_urgent_details)
                                },
                                modifier = Modifier.padding(top = 4.dp),
                                style = defaultSansRegularSS,
                            )
                        }
                    }
                }
                // A divider follows every option, including the last one.
                HorizontalDivider()
            }
            // The empty-selection error is shown only while the state's showError flag is true.
            // This composable never sets that flag itself.
            if (ui.showError) {
                Text(
                    text = stringResource(R.string.quick_refill_empty_pickup_error),
                    color = MaterialTheme.colorScheme.error,
                    style = defaultSansRegularSS,
                    modifier = Modifier
                        .padding(top = 8.dp)
                )
            }
            Spacer(modifier = Modifier.weight(1.0f, true))
            // Next calls onNext whether or not an option is selected. Any check for an empty
            // selection, and the resulting showError state, comes from whatever the handler emits.
            PrimaryButton(
                text = stringResource(R.string.next),
                onClick = onNext,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Connects the view model to the stateless content: state flows in, and each of the four user
 * actions is passed back as a method reference.
 */
@Composable
fun QuickRefillPickUpScreen(
    viewModel: QuickRefillPickUpViewModel,
) {
    // collectAsState triggers recomposition whenever uiState emits, and the delegate reads the
    // latest value on each composition.
    val ui by viewModel.uiState.collectAsState()

    QuickRefillPickUpContent(
        ui = ui,
        onBack = viewModel::onBackClicked,
        onOptionSelected = viewModel::onOptionSelected,
        onNext = viewModel::onNextClicked,
        onCancel = viewModel::onCancelClicked,
    )
}
