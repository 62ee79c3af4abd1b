/*
 * Renders the quick-refill step where the user picks which existing prescriptions to refill, and
 * lists any manually entered prescriptions alongside them. The screen composable holds no state of
 * its own: it reads everything from the contract's UiState and reports every tap as a UiEvent
 * through onEvent, so selection changes only appear once the caller supplies a new state. Existing
 * prescriptions render through ExistingPrescriptionItem, which builds its display strings once and
 * reuses them for both the visible text and the screen-reader semantics. A status tag, drawn by
 * StatusTag, is added only for the refill states the item recognises.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.pelveno.internal.internal.AppBrandColors
import com.pelveno.internal.internal.AppNeutralColors
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.NumberFormatter
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.Header3
import com.pelveno.internal.internal.QuickRefillPrescriptionCard
import com.pelveno.internal.internal.PrescriptionAction
import com.pelveno.internal.internal.PrimaryButton
import com.pelveno.internal.internal.ProgressIndicator
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Entry composable for the screen; the caller owns the state and must feed back an updated UiState
 * after each event for checkboxes and the Next button to change.
 */
@Composable
fun QuickRefillExistingRxSelectionScreen(
    uiState: QuickRefillExistingRxSelectionContract.UiState,
    onEvent: (QuickRefillExistingRxSelectionContract.UiEvent) -> Unit,
) {
    // The header's back and home buttons only emit Back and Home events; navigation is left to
    // whoever handles onEvent.
    Scaffold(
        topBar = {
            Header3(
                title = "",
                onBackButtonClick = { onEvent(QuickRefillExistingRxSelectionContract.UiEvent.Back) },
                onHomeButtonClick = { onEvent(QuickRefillExistingRxSelectionContract.UiEvent.Home) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color.White)
        ) {
            // While loading, the spinner replaces the whole body, including the list and the Next
            // button, so nothing can be selected or submitted mid-load.
            if (uiState.isLoading) {
                ProgressIndicator()
            } else {
                // The list takes the remaining height through weight(1f), which keeps the Next
                // button below it always on screen; that button's enabled flag comes straight from
                // uiState.isNextButtonEnabled rather than being derived from the selection here.
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // The 80dp bottom content padding adds empty scroll space after the last row,
                    // so the final card can be scrolled up away from the bottom edge of the list.
                    LazyColumn(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentPadding = PaddingValues(bottom = 80.dp)
                    ) {
                        // First list item: the title and description scroll away with the
                        // prescriptions instead of staying fixed.
                        item {
                            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    BasicText(
                                        text = stringResource(R.string.quick_refill_existing_rx_selection_title),
                                        style = MaterialTheme.typography.headlineMedium.copy(
                                            fontWeight = FontWeight.Bold,
                                            lineHeight = 46.sp,
                                            letterSpacing = 0.02.em
                                        )
                                    )
                                }
                                Spacer(modifier = Modifier.height(12.dp))
                                Text(text = stringResource(R.string.quick_refill_existing_rx_selection_description), style = MaterialTheme.typography.bodyMedium)

                            }
                        }

                        // Second list item: the add-prescription link only emits AddPrescription
                        // and does not change this list itself.
                        item {
                            Row(
                                modifier = Modifier.padding(start = 16.dp, top = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                TextButton(
                                    onClick = { onEvent(QuickRefillExistingRxSelectionContract.UiEvent.AddPrescription) },
                                    colors = ButtonDefaults.textButtonColors(contentColor = AppBrandColors.linkColor)
                                ) {
                                    Text(text = stringResource(R.string.quick_refill_add_prescription))
                                }
                            }
                        }

                        // Each entry is drawn according to its subtype, so existing and manual
                        // prescriptions can be mixed in any order in prescriptionsList.
                        items(uiState.prescriptionsList) { prescriptionData ->
                            when (prescriptionData) {
                                is RefillPrescriptionData.ExistingRx -> {
                                    // An existing prescription counts as selected only when some
                                    // ExistingRx in selectedPrescriptionsList has the same
                                    // rxNumber; a null or empty selected list leaves every row
                                    // unselected, and rows that share an rxNumber always show the
                                    // same state.
                                    val isUnselected = uiState.selectedPrescriptionsList?.let { selectedList ->
                                        !selectedList.any { selectedItem ->
                                            selectedItem is RefillPrescriptionData.ExistingRx &&
                                                    selectedItem.rxSummaryItemModel.rxNumber == prescriptionData.rxSummaryItemModel.rxNumber
                                        }
                                    } ?: true


                                    // The Boolean passed to onSelectionChanged is the new checked
                                    // value requested by the toggle, and it is forwarded together
                                    // with the row's data so the handler can add or remove it.
                                    ExistingPrescriptionItem(
                                        rx = prescriptionData,
                                        isSelected = !isUnselected,
                                        onSelectionChanged = {
                                            onEvent(
                                                QuickRefillExistingRxSelectionContract.UiEvent.PrescriptionSelected(
                                                    prescriptionData,
                                                    it
                                                )
                                            )
                                        }
                                    )
                                }
                                is RefillPrescriptionData.ManualRx -> {
                                    // Manual prescriptions use the shared card with edit and
                                    // remove actions; both send the same EditPrescription event
                                    // and differ only in the PrescriptionAction passed.
                                    QuickRefillPrescriptionCard(
                                        prescription = prescriptionData,
                                        onEdit = {
                                            onEvent(
                                                QuickRefillExistingRxSelectionContract.UiEvent.EditPrescription(
                                                    prescriptionData,
                                                    PrescriptionAction.Edit
                                                )
                                            )
                                        },
                                        onRemove = {
                                            onEvent(
                                                QuickRefillExistingRxSelectionContract.UiEvent.EditPrescription(
                                                    prescriptionData,
                                                    PrescriptionAction.Remove
                                                )
                                            )
                                        },
                                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                                    )
                                }
                            }
                        }
                        item {
                            spacerLambda()
                        }
                    }
                    // Fixed button container at the bottom
                    PrimaryButton(
                        stringResource(R.string.next),
                        { onEvent(QuickRefillExistingRxSelectionContract.UiEvent.NextClicked) },
                        Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        uiState.isNextButtonEnabled
                    )
                }

            }
        }
    }
}

