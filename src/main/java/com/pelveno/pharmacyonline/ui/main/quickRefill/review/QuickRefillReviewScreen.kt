/*
 * Renders the quick-refill review step in Jetpack Compose and supplies preview data for it.
 * QuickRefillReviewScreen is the only function here that touches QuickRefillReviewViewModel: it
 * reads the view model's current UiState and forwards each user action as a method reference.
 * QuickRefillReviewComposeContent holds no state and wraps QuickRefillReviewContent in a Scaffold
 * with the quick-refill top bar, so the same UI can be driven by hand-built UiState values. The
 * top-level preview values build one pharmacy, its weekly hours and three prescriptions, which the
 * preview functions combine into loading, empty, no-pharmacy, full and long-list states.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.QuickRefillTopBar
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

@Composable
fun QuickRefillReviewScreen(
    viewModel: QuickRefillReviewViewModel
) {
    // collectAsState with no initial value only exists for a StateFlow, so the first frame uses
    // the flow's current value and each later emission triggers recomposition; .value unwraps it
    // to a plain UiState for this pass.
    val state = viewModel.uiState.collectAsState().value
    // Passing method references rather than the view model keeps the content composable free of
    // view-model types, which is what lets the previews below call it with no-op lambdas.
    QuickRefillReviewComposeContent(
        uiState = state,
        onBackClicked = viewModel::onBackClicked,
        onCancelClicked = viewModel::onCancelClicked,
        onEditPharmacyClicked = viewModel::onEditPharmacyClicked,
        onEditPickupClicked = viewModel::onEditPickupClicked,
        onAddPrescriptionClicked = viewModel::onAddPrescriptionClicked,
        onSubmitClicked = viewModel::onSubmitClicked,
        onEditPrescription = viewModel::onEditPrescription,
        onRemovePrescription = viewModel::onRemovePrescription
    )
}

/**
 * Stateless body of the review screen: everything it shows comes from uiState, and every
 * interaction leaves through one of the callbacks, so the caller decides what each tap does.
 */
@Composable
fun QuickRefillReviewComposeContent(
    uiState: UiState,
    onBackClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onEditPharmacyClicked: () -> Unit,
    onEditPickupClicked: () -> Unit,
    onAddPrescriptionClicked: () -> Unit,
    onSubmitClicked: () -> Unit,
    onEditPrescription: (RefillPrescriptionData) -> Unit,
    onRemovePrescription: (RefillPrescriptionData) -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read here, inside composition, and handed down as a plain parameter to
    // QuickRefillReviewContent.
    val localContext = LocalContext.current
    // The Scaffold's innerPadding is added to the caller's modifier below, so the review content
    // starts beneath the top bar instead of being drawn under it.
    Scaffold(
        topBar = {
            QuickRefillTopBar(
                title = "",
                onBackClicked = onBackClicked,
                onCancelClicked = onCancelClicked
            )
        }
    ) { innerPadding ->
        QuickRefillReviewContent(
            state = uiState,
            modifier = modifier.padding(innerPadding),
            onEditPharmacyClicked = onEditPharmacyClicked,
            localContext = localContext,
            onEditPickupClicked = onEditPickupClicked,
            onAddPrescriptionClicked = onAddPrescriptionClicked,
            onEditPrescription = onEditPrescription,
            onRemovePrescription = onRemovePrescription,
            onSubmitClicked = onSubmitClicked
        )
    }
}

@PreviewLightDark
@Composable
fun QuickRefillReviewComposeContentPreview() {
    // Preview with no pharmacy and no hours, showing how the three sample prescriptions render
    // when the pharmacy section has nothing to display.
    AppTheme {
                val state = UiState(
            pharmacy = null,
            timeOption = "",
            showTimeOptionDetails = false,
            pharmacyHours = listOf(),
            prescriptions = previewPrescriptions
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPharmacyClicked = {},
            onEditPickupClicked = {},
            onAddPrescriptionClicked = {},
            onSubmitClicked = {},
            onEditPrescription = {},
            onRemovePrescription = {}
        )
    }
}

/**
 * A prescription typed in by hand: ManualRx carries only a patient name and an Rx number, with no
 * linked RxSummaryItemModel.
 */
val previewManualRx = RefillPrescriptionData.ManualRx(
    refillRxSelectionType = RefillType.Manual,
    patientName = "Alice Doe",
    rxNumber = "123456"
)

/**
 * A scanned prescription reuses the ManualRx class; only refillRxSelectionType set to
 * RefillType.Scan separates it from the hand-typed entry above.
 */
val previewScannedRx = RefillPrescriptionData.ManualRx(
    refillRxSelectionType = RefillType.Scan,
    patientName = "Bob Smith",
    rxNumber = "987654"
)

/**
 * RxSummaryItemModel is built positionally, so these values must stay in the constructor's
 * declared order; reordering that constructor would quietly shift every field in this fixture.
 */
val previewExistingRx = RefillPrescriptionData.ExistingRx(
    refillRxSelectionType = RefillType.Existing,
    rxSummaryItemModel = RxSummaryItemModel(
        101,
        1,
        "Atorvastatin 20mg Tablet",
        "555888",
        "$0.00",
        "2025-06-15",
        "2025-07-10",
        "2025-12-31",
        "2026-06-01",
        null,
        true,
        false,
        false,
        false,
        2.0,
        0,
        "001122",
        null
    ),
    patientName = "Charlie Johnson",
    lastName = "Johnson"
)

/**
 * Order here is the order the review list shows in previews: one existing prescription first, then
 * the manual and the scanned entry.
 */
val previewPrescriptions = listOf(
    previewExistingRx,
    previewManualRx,
    previewScannedRx
)

/**
 * Three sample days covering two open cases and one closed case, so the hours display can be
 * checked with a closed day mixed in.
 */
