/*
 * Shows the quick refill selection screen. The screen composable collects the view model's UI
 * state, asks the view model to fetch prescriptions whenever the user is logged in, and stacks a
 * loading overlay over the selection content. The content shows scan and manual cards side by side
 * when logged out. When logged in it shows a column of full-width cards, adding the
 * existing-prescription card only when the state reports existing prescriptions and is not
 * loading. A tap records the choice locally, passes it to the view model, then calls the next-step
 * handler, in that order.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelveno.internal.internal.AppTopBar
import com.pelveno.internal.internal.ErrorTextStyle
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.RefillOptionCard
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.R

@Composable
fun QuickRefillSelectionScreen( viewModel: QuickRefillSelectionViewModel ) {

    // Collection follows the lifecycle, so state updates are not gathered while the screen is
    // below the started state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the login flag, so this runs on first composition and again on every login change.
    // A change to logged out runs the block but does nothing.
    LaunchedEffect(state.isLoggedIn) {
        if (state.isLoggedIn) viewModel.fetchPrescriptionsIfNeeded()
    }

    // The top bar has an empty title, and its back button goes straight to the view model.
    Scaffold(
        topBar = {
            AppTopBar(title = "", onBackClicked = viewModel::onBackClicked)
        }
    ) { innerPadding ->

        Box(Modifier.fillMaxSize().padding(innerPadding)) {
            // Content is drawn when logged out, or once the existing-prescription flag is known.
            // Logged in with a null flag draws no content: the area shows only the overlay while
            // loading and is blank otherwise.
            if (!state.isLoggedIn || state.hasExistingPrescriptions != null) {
                QuickRefillSelectionContent(
                    state = state,
                    onOptionSelected = viewModel::onOptionSelected,
                    onNext = viewModel::onNextClicked
                )
            }
            // The overlay needs both logged in and loading, so a loading flag alone never covers
            // the logged-out cards.
            if (state.isLoggedIn && state.isLoading) {
                // The near-opaque white fill and the high z-index keep this box drawn over the
                // content sibling in the same parent.
                Box(
                    Modifier
                        .matchParentSize()
                        .background(Color.White.copy(alpha = 0.98f))
                        .zIndex(100f)
                ) {
                    ShimmerSelectionPlaceholder(Modifier.matchParentSize())
                }
            }
        }
    }
}


@Composable
fun QuickRefillSelectionContent(
    state: UiState,
    onOptionSelected: (RefillType) -> Unit,
    onNext: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Local selection + error
    var selected by remember { mutableStateOf(RefillType.None) }
    var showError by remember { mutableStateOf(false) }

    // Order matters: the local highlight and the view model's option are both set before the next
    // handler runs. For example, tapping the scan card sets the local choice to Scan, calls the
    // option callback with Scan, clears the error, then calls the next handler.
    fun navigate(option: RefillType) {
        selected = option
        onOptionSelected(option)
        showError = false
        onNext()
    }

    // Padding is applied before scrolling, so the 16dp margin stays fixed while the content
    // scrolls. The keyboard inset and the extra bottom space sit inside the scrolled area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.quick_refill_prescriptions),
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = stringResource(id = R.string.quick_refill_title_details),
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(12.dp))

        // NOT LOGGED IN = TWO SIDE-BY-SIDE CARDS
        if (!state.isLoggedIn) {
            // Each card has weight 1, so the two split the row width equally after the 12dp gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The highlight comes only from the remembered local choice, which starts as None
                // whenever this content enters composition, not from the UI state.
                RefillOptionCard(
                    text = stringResource(id = R.string.quick_refill_scan),
                    iconRes = R.drawable.ic_colored_scan,
                    onClick = { navigate(RefillType.Scan) },
                    selected = selected == RefillType.Scan,
                    modifier = Modifier.weight(1f)
                )

                RefillOptionCard(
                    text = stringResource(id = R.string.quick_refill_manually),
                    iconRes = R.drawable.ic_pen,
                    onClick = { navigate(RefillType.Manual) },
                    selected = selected == RefillType.Manual,
                    modifier = Modifier.weight(1f)
                )
            }

        } else {

            // LOGGED IN = COLUMN OF FULL-WIDTH CARDS
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Choose existing Rx card (only when present & not loading)
                if (state.hasExistingPrescriptions == true && state.isLoading.not()) {
                    // The flag must be exactly true: null or false hides this card. The card is
                    // also hidden while loading, even if the flag is true.
                    RefillOptionCard(
                        text = stringResource(id = R.string.quick_refill_choose_existing_rx),
                        iconRes = R.drawable.prescription_icon,
                        onClick = { navigate(RefillType.Existing) },
                        selected = selected == RefillType.Existing,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // Scan Rx card
                RefillOptionCard(
                    text = stringResource(id = R.string.quick_refill_scan_rx),
                    iconRes = R.drawable.ic_colored_scan,
                    onClick = { navigate(RefillType.Scan) },
                    selected = selected == RefillType.Scan,
                    modifier = Modifier.fillMaxWidth()
                )

                // Enter manually Rx card
                RefillOptionCard(
                    text = stringResource(id = R.string.quick_refill_manually_rx),
                    iconRes = R.drawable.ic_pen,
                    onClick = { navigate(RefillType.Manual) },
                    selected = selected == RefillType.Manual,
                    modifier = Modifier.fillMaxWidth()
                )
            }

        }

        Spacer(Modifier.height(12.dp))

        // This shows while the local error flag is true, and any card tap clears it.
        if (showError) {
            Text(
                text = stringResource(id = R.string.quick_refill_selection_error),
                color = MaterialTheme.colorScheme.error,
                style = ErrorTextStyle
            )
        }

        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun ShimmerSelectionPlaceholder(
    modifier: Modifier = Modifier
) {
    // The box fills with white before applying its 16dp padding, so the padded margin is white
    // too, and the shimmer content sits inside it.
    BoxWithConstraints(
        modifier = modifier
            .background(Color.White)
            .padding(16.dp),
    ) {
        ShimmerPlaceholderContent()
    }
}


/**
 * The clip comes before the background, so the brush paints only inside the 12dp rounded shape.
 * Width and height are fixed by the caller.
 */
