/*
 * Renders the pharmacy row of the quick-refill review as a class whose invoke operator emits
 * Compose content. Callers build it once with the UI state, an edit callback and a Context, then
 * call it from a lazy list item. When the state holds a pharmacy, it shows a bold title and the
 * shopping-center name in a weighted column, with an underlined Edit text on the right that runs
 * the callback. The closing 12 dp spacer sits outside the null check, so it is emitted even when
 * no pharmacy is present.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.pelveno.internal.internal.AppColors
import com.pelveno.internal.internal.ThemeColors
import com.pelveno.pharmacyonline.R

 class QuickRefillPharmacySection(
    private val uiState: UiState,
    private val onEditPharmacyClicked: () -> Unit,
    private val context: Context,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // When pharmacy is null the whole row and its top spacer are skipped; inside, it is the
        // non-null pharmacy whose summary supplies the displayed shopping-center name.
        uiState.pharmacy?.let {
            Spacer(Modifier.height(8.dp))
            // Traversal indices make screen readers read the title, the pharmacy, then the edit action
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Marking the row as a traversal group scopes the traversal indices below
                        // to these three children, so they are ordered among themselves rather
                        // than against the rest of the list.
                        isTraversalGroup = true
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives this column the width left after the edit link is measured, so a
                // long center name wraps instead of pushing the link off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        modifier = Modifier.semantics { heading(); traversalIndex = 0f },
                        text = stringResource(R.string.quick_refill_location),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = AppColors.primary,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        modifier = Modifier.semantics { traversalIndex = 1f },
                        text = it.pharmacySummary.shoppingCenterName,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = AppColors.primary,
                        ),
                    )
                }
                Text(
                    modifier = Modifier
                        .clickable {
                            onEditPharmacyClicked.invoke()
                        }
                        .padding(4.dp)
                        .semantics {
                            // The visible label is a generic edit text, so the spoken description
                            // names the location being edited; it comes from Context.getString
                            // because the semantics block is not composable and cannot call
                            // stringResource.
                            contentDescription =
                                context.getString(R.string.quick_refill_edit_location)
                            role = Role.Button
                            traversalIndex = 2f
                        },
                    text = stringResource(R.string.rx_underline_edit),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = ThemeColors.HeaderText,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline,
                    ),
                )
            }
        }
        Spacer(Modifier.height(12.dp))
    }
}
