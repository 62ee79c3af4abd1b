/*
 * Draws a lazy list row that asks the user to add another prescription: a primary-coloured plus
 * icon and a bold label in a full-width tappable row, with 4 dp spacers above and below. A tap
 * anywhere on the row calls the callback supplied at construction.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R

internal class AddPrescriptionItem(
    private val onAddPrescriptionClicked: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Spacer(modifier = Modifier.height(4.dp))
        // One string serves as the visible text and as the click label spoken for the action, so
        // the two cannot drift apart.
        val label = stringResource(R.string.quick_refill_add_another_rx)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClickLabel = label,
                    role = Role.Button,
                    onClick = { onAddPrescriptionClicked() }
                )
                .padding(vertical = 12.dp)
                .semantics(mergeDescendants = true) { },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description keeps the icon out of speech; the label alone names the row.
            Icon(
                painter = painterResource(R.drawable.ic_green_plus),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = label,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold
                )
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
    }
}