@Composable
internal fun ShimmerRow(width: Dp, height: Dp, brush: Brush) {
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(12.dp))
            .background(brush)
    )
}

/* ---------------- Previews ---------------- */

@Preview(showBackground = true)
@Composable
fun QuickRefillSelectionScreenPreview() {
    AppTheme { QuickRefillSelectionScreenPreviewContent() }
}

@Preview(showBackground = true, name = "Not Logged In")
@Composable
fun QuickRefillSelectionScreenPreviewLoggedIn() {
    AppTheme { QuickRefillSelectionScreenPreviewLoggedInContent() }
}

@OptIn(ExperimentalComposeUiApi::class)
@Preview(showBackground = true, name = "Quick Refill - Selection Loading")
@Composable
fun QuickRefillSelectionScreenPreview_Loading() {
    // This preview builds its own state and skips the screen's null-flag check and z-index. The
    // placeholder is declared after the content, so it is drawn on top of it.
    val state = UiState(isLoggedIn = true, isLoading = true)
    AppTheme {
        Scaffold(
            topBar = { PreviewTopBarContent() }
        ) { inner ->
            Box(Modifier.fillMaxSize().padding(inner)) {
                QuickRefillSelectionContent(state, {}, {})
                if (state.isLoading) {
                    // The placeholder is marked invisible to accessibility services, so screen
                    // readers skip it. This semantics call needs the experimental opt-in above.
                    ShimmerSelectionPlaceholder(Modifier.fillMaxSize().semantics { invisibleToUser() })
                }
            }
        }
    }
}

@Preview(showBackground = true, name = "Not Logged In - Selected")
@Composable
fun QuickRefillSelectionSelectedScreenPreviewLoggedIn() {
    // This delegates to a content function inside the app theme, so the preview uses the app's
    // colors and typography.
    AppTheme {QuickRefillSelectionSelectedScreenPreviewLoggedInContent() }

}
@Preview(showBackground = true, name = "Not Logged In - Selected")
@Composable
fun QuickRefillSelectionPickedScreenPreview() {
    // This is wrapped in the app theme like the other previews, with the layout coming from the
    // delegated content function.
    AppTheme {QuickRefillSelectionPickedScreenPreviewContent() }

}
