/*
 * Shows the outcome of a quick refill request: a title picked from the status message, one
 * combined block for all successful prescriptions, and one block per failed prescription with a
 * message picked from its status reason. QuickRefillConfirmationScreen collects the view model's
 * UI state and its Rx-number-to-name map. It passes them, with the view model's click handlers, to
 * QuickRefillConfirmationContent, which holds no state and is what the previews drive with fixed
 * data. Both block kinds get medication names through the getMedicationName callback, and an empty
 * name hides that line. Only the success block reads promisedDateTime and pickupFacility, so those
 * fields matter only when successRefills is non-empty.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.DefaultTextStyle
import com.pelveno.internal.internal.ErrorColors
import com.pelveno.internal.internal.IconColors
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.PrimaryButton
import com.pelveno.internal.internal.SecondaryButton
import com.pelveno.internal.internal.SuccessColors
import com.pelveno.internal.internal.TextColors
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefill
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Draws one bordered error card for a single failed refill: warning icon on the left, then a
 * column with optional medication name, the Rx heading and a message chosen by getErrorMessage
 * from the refill's statusReason.
 */
@Composable
fun ErrorContainer(
    rxRefill: RxRefill,
    getMedicationName: (String) -> String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, ErrorColors.border, RoundedCornerShape(8.dp))
            .background(ErrorColors.background, RoundedCornerShape(8.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers skip it and rely on the texts
        // beside it.
        Icon(
            painter = painterResource(R.drawable.ic_warning_red),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color(0xFFD32F2F)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            // The name comes from the caller's lookup, not from rxRefill.medicationName, so what
            // shows depends on the map the screen collected.
            val medicationName = getMedicationName(rxRefill.rxNumber)

            // An empty name drops both the name text and its 2dp spacer, so the Rx heading moves
            // up to the top of the card.
            if (medicationName.isNotEmpty()) {
                Text(
                    text = medicationName,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = ErrorColors.title,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.height(2.dp))
            }
            // The Rx number is inserted into the rx_prescriptions_rx_heading format string, which
            // must take one argument.
            Text(
                text = stringResource(R.string.rx_prescriptions_rx_heading, rxRefill.rxNumber),
                style = MaterialTheme.typography.bodyLarge.copy(color = ErrorColors.text)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // statusReason "0", as in the previews, matches no listed case and gets the generic
            // quick_refill_error_status message.
            val errorMessage = getErrorMessage(rxRefill.statusReason)
            Text(
                text = errorMessage,
                style = DefaultTextStyle.copy(color = ErrorColors.text, fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * Preview with one success and one error refill. Its statusMessage matches no key in
 * getStatusTitle, so the not-eligible title is shown.
 */
@Preview(showBackground = true, name = "Combined Success and Error Preview")
@Composable
fun QuickRefillConfirmationCombinedPreview() {
    AppTheme {
        val sampleSuccessRefill = RxRefill(
                statusReason = "2",
                rxNumber = "123456789",
                medicationName = "Amoxicillin 500mg",
                lastFilledDate = "2025-06-10",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "1",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )
        val sampleErrorRefill = RxRefill(
                statusReason = "0",
                rxNumber = "987654321",
                medicationName = "Ibuprofen 200mg",
                lastFilledDate = "2025-06-05",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "0",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )
        
        // Only one success refill is given, and promisedDateTime is a full ISO offset value, which
        // formatDateTimeForDisplay needs when the success block is drawn.
        val uiState = UiState(
            successRefills = listOf(sampleSuccessRefill),
            errorRefills = listOf(sampleErrorRefill),
            pickupFacility = PharmacySummaryModel(
                    shoppingCenterName = "Sample Pharmacy",
                    address = "123 Sample Ave",
                    city = "Miami",
                    state = "FL",
                    zip = "33101",
                    phone = "555-123-4567",
                    fax = "555-123-4568",
                    latitude = 0.0,
                    longitude = 0.0,
                    facilityID = "123",
                    hoursOfOperation = emptyList(),
                    status = "Open",
                    replacementOfFacilityID = null,
                    placeId = null,
                    isClosedDoor = false
                ),
            promisedDateTime = "2025-06-16T15:30:00-04:00",
            statusMessage = "Prescription(s) partially submitted",
            isUserAuthenticated = true
        )

        // The lookup returns the Amoxicillin name for 123456789 and the Ibuprofen name for any
        // other number, so the error card also gets a name.
        QuickRefillConfirmationContent(
            uiState = uiState,
            onDoneClicked = {},
            onDirectionsClicked = {},
            onNotificationSettingsClicked = {},
            getMedicationName = { rxNumber ->
                when (rxNumber) {
                    "123456789" -> "Amoxicillin 500mg"
                    else -> "Ibuprofen 200mg"
                }
            }
        )
    }
}

/**
 * Holds no state. It lays out header, results and buttons from uiState and sends clicks to the
 * given callbacks. Both the real screen and the previews call it.
 */
@Composable
fun QuickRefillConfirmationContent(
    uiState: UiState,
    onDoneClicked: () -> Unit,
    onDirectionsClicked: () -> Unit,
    onNotificationSettingsClicked: () -> Unit,
    getMedicationName: (String) -> String
) {
    Scaffold {
        // Scaffold's inner padding goes on before verticalScroll, so the scroll area stays clear
        // of the scaffold bars. The horizontal 16dp goes on after it, so it pads the scrolled
        // content.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_pharmacy),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified
            )

            Spacer(Modifier.height(16.dp))

            // The title depends only on statusMessage, not on how many refills succeeded or
            // failed.
            Text(
                text = getStatusTitle(uiState.statusMessage),
                style = MaterialTheme.typography.titleLarge.copy(color = TextColors.title),
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(2.dp))

            Text(
                text = stringResource(id = R.string.quick_refill_confirmation_sub_title),
                style = MaterialTheme.typography.bodyLarge.copy(color = TextColors.body),
                textAlign = TextAlign.Center
            )


            Spacer(Modifier.height(16.dp))

            // Success
            if (uiState.successRefills.isNotEmpty()) {
                // A single container lists every success refill, unlike failures, which get one
                // card each below.
                SuccessContainer(
                    ui = uiState,
                    onDirectionsClicked = onDirectionsClicked,
                    getMedicationName = getMedicationName
                )
                Spacer(Modifier.height(16.dp))
            }


            // Failure
            uiState.errorRefills.forEach { refill ->

                ErrorContainer(
                    rxRefill = refill,
                    getMedicationName = getMedicationName
                )

                Spacer(Modifier.height(16.dp))
            }

            Spacer(Modifier.height(8.dp))
            // The notification settings button and its spacer appear only for authenticated users.
            // Otherwise Done follows the result blocks directly.
            if (uiState.isUserAuthenticated) {
                SecondaryButton(
                    text = stringResource(R.string.quick_refill_confirmation_settings),
                    onClick = onNotificationSettingsClicked,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(Modifier.height(8.dp))
            }

            // Done is always shown, whatever the refill outcome.
            PrimaryButton(
                text = stringResource(R.string.rx_transfer_done),
                onClick = onDoneClicked,
                modifier = Modifier.fillMaxWidth()
            )


            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun getStatusTitle(status: String): String {
    // The not-eligible title is the default: any key other than the first two, including free text
    // like the preview messages, falls through to it.
    return when (status) {
        "quick_refill_eligible_submitted" -> stringResource(R.string.quick_refill_eligible_submitted)
        "quick_refill_submitted" -> stringResource(R.string.quick_refill_submitted)
        "quick_refill_rx_not_eligible" -> stringResource(R.string.quick_refill_rx_not_eligible)
        else -> stringResource(R.string.quick_refill_rx_not_eligible)
    }

}

/**
 * Maps a refill's statusReason string to a localized error message. Several codes share one
 * string, and unknown or empty codes get the generic message.
 */
@Composable
private fun getErrorMessage(statusReason: String): String {
    val errorMessage = when (statusReason) {
        "1", "2" -> stringResource(R.string.quick_refill_error_status_1_and_2)
        "6" -> stringResource(R.string.quick_refill_error_status_6)
        "7", "14" -> stringResource(R.string.quick_refill_error_status_14_and_7)
        "8" -> stringResource(R.string.quick_refill_error_status_8)
        "10" -> stringResource(R.string.quick_refill_error_status_10)
        "15" -> stringResource(R.string.quick_refill_error_status_15)
        else -> stringResource(R.string.quick_refill_error_status)
    }
    return errorMessage
}

/**
 * Entry point wired to the view model. It gets state through two StateFlows and hands the rest to
 * QuickRefillConfirmationContent.
 */
@Composable
fun QuickRefillConfirmationScreen(
    viewModel: QuickRefillConfirmationViewModel
) {
    // collectAsState recomposes the screen each time the view model emits a new UiState.
    val uiState by viewModel.uiState.collectAsState()
    // The name map is collected separately, so names can arrive after the refill lists and still
    // update the cards.
    val rxNames by viewModel.rxNames.collectAsState()

    // The lookup reads the current rxNames each time it is called during composition. A number
    // missing from the map yields "", which hides the name line.
    QuickRefillConfirmationContent(
        uiState = uiState,
        onDoneClicked = viewModel::onDoneClicked,
        onDirectionsClicked = { viewModel.onDirectionsClicked() },
        onNotificationSettingsClicked = viewModel::onNotificationSettingsClicked,
        getMedicationName = { rxNumber -> rxNames[rxNumber] ?: "" }
    )
}

/**
 * Draws the single success card: a check icon beside a column that lists each successful refill,
 * then the promised time, pickup location and a directions link shown once for the whole group.
 */
@Composable
fun SuccessContainer(
    ui: UiState,
    onDirectionsClicked: () -> Unit,
    getMedicationName: (String) -> String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Color(0xFFC2E0DA), RoundedCornerShape(8.dp))
            .background(Color(0xFFF0F8F6), RoundedCornerShape(8.dp))
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = IconColors.success
            )
            Spacer(modifier = Modifier.width(2.dp))

            Column {
                // Each refill adds its own name, Rx heading and an 8dp spacer. Duplicate Rx
                // numbers, as in the success-only preview, give duplicate entries.
                ui.successRefills.forEach { refill ->
                    val medicationName = getMedicationName(refill.rxNumber)
                    val rxHeading = stringResource(R.string.rx_prescriptions_rx_heading, refill.rxNumber)

                    // Same empty-name rule as ErrorContainer: no lookup result means only the Rx
                    // heading is shown.
                    if (medicationName.isNotEmpty()) {
                        Text(
                            text = medicationName,
                            style = MaterialTheme.typography.bodyLarge.copy(
                                color = SuccessColors.text,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }

                    Text(
                        text = rxHeading,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = SuccessColors.text,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    if (refill.statusReason == "14") {
                        Text(
                            text = stringResource(R.string.quick_refill_error_status_15),
                            style = MaterialTheme.typography.bodyLarge.copy(color = SuccessColors.text)
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // The divider and the pickup details below it are drawn once, after the last
                // refill.
                HorizontalDivider(color = Color(0xFFC2E0DA))

                Spacer(modifier = Modifier.height(8.dp))

                Column {
                    Text(
                        text = stringResource(R.string.quick_refill_fulfillment_time),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = SuccessColors.text,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // A null promisedDateTime becomes "", and formatDateTimeForDisplay cannot
                    // parse an empty string.
                    Text(
                        text = formatDateTimeForDisplay(ui.promisedDateTime.orEmpty()),
                        style = MaterialTheme.typography.bodyLarge.copy(color = TextColors.body)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = stringResource(R.string.quick_refill_location),
                        style = MaterialTheme.typography.bodyLarge.copy(
                            color = SuccessColors.text,
                            fontWeight = FontWeight.Bold
                        )
                    )


                    // With no pickup facility the location heading stays, followed by an empty
                    // line.
                    Text(
                        text = ui.pickupFacility?.shoppingCenterName.orEmpty(),
                        style = MaterialTheme.typography.bodyLarge.copy(color = TextColors.body)
                    )


                    Spacer(modifier = Modifier.height(8.dp))
                    // The whole link text is one clickable span; the character offset passed by
                    // ClickableText is ignored.
                    ClickableText(
                        text = AnnotatedString(stringResource(R.string.rx_find_pharmacy_get_direction)),
                        style = DefaultTextStyle.copy(
                            color = SuccessColors.link,
                            fontWeight = FontWeight.Bold,
                            textDecoration = TextDecoration.Underline
                        ),
                        onClick = { onDirectionsClicked() }
                    )
                }
            }
        }
    }
}

@Composable
fun formatDateTimeForDisplay(dateTimeString: String): String {
    // The input must include an offset, for example 2025-06-16T15:30:00-04:00. A string without
    // one, or an empty string, makes parse throw DateTimeParseException.
    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    // hh with a gives 12-hour time. The quoted 'after' is literal text and is not translated.
    val displayFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy 'after' hh:mm a")

    // Parsing into LocalDateTime drops the offset: 15:30 at -04:00 stays 15:30, with no conversion
    // to the device's zone.
    val dateTime = LocalDateTime.parse(dateTimeString, formatter)
    // "Today" is the device's current date in its default zone, so the same input can show
    // differently on devices in other zones.
    val today = LocalDate.now()
    val tomorrow = today.plusDays(1)

    // Worked example: for 2025-06-16T15:30:00-04:00 seen on 2025-06-15 the result is the
    // tomorrow_at string with 03:30 PM. On any day other than the 15th or 16th it is 06/16/2025
    // after 03:30 PM.
    return when (dateTime.toLocalDate()) {
        today -> stringResource(R.string.today_at, dateTime.format(DateTimeFormatter.ofPattern("hh:mm a")))
        tomorrow -> stringResource(R.string.tomorrow_at, dateTime.format(DateTimeFormatter.ofPattern("hh:mm a")))
        else -> dateTime.format(displayFormatter)
    }
}

/**
 * Preview of the success card alone. The lookup returns the same name for any Rx number.
 */
@Preview(showBackground = true, name = "Success Container")
@Composable
fun SuccessContainerPreview() {
    AppTheme {
        val sampleRefill = RxRefill(
                statusReason = "2",
                rxNumber = "123456789",
                medicationName = "Amoxicillin 500mg",
                lastFilledDate = "2025-06-10",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "1",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )
        val uiState = UiState(
            successRefills = listOf(sampleRefill),
            errorRefills = emptyList(),
            pickupFacility = PharmacySummaryModel(
                    shoppingCenterName = "Sample Pharmacy",
                    address = "123 Sample Ave",
                    city = "Miami",
                    state = "FL",
                    zip = "33101",
                    phone = "555-123-4567",
                    fax = "555-123-4568",
                    latitude = 0.0,
                    longitude = 0.0,
                    facilityID = "123",
                    hoursOfOperation = emptyList(),
                    status = "Open",
                    replacementOfFacilityID = null,
                    placeId = null,
                    isClosedDoor = false
                ),
            promisedDateTime = "2025-06-16T15:30:00-04:00",
            statusMessage = "Prescription submitted successfully",
            isUserAuthenticated = true
        )
        
        SuccessContainer(
            ui = uiState,
            onDirectionsClicked = {},
            getMedicationName = { "Amoxicillin 500mg" }
        )
    }
}

/**
 * Preview with only success refills. Both samples are identical, so the card lists the same
 * prescription twice and no error cards appear.
 */
@Preview(showBackground = true, showSystemUi = true, name = "Quick Refill Confirmation Success Only")
@Composable
fun QuickRefillConfirmationSuccessOnlyPreview() {
    AppTheme {
        val sampleSuccessRefill1 = RxRefill(
                statusReason = "2",
                rxNumber = "123456789",
                medicationName = "Amoxicillin 500mg",
                lastFilledDate = "2025-06-10",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "1",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )
        val sampleSuccessRefill2 = RxRefill(
                statusReason = "2",
                rxNumber = "123456789",
                medicationName = "Amoxicillin 500mg",
                lastFilledDate = "2025-06-10",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "1",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )

        val uiState = UiState(
            successRefills = listOf(sampleSuccessRefill1, sampleSuccessRefill2),
            errorRefills = emptyList(),
            pickupFacility = PharmacySummaryModel(
                    shoppingCenterName = "Sample Pharmacy",
                    address = "123 Sample Ave",
                    city = "Miami",
                    state = "FL",
                    zip = "33101",
                    phone = "555-123-4567",
                    fax = "555-123-4568",
                    latitude = 0.0,
                    longitude = 0.0,
                    facilityID = "123",
                    hoursOfOperation = emptyList(),
                    status = "Open",
                    replacementOfFacilityID = null,
                    placeId = null,
                    isClosedDoor = false
                ),
            promisedDateTime = "2025-06-16T15:30:00-04:00",
            statusMessage = "Prescription submitted successfully",
            isUserAuthenticated = true
        )

        QuickRefillConfirmationContent(
            uiState = uiState,
            onDoneClicked = {},
            onDirectionsClicked = {},
            onNotificationSettingsClicked = {},
            getMedicationName = { "Amoxicillin 500mg" }
        )
    }
}


/**
 * Preview with only an error refill and an unauthenticated user, so the settings button is hidden.
 */
@Preview(showBackground = true, showSystemUi = true, name = "Quick Refill Confirmation Error Only")
@Composable
fun QuickRefillConfirmationErrorOnlyPreview() {
    AppTheme {
        val sampleErrorRefill = RxRefill(
                statusReason = "0",
                rxNumber = "987654321",
                medicationName = "Ibuprofen 200mg",
                lastFilledDate = "2025-06-05",
                isERPorMedSync = false,
                isClosedDoorPharmacy = false,
                refillsRemaining = "0",
                isHidden = false,
                status = 0,
                rxRecordNumber = 1,
                refillStatus = 0
            )
        // The empty promisedDateTime and null facility are never read, because successRefills is
        // empty and the success card is not drawn.
        val uiState = UiState(
            successRefills = emptyList(),
            errorRefills = listOf(sampleErrorRefill),
            pickupFacility = null,
            promisedDateTime = "",
            statusMessage = "Prescription is not eligible for refill",
            isUserAuthenticated = false
        )
        QuickRefillConfirmationContent(
            uiState = uiState,
            onDoneClicked = {},
            onDirectionsClicked = {},
            onNotificationSettingsClicked = {},
            getMedicationName = { "Ibuprofen 200mg" }
        )
    }
}
