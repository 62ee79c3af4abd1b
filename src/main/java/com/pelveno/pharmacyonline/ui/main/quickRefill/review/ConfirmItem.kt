/*
 * Renders a full-width confirm button, spaced 16 dp below the item above, that calls the submit
 * callback when tapped.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R

internal class ConfirmItem(
    private val onSubmitClicked: () -> Unit,
    private val uiState: UiState
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(16.dp))

        Button(
            onClick = onSubmitClicked,
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading,
        ) {
            Text(stringResource(R.string.confirm))
        }
    }
}