/**
 * Design-time preview that fills the list with three existing prescriptions so each status-tag
 * branch can be seen at once.
 */
@Composable
@Preview
fun QuickRefillExistingRxSelectionScreenPreview() {
    // The screen reads theme colours and typography, so the preview must be wrapped in AppTheme to
    // render as in the app.
    AppTheme {
        QuickRefillExistingRxSelectionScreen(
            uiState = QuickRefillExistingRxSelectionContract.UiState(
                prescriptionsList = listOf(
                    RefillPrescriptionData.ExistingRx(
                        refillRxSelectionType = RefillType.Existing,
                        rxSummaryItemModel = RxSummaryItemModel(
                            patientNumber = 1, status = 2, productName = "ACATE-6.9ml plastic vial kit", rxNumber = "1104503",
                            amountDue = "", lastFilledDate = "2025-05-10", dueForRefillBy = null, refillableUntil = "",
                            expirationDate = "", replacedByRxNumber = null, isRefillable = true, isAutoRefill = false,
                            isMedSync = false, isHidden = false, refillRemaining = 0.0, payState = null, facilityId = ""
                        ),
                        patientName = "John Doe",
                        lastName = "Doe"
                    ),
                    RefillPrescriptionData.ExistingRx(
                        refillRxSelectionType = RefillType.Existing,
                        rxSummaryItemModel = RxSummaryItemModel(
                            patientNumber = 1, status = 0, productName = "ACATE-6.9ml plastic vial kit", rxNumber = "1104503",
                            amountDue = "", lastFilledDate = "2025-05-08", dueForRefillBy = null, refillableUntil = "",
                            expirationDate = "", replacedByRxNumber = null, isRefillable = true, isAutoRefill = false,
                            isMedSync = false, isHidden = false, refillRemaining = 1.0, payState = null, facilityId = ""
                        ),
                        patientName = "John Doe",
                        lastName = "Doe"
                    ),
                    RefillPrescriptionData.ExistingRx(
                        refillRxSelectionType = RefillType.Existing,
                        rxSummaryItemModel = RxSummaryItemModel(
                            patientNumber = 1, status = 3, productName = "ACATE-6.9ml plastic vial kit", rxNumber = "1104503",
                            amountDue = "", lastFilledDate = "2025-06-26", dueForRefillBy = null, refillableUntil = "",
                            expirationDate = "", replacedByRxNumber = null, isRefillable = true, isAutoRefill = false,
                            isMedSync = false, isHidden = false, refillRemaining = 2.0, payState = null, facilityId = ""
                        ),
                        patientName = "John Doe",
                        lastName = "Doe"
                    )
                ),
                isLoading = false
            ),
            onEvent = {}
        )
    }
}

