/*
 * Draws a full-screen onboarding sign-up page and reports the two main choices through the onSkip
 * and onContinue callbacks. A Box stacks a solid colour, a background image and a Column that
 * holds a Skip row, a title and subtitle, an illustration, a Next button and an underlined text
 * link. The only local state is showSheet: the link sets it to true, which adds a modal bottom
 * sheet over everything else. Closing or dismissing the sheet sets it back to false, which removes
 * the sheet from composition.
 */
package com.pelveno.internal.internal

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pelveno.pharmacyonline.R

/**
 * The opt-in is needed because ModalBottomSheet is marked as an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnboardingSignupScreen(
    onSkip: () -> Unit,
    onContinue: () -> Unit
) {
    // Because this uses remember and not rememberSaveable, the flag does not survive a
    // configuration change, so an open sheet closes on rotation.
    var showSheet by remember { mutableStateOf(false) }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(colorResource(R.color.color_528E82))) {
        // FillWidth scales the image to the full width, and BottomCenter pins it to the bottom.
        // Any height the image does not cover is left at the top, where the Box colour shows
        // through.
        Image(
            painter = painterResource(R.drawable.onboarding_background_1),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Skip, traversed last by accessibility services
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .semantics {
                        // Other siblings keep the default traversal index of 0, so 99 moves this
                        // group after them. The group flag is what lets the index be compared at
                        // this level.
                        isTraversalGroup = true
                        traversalIndex = 99f
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onSkip) {
                    Text(text = "Skip For Now")
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Text
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.onboarding_signup_title),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                )

                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = stringResource(R.string.onboarding_signup_sub_title),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // This spacer, the one after the illustration and the illustration itself share the
            // leftover height in the ratio 1:10:1. For example, 600 dp left over gives 50, 500 and
            // 50 dp.
            Spacer(modifier = Modifier.weight(1f))

            // Image
            Image(
                painter = painterResource(R.drawable.onboarding_signup),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(10f),
                contentScale = ContentScale.FillWidth,
            )

            Spacer(modifier = Modifier.weight(1f))

            // Next button
            PrimaryButton(
                text = stringResource(R.string.next),
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )

            // No RX
            Text(
                text = stringResource(R.string.onboarding_no_rx),
                modifier = Modifier
                    .padding(16.dp)
                    .clickable { showSheet = true },
                color = Color.White,
                style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline)
            )

            Spacer(modifier = Modifier.height(24.dp))

            // This spacer is only as tall as the navigation bar inset, so the link and the 24 dp
            // gap above it stay clear of the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }

        // Bottom Sheet
        if (showSheet) {
            // An empty dragHandle removes the default handle. A swipe, a scrim tap and the
            // content's onClose all clear showSheet, so each of them removes the sheet.
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                dragHandle = {},
                content = {
                    OnboardingBottomSheetContent(onClose = { showSheet = false })
                }
            )
        }
    }
}