val previewPharmacyTimes = listOf(
    PharmacyTime(
        openTime = "09:00 AM",
        closeTime = "08:00 PM",
        is24Hour = false,
        isClosed = false,
        closedFor = "",
        hoursOfOperationDisplay = "Mon-Fri: 9:00 AM - 8:00 PM"
    ),
    PharmacyTime(
        openTime = "10:00 AM",
        closeTime = "06:00 PM",
        is24Hour = false,
        isClosed = false,
        closedFor = "",
        hoursOfOperationDisplay = "Sat: 10:00 AM - 6:00 PM"
    ),
    PharmacyTime(
        openTime = "",
        closeTime = "",
        is24Hour = false,
        isClosed = true,
        closedFor = "Closed",
        hoursOfOperationDisplay = "Sun: Closed"
    )
)

/**
 * Shared by previewPharmacy and previewPharmacyHours, so both the pharmacy card and the hours list
 * in the previews show the same weekly schedule.
 */
val previewPharmacySummary = PharmacySummaryModel(
    shoppingCenterName = "Sample Pharmacy",
    address = "123 Main St",
    city = "Cityville",
    state = "FL",
    zip = "12345",
    phone = "(555) 123-4567",
    fax = "(555) 765-4321",
    latitude = 28.12345,
    longitude = -82.98765,
    facilityID = "001122",
    hoursOfOperation = previewPharmacyTimes,
    status = "Open",
    replacementOfFacilityID = null,
    placeId = null,
    isClosedDoor = false
)

val previewPharmacy = PharmacyDetailModel(
    pharmacySummary = previewPharmacySummary,
    distanceInMilesFromLocation = 2.5,
    isFavorite = true,
    isCloseDoor = false
)

/**
 * Reduces each PharmacyTime to its display line; the three entries above give three strings, the
 * last being "Sun: Closed".
 */
val previewPharmacyHours = previewPharmacySummary.hoursOfOperation.map { it.hoursOfOperationDisplay }

/**
 * Loading state: isLoading is set, the prescription list is empty and no pharmacy is chosen, while
 * the hours list is still filled in.
 */
@Preview(name = "Loading")
@Composable
private fun Preview_QuickRefillReview_Loading() {
    AppTheme {
        val state = UiState(
            pharmacy = null,
            timeOption = "",
            showTimeOptionDetails = false,
            pharmacyHours = previewPharmacyHours,
            prescriptions = emptyList(),
            isLoading = true
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}

/**
 * Same inputs as the loading preview except that isLoading is left at its UiState default, with an
 * empty prescription list and no pharmacy.
 */
@Preview(name = "Error")
@Composable
private fun Preview_QuickRefillReview_EmptyError() {
    AppTheme {
        val state = UiState(
            pharmacy = null,
            timeOption = "",
            showTimeOptionDetails = false,
            pharmacyHours = previewPharmacyHours,
            prescriptions = emptyList()
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}

/**
 * Fully filled state: a chosen pharmacy, a pickup option with its details shown, and all three
 * sample prescriptions; heightDp is raised so the whole screen fits.
 */
@Preview(name = "Happy Path", heightDp = 1200)
@Composable
private fun Preview_QuickRefillReview_HappyPath() {
    AppTheme {
        val state = UiState(
            pharmacy = previewPharmacy,
            timeOption = "Pick up soonest",
            showTimeOptionDetails = true,
            pharmacyHours = previewPharmacyHours,
            prescriptions = previewPrescriptions
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}

/**
 * Prescriptions and a pickup option are present but pharmacy is null and the time-option details
 * are hidden, showing the screen before a pharmacy is picked.
 */
@Preview(name = "No Pharmacy Selected")
@Composable
private fun Preview_QuickRefillReview_NoPharmacy() {
    AppTheme {
        val state = UiState(
            pharmacy = null,
            timeOption = "Pick up soonest",
            showTimeOptionDetails = false,
            pharmacyHours = previewPharmacyHours,
            prescriptions = previewPrescriptions
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}

@Preview(name = "Scrollable Long List", heightDp = 1600)
@Composable
private fun Preview_QuickRefillReview_LongList() {
    // Builds nine entries: the three sample prescriptions, then six more from repeat, e.g. i = 0
    // gives "Patient 0" with "RX100000" and i = 5 gives "RX100005".
    val longList = buildList {
        addAll(previewPrescriptions)
        repeat(6) { i ->
            add(RefillPrescriptionData.ManualRx(RefillType.Manual, "Patient $i", "RX${100000 + i}"))
        }
    }
    AppTheme {
        // Arguments here are positional, so the three trailing booleans map to UiState's sixth to
        // eighth parameters in declared order; changing that order in UiState changes what this
        // preview shows without any compile error.
        val state = UiState(
            previewPharmacy,
            "Pick up soonest",
            true,
            previewPharmacyHours,
            longList,
            true,
            false,
            false
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}

/**
 * Same state as the happy-path preview, with a taller canvas.
 */
@Preview(name = "Dark Theme", heightDp = 1100)
@Composable
private fun Preview_QuickRefillReview_Dark() {
    AppTheme {
        val state = UiState(
            pharmacy = previewPharmacy,
            timeOption = "Pick up soonest",
            showTimeOptionDetails = true,
            pharmacyHours = previewPharmacyHours,
            prescriptions = previewPrescriptions
        )
        QuickRefillReviewComposeContent(
            uiState = state,
            onBackClicked = {},
            onCancelClicked = {},
            onEditPrescription = { },
            onEditPharmacyClicked = { },
            onEditPickupClicked = { },
            onAddPrescriptionClicked = { },
            onSubmitClicked = { },
            onRemovePrescription = { }
        )
    }
}
