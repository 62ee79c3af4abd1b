/*
 * Draws the fixed content of an onboarding bottom sheet: a close button aligned to the end, then a
 * bold title and two body paragraphs read from string resources, with 16 dp spacers between them.
 * Its only input is onClose, which is called when the close button is tapped, and it keeps no
 * state of its own.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveno.pharmacyonline.R

@Composable
fun OnboardingBottomSheetContent(onClose: () -> Unit) {
    // Leaves 92 dp free below the last paragraph and a 16 dp margin on each side.
    Column(
        modifier =
  Modifier.fillMaxWidth().padding(bottom = 92.dp).padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.End),
        ) {
            // With a null contentDescription, accessibility services get no label for this icon.
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }

        // The title uses 17 sp text in the heading colour, while both paragraphs below share 13 sp
        // text in the body colour.
        Text(
            text = stringResource(R.string.why_you_need_rx_tile),
            fontSize = 17.sp, lineHeight = 22.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.headingText,
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.why_you_need_rx_body1),
            fontSize = 13.sp, lineHeight = 20.sp,
            fontWeight = FontWeight.Normal,
            color = AppColors.bodyText,
            textAlign = TextAlign.Start,
        )

        Spacer(Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.why_you_need_rx_body2),
            fontSize = 13.sp, lineHeight = 20.sp,
            fontWeight = FontWeight.Normal,
            color = AppColors.bodyText,
            textAlign = TextAlign.Start,
        )
    }
}