/**
 * Small rounded label of icon plus bold 12sp text; it carries no semantics of its own, and its
 * icon is decorative, so the caller provides the spoken text.
 */
@Composable
private fun StatusTag(
    text: String,
    backgroundColor: Color,
    textColor: Color,
    iconRes: Int
) {
    // Clipping comes before background so the fill follows the 4dp rounded corners, and the
    // padding is applied inside the coloured area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = textColor
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * One selectable card per existing prescription; the whole top row toggles selection, and the
 * detail lines and status tag are each exposed to screen readers as a single node.
 */
@Composable
fun ExistingPrescriptionItem(
    rx: RefillPrescriptionData.ExistingRx,
    isSelected: Boolean,
    onSelectionChanged: (Boolean) -> Unit,
) {
    // Both state strings are resolved here because stringResource is composable and cannot be
    // called inside the non-composable semantics block further down.
    val checkedStateDescription = stringResource(R.string.ada_checked)
    val uncheckedStateDescription = stringResource(R.string.ada_unchecked)
    // A missing product name becomes an empty string, so both the title text and the row's content
    // description stay non-null.
    val productNameContent = rx.rxSummaryItemModel.productName ?: ""
    // The rx number and patient name lines are always present; only the last-filled and refills
    // lines below can be missing.
    val rxNumberContent = stringResource(R.string.rx_number, rx.rxSummaryItemModel.rxNumber)
    val patientNameContent = stringResource(R.string.quick_refill_full_name, rx.patientName)
    // An empty result from the formatter is treated as no date: the last-filled line is hidden and
    // left out of the spoken summary.
    val lastFilledDate = DateFormatter.formatDate(rx.rxSummaryItemModel.lastFilledDate)
    val lastFilledDateContent = if (lastFilledDate.isNotEmpty()) {
        "${stringResource(R.string.rx_prescriptions_last_refilled)} $lastFilledDate"
    } else null
    // A null refill count drops this line entirely, while 0.0 still shows it, formatted by
    // NumberFormatter.
    val refillsRemainingContent = rx.rxSummaryItemModel.refillRemaining?.let {
        "${stringResource(R.string.rx_prescriptions_refills_remaining)} ${NumberFormatter.formatNumber(it)}"
    }
    // Absent lines are dropped before joining, so with no date and no refill count the summary is
    // just the rx number text, ". ", then the patient name text, with no empty segments.
    val accessibilityContent = listOfNotNull(rxNumberContent, patientNameContent, lastFilledDateContent, refillsRemainingContent)
        .joinToString(". ")
    // Branch order matters: a refill count of exactly 0.0 wins over status, so the first preview
    // item (status 2, 0.0 remaining) shows renew_upon, the second (status 0, 1.0 remaining) gets
    // no tag, and the third (status 3) shows the due tag.
    val statusContent = when {
        rx.rxSummaryItemModel.refillRemaining == 0.0 -> stringResource(R.string.quick_refill_renew_upon)
        rx.rxSummaryItemModel.status == 2 -> stringResource(R.string.rx_tracker_overdue_refill)  // Past Due status is 2
        rx.rxSummaryItemModel.status == 3 -> stringResource(R.string.rx_tracker_due_refill)     // Due status is 3
        else -> null
    }
    // The card itself is flat, with zero elevation, and gets its outline only from the 1dp border.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            width = 1.dp,
            color = AppNeutralColors.borderColor
        )
    ) {
        // Marking the column as a traversal group keeps screen readers moving through the title
        // row, details and tag of one card before going on to the next card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppBrandColors.cardBackground)
                .padding(16.dp)
                .semantics { isTraversalGroup = true }
        ) {
            // The toggleable on the whole row makes a tap anywhere on the title or box flip the
            // value, passing !isSelected to onSelectionChanged.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(
                        value = isSelected,
                        role = Role.Checkbox,
                        onValueChange = onSelectionChanged
                    )
                    .clearAndSetSemantics {
                        contentDescription = productNameContent
                        stateDescription = if (!isSelected) uncheckedStateDescription
                                           else checkedStateDescription
                        // The role has to be set again here because clearing the semantics also
                        // removed the Checkbox role that toggleable had added.
                        role = Role.Checkbox
                    },
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets long product names wrap within the row while the checkbox keeps
                // its own width at the end.
                Text(
                    text = productNameContent,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = AppNeutralColors.primaryTextColor,
                        fontWeight = FontWeight.SemiBold
                    )
                )
                // A null onCheckedChange makes this checkbox display-only, so taps on it are
                // handled by the row's toggleable and selection is never reported twice.
                Checkbox(
                    checked = isSelected,
                    onCheckedChange = null,
                    colors = CheckboxDefaults.colors(
                        checkedColor = AppBrandColors.checkedColor,
                        uncheckedColor = AppNeutralColors.uncheckedColor,
                        checkmarkColor = Color.White
                    )
                )
            }
            // The detail block is spoken as a single node: accessibilityContent replaces the
            // individual Text semantics, so its content must match the lines shown.
            Spacer(modifier = Modifier.height(4.dp))
            Column(
                modifier = Modifier.clearAndSetSemantics {
                    contentDescription = accessibilityContent
                }
            ) {
                Text(
                    text = rxNumberContent,
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall.copy(color = AppNeutralColors.secondaryTextColor)
                )
                Text(
                    text = patientNameContent,
                    modifier = Modifier.padding(top = 2.dp),
                    style = MaterialTheme.typography.bodySmall.copy(color = AppNeutralColors.primaryTextColor)
                )
                // Shown only when the formatted date is non-empty; it matches the entry that
                // listOfNotNull kept in the spoken summary.
                lastFilledDateContent?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 2.dp),
                        style = MaterialTheme.typography.bodySmall.copy(color = AppNeutralColors.primaryTextColor)
                    )
                }
                // The refills line is the only one with bottom padding, so it sets the gap before
                // the status tag whenever it is present.
                refillsRemainingContent?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
                        style = MaterialTheme.typography.bodySmall.copy(color = AppNeutralColors.primaryTextColor)
                    )
                }
            }
            // The tag block and the 4dp spacer above it are added only when one of the status
            // branches matched; for any other status nothing is drawn.
            statusContent?.let { status ->
                Spacer(modifier = Modifier.height(4.dp))
                // The wrapper clears the tag's semantics and speaks just the status text, so the
                // icon and label are not announced separately.
                Box(
                    modifier = Modifier.clearAndSetSemantics {
                        contentDescription = status
                    }
                ) {
                    // This repeats the first two statusContent tests: renew_upon and status 2 take
                    // the icon_tag_red set of colours and icon, and since status 3 is the only
                    // other case that reaches here, it takes the icon_tag_yellow set.
                    StatusTag(
                        text = status,
                        backgroundColor = if (rx.rxSummaryItemModel.refillRemaining == 0.0 || rx.rxSummaryItemModel.status == 2) Color(0xFFFFEBEE) else Color(0xFFFFF8E1),
                        textColor = if (rx.rxSummaryItemModel.refillRemaining == 0.0 || rx.rxSummaryItemModel.status == 2) Color(0xFF5B0011) else Color(0xFF655320),
                        iconRes = if (rx.rxSummaryItemModel.refillRemaining == 0.0 || rx.rxSummaryItemModel.status == 2) R.drawable.icon_tag_red else R.drawable.icon_tag_yellow
                    )
                }
            }
        }
    }
}
