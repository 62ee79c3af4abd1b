/*
 * Renders one refill prescription as a bordered card, and the card's body depends on which
 * RefillPrescriptionData subtype it receives. An existing prescription shows its product name, Rx
 * number, patient, and an optional last-filled date and refill count. A manually entered or
 * scanned one shows a badge, a hyphenated Rx number and the patient. An action row appears only
 * when at least one callback is given: the edit-and-remove pair needs a ManualRx with both
 * callbacks, otherwise a lone remove action appears when onRemove is set. formatRxNumber passes
 * numbers to a private helper that adds a dash to 11-character numbers.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Passing null for onEdit or onRemove hides that action. The caller's modifier is applied to the
 * outer Card, so any size or padding it carries wraps the border as well.
 */
@Composable
fun QuickRefillPrescriptionCard(
    prescription: RefillPrescriptionData,
    onEdit: (() -> Unit)? = null,
    onRemove: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // The context is needed because stringResource is composable and cannot be called inside the
    // non-composable semantics lambdas below, so those labels are read through getString instead.
    val context = LocalContext.current

    // This is the name spoken by the remove action. For ExistingRx a null product name becomes an
    // empty string. For ManualRx it is the raw Rx number without the dash that formatRxNumber
    // would add, so "12345678901" is announced as typed.
    val fullName = when (prescription) {
        is RefillPrescriptionData.ExistingRx -> prescription.rxSummaryItemModel.productName ?: ""
        is RefillPrescriptionData.ManualRx -> prescription.rxNumber
    }
    // The description is built once here and reused by both remove-button variants, so their
    // spoken labels stay identical.
    val removeContentDescription = context.getString(
        R.string.quick_refill_remove_rx, fullName
    )

    // The border uses the same 8dp RoundedCornerShape as the card so it follows the rounded
    // corners. Elevation is zero, so the border alone outlines the card.
    Card(
        modifier = modifier.fillMaxWidth().border(1.dp, NeutralColors.border, RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // The background is applied before the padding, so the padded 16dp margin is filled with
        // the brand background too and covers the white container color.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(BrandColors.background)
                .padding(16.dp)
        ) {
            // Main content: RX details
            when (prescription) {
                is RefillPrescriptionData.ExistingRx -> {
                    // A null product name renders as an empty line rather than removing the Text,
                    // so the layout keeps the same rows.
                    Text(
                        text = prescription.rxSummaryItemModel.productName ?: "",
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.SemiBold,
                            color = NeutralColors.textPrimary
                        )
                    )
                    // The existing prescription's Rx number is shown unformatted, unlike the
                    // ManualRx branch, which passes it through formatRxNumber.
                    Text(
                        text = stringResource(
                            R.string.rx_number,
                            prescription.rxSummaryItemModel.rxNumber
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = NeutralColors.textSecondary
                        ),
                        modifier = Modifier.padding(top = 4.dp)
                    )
                    Text(
                        text = stringResource(
                            R.string.quick_refill_full_name,
                            prescription.patientName
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = NeutralColors.textPrimary
                        ),
                        modifier = Modifier.padding(top = 2.dp)
                    )

                    // The row is skipped when the date is null and also when DateFormatter returns
                    // an empty string, so a date that fails to format leaves no blank "last
                    // filled" label.
                    prescription.rxSummaryItemModel.lastFilledDate?.let { lastFilledDate ->
                        val formattedDate = DateFormatter.formatDate(lastFilledDate)
                        if (formattedDate.isNotEmpty()) {
                            Text(
                                text = stringResource(
                                    R.string.quick_refill_last_filled,
                                    formattedDate
                                ),
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = NeutralColors.textPrimary
                                ),
                                modifier = Modifier.padding(top = 2.dp)
                            )
                        }
                    }

                    // The refill count is converted to Double only to fit
                    // NumberFormatter.formatNumber, so a count of 3 is passed as 3.0. Because of
                    // its extra bottom padding, this row ends the block with 4dp more space when
                    // present.
                    prescription.rxSummaryItemModel.refillRemaining?.let { refillsRemaining ->
                        Text(
                            text = stringResource(
                                R.string.rx_refills_remaining,
                                NumberFormatter.formatNumber(refillsRemaining.toDouble())
                            ),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = NeutralColors.textPrimary
                            ),
                            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp)
                        )
                    }
                }

                is RefillPrescriptionData.ManualRx -> {
                    // Only RefillType.Scan gets the scanned badge; every other selection type
                    // falls back to the manual badge.
                    val badgeText = if (prescription.refillRxSelectionType == RefillType.Scan) {
                        stringResource(R.string.quick_refill_scanned)
                    } else {
                        stringResource(R.string.quick_refill_manual)
                    }
                    Text(
                        text = badgeText,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.SemiBold, color = NeutralColors.textPrimary
                        )
                    )
                    // formatRxNumber adds a dash to 11-character numbers, e.g. "12345678901" is
                    // shown as "1234567-8901", and any other length is shown unchanged.
                    Text(
                        text = stringResource(
                            R.string.rx_number,
                            formatRxNumber(prescription.rxNumber)
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(color = NeutralColors.textSecondary),
                        modifier = Modifier.padding(top = 4.dp),
                    )

                    // This branch uses the quick_refill_name string in the secondary color,
                    // whereas ExistingRx uses quick_refill_full_name in the primary color.
                    Text(
                        text = stringResource(
                            R.string.quick_refill_name,
                            prescription.patientName
                        ),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = NeutralColors.textSecondary
                        ),
                        modifier = Modifier.padding(top = 2.dp)
                    )
                }
            }

            // Action buttons
            if (onEdit != null || onRemove != null) {
                // The spacer sits inside the same condition as the row, so cards without actions
                // end directly after the details.
                Spacer(modifier = Modifier.height(16.dp))
                // IntrinsicSize.Min gives the row the height of its tallest child (at least the
                // 32dp divider), which lets the fillMaxHeight boxes stretch to it and center their
                // buttons vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                ) {
                    // Edit is offered only for ManualRx and only when both callbacks exist. An
                    // ExistingRx with onEdit set falls through to the remove-only branch, and
                    // onEdit without onRemove draws an empty row.
                    if (prescription is RefillPrescriptionData.ManualRx && onEdit != null && onRemove != null) {
                        // Both action boxes use weight 1f, so they split the width left over after
                        // the 2dp divider equally.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // clearAndSetSemantics drops the child icon and text semantics and
                            // exposes one node with a button role and the edit label, so a screen
                            // reader announces a single button.
                            Row(
                                modifier = Modifier
                                    .clearAndSetSemantics {
                                        role = Role.Button
                                        contentDescription = context.getString(
                                            R.string.quick_refill_edit_info
                                        )
                                    }
                                    .clickable(onClick = { onEdit() }),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon's contentDescription is null because the parent Row
                                // already supplies the accessible label.
                                Icon(
                                    painter = painterResource(R.drawable.ic_green_pen),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = AppColors.accent
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = stringResource(R.string.quick_refill_edit_info),
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = AppColors.accent,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                            }
                        }

                        // Vertical divider between the two actions
                        Box(
                            modifier = Modifier
                                .width(2.dp)
                                .height(32.dp)
                                .background(NeutralColors.border)
                        )

                        // This box mirrors the edit box's weight and centering so the remove
                        // button lines up symmetrically across the divider.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Unlike the edit button, this one merges its descendants instead of
                            // clearing them, and it overrides the description with the
                            // prescription-specific removeContentDescription. onClickLabel adds
                            // the generic remove action label.
                            Row(
                                modifier = Modifier
                                    .clickable(
                                        onClickLabel = context.getString(R.string.quick_refill_remove),
                                        role = Role.Button,
                                        onClick = { onRemove() }
                                    )
                                    .semantics(mergeDescendants = true) {
                                        contentDescription = removeContentDescription
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_red_remove),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = ErrorColors.text
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = stringResource(R.string.quick_refill_remove),
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = ErrorColors.text,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                            }
                        }
                    } else if (onRemove != null) {
                        // Padding comes before clickable, so the 12dp start inset is outside the
                        // touch target. The row is not weighted, so it sits at the start rather
                        // than centered.
                        Row(
                            modifier = Modifier
                                .padding(start = 12.dp)
                                .clickable(
                                    onClickLabel = context.getString(R.string.quick_refill_remove),
                                    role = Role.Button,
                                    onClick = { onRemove() }
                                )
                                .semantics(mergeDescendants = true) {
                                    contentDescription = removeContentDescription
                                },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_red_remove),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = ErrorColors.text
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.quick_refill_remove),
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = ErrorColors.text,
                                    fontWeight = FontWeight.SemiBold
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is the public entry point; the formatting itself lives in hyphenateRxNumber.
 */
fun formatRxNumber(rxNumber: String): String {
    return hyphenateRxNumber(rxNumber)
}

// An 11-character Rx number is shown with a dash after the 7th character.
private fun hyphenateRxNumber(rxNumber: String): String {
    // Only an exact length of 11 is split into characters 0–6 and 7–10. Numbers of length 10 or
    // 12, or an empty number, are returned unchanged, so substring is never called out of range.
    return if (rxNumber.length == 11) {
        val first7 = rxNumber.substring(0, 7)
        val last4 = rxNumber.substring(7)
        "$first7-$last4"
    } else {
        rxNumber
    }
}
