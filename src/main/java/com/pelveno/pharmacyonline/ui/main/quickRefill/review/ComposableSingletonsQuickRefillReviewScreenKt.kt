package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.TextColors
import com.pelveno.pharmacyonline.R

// The review list items hoisted from QuickRefillReviewScreen.kt, as the plain composables they
// were compiled from (the previews stand in QuickRefillReviewScreen.kt).

/** Review title (as heading) and details. */
@Composable
internal fun ReviewTitleItem() {
    Spacer(Modifier.height(16.dp))
    Text(
        text = stringResource(R.string.quick_refill_review_title),
        modifier = Modifier.semantics { heading() },
        style = MaterialTheme.typography.headlineSmall.copy(color = TextColors.title, fontWeight = FontWeight.Bold)
    )
    Text(
        text = stringResource(R.string.quick_refill_review_details),
        style = MaterialTheme.typography.bodyMedium.copy(color = TextColors.title)
    )
    Spacer(Modifier.height(12.dp))
}

/** Pickup hours header (as heading). The gap after it is 2, smaller than the others. */
@Composable
internal fun PickupHoursHeaderItem() {
    Text(
        text = stringResource(R.string.quick_refill_pickup_hours),
        modifier = Modifier.semantics { heading() },
        style = MaterialTheme.typography.bodyMedium.copy(color = TextColors.title, fontWeight = FontWeight.Bold)
    )
    Spacer(Modifier.height(2.dp))
}

/** Holiday hours line. */
@Composable
internal fun HolidayHoursItem() {
    Text(
        text = stringResource(R.string.quick_refill_holidays_hours),
        style = MaterialTheme.typography.bodySmall.copy(color = TextColors.title)
    )
    Spacer(Modifier.height(12.dp))
}
