/*
 * Renders the bold heading above the prescriptions list and, when the UI state reports an error, a
 * small error-coloured message under it. The heading is marked for screen reader heading
 * navigation, and the error's spoken wording is resolved through the Context passed at
 * construction.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R

internal class PrescriptionsHeaderItem(
    private val uiState: UiState,
    private val context: Context
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Text(
            text = stringResource(R.string.quick_refill_prescriptions),
            modifier = Modifier.semantics { heading() },
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            )
        )
        // The spacer and message appear only while showError is true; otherwise the item is the
        // heading alone.
        if (uiState.showError) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.quick_refill_empty_rx_list_error),
                modifier = Modifier.semantics {
                    // Semantics blocks are not composable, so the spoken text, a different string
                    // from the visible one, is read with context.getString instead of
                    // stringResource.
                    contentDescription = context.getString(
                        R.string.quick_refill_empty_rx_list_error_desc
                    )
                },
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.error
                )
            )
        }
    }
}
