/*
 * Defines reusable composable lambdas for the existing-prescription selection screen: a 16 dp gap
 * and a title-and-subtitle header for lazy list items, the body of an "add another prescription"
 * row, and a preview. The preview builds a sample UiState and renders
 * QuickRefillExistingRxSelectionScreen with it. Each lambda is a top-level value created once, so
 * every place that passes it shares the same instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelveno.internal.internal.AppColors
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.TextColors
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

@kotlin.jvm.JvmField
internal val spacerLambda: @androidx.compose.runtime.Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * The receiver is LazyItemScope, so this lambda can only be invoked as the content of a lazy list
 * item.
 */
@kotlin.jvm.JvmField
internal val sectionHeaderLambda: @androidx.compose.runtime.Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // The title and subtitle both fill the width inside the 16 dp column padding, so long text
        // wraps instead of overflowing.
        Text(
            text = stringResource(id = R.string.quick_refill_existing_prescriptions_title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.headlineSmall.copy(
                color = TextColors.primary,
                fontWeight = FontWeight.Bold
            )
        )
        // This 4 dp gap is the only spacing between the bold headline and the body-sized subtitle.
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = R.string.quick_refill_existing_prescriptions_subtitle),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium.copy(color = TextColors.primary)
        )
    }
}

/**
 * The RowScope receiver means this content must be placed in a Row-based slot. The icon has no
 * content description of its own; the bold accent-coloured text beside it is the readable label.
 */
@kotlin.jvm.JvmField
internal val addAnotherRxLambda: @androidx.compose.runtime.Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_green_plus),
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = AppColors.accent
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = stringResource(id = R.string.quick_refill_add_another_rx),
        style = MaterialTheme.typography.bodyMedium.copy(
            color = AppColors.accent,
            fontWeight = FontWeight.Bold
        )
    )
}

/**
 * The sample list has one ManualRx and one ExistingRx entry, so the preview shows both kinds of
 * prescription row. The other UiState arguments are passed by position.
 */
@kotlin.jvm.JvmField
internal val previewLambda: @androidx.compose.runtime.Composable () -> Unit = {
    val uiState = QuickRefillExistingRxSelectionContract.UiState(
        false,
        listOf(
            RefillPrescriptionData.ManualRx(
                RefillType.Manual,
                "John Doe",
                "1234567-8901"
            ),
            RefillPrescriptionData.ExistingRx(
                RefillType.Existing,
                RxSummaryItemModel(
                    12345,
                    1,
                    "Sample Medication",
                    "1234567-1234",
                    "10.00",
                    "2024-01-15T00:00:00",
                    null,
                    "2024-12-31T00:00:00",
                    "2024-12-31T00:00:00",
                    null,
                    true,
                    false,
                    false,
                    false,
                    2.0,
                    1,
                    "001"
                ),
                "Jane Smith",
                "Smith",
                false
            )
        ),
        emptyList(),
        true
    )

    QuickRefillExistingRxSelectionScreen(uiState) {}
}
