/*
 * Renders the arrival check-in screen, where the user picks one of two pickup options and then
 * checks in or cancels. IAmHereScreen collects the view model's UiState flow and passes each
 * value, with view-model method references as callbacks, into IAmHereContent. Row taps report a
 * PickupMethod upward and change nothing locally. The next emitted state decides which row shows
 * as selected and whether the check-in button is enabled or shows a spinner.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelveno.internal.internal.AppColors
import com.pelveno.internal.internal.BrandColors
import com.pelveno.internal.internal.TextColors
import com.pelveno.pharmacyonline.R

// Design tokens matching the pharmacy brand palette
internal val BrandPharmacy10 = Color(0xFFE0F0ED)
/**
 * Aliased to BrandColors.primary, so the option-row outlines and radio rings share the primary
 * color with the check-in button and the selected dot.
 */
private val BorderInputDefault = BrandColors.primary
/**
 * Grey container used only by the check-in button while it is disabled.
 */
private val DisabledButtonColor = Color(0xFFB0B0B0)

// ────────────────────────────────────────────────────────────────────────────────
// Screen
//
// `IAmHereContent` takes plain state and callbacks so it can be driven by a fake
// UI state in the previews. `IAmHereScreen(viewModel)` adapts the VM's state
// flow into that same composable.
// ────────────────────────────────────────────────────────────────────────────────

@Composable
private fun IAmHereContent(
    state: IAmHereContract.UiState,
    onPickupMethodSelected: (IAmHereContract.PickupMethod) -> Unit,
    onCheckInTapped: () -> Unit,
    onCancelTapped: () -> Unit,
) {
    // Outer column fills the screen and stacks a flexible content area above a fixed action area
    // at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.surface),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives this column all the height left after the bottom column is measured, so
        // the buttons stay pinned at the bottom and this content is centered in the remaining
        // space. widthIn before fillMaxWidth fills the width only up to 420dp, and the parent
        // centers it horizontally.
        Column(
            modifier = Modifier
                .weight(1f)
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape)
                    .background(color = BrandPharmacy10),
                contentAlignment = Alignment.Center,
            ) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it. The
                // null contentDescription keeps this decorative pin out of the accessibility tree.
                Icon(
                    painter = painterResource(R.drawable.ic_map_pin),
                    contentDescription = null,
                    modifier = Modifier.size(50.dp),
                    tint = Color.Unspecified,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.i_am_here_arrived_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The body text is forced to black, and its titleMedium style is changed to 19.2sp
            // with normal weight, so it does not follow the theme's text color.
            Text(
                text = stringResource(R.string.i_am_here_arrived_body),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 19.2.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Selection is found by comparing state.selectedPickupMethod to each constant. If the
            // value matches neither YES nor NO, neither row appears selected.
            PickupMethodRow(
                title = stringResource(R.string.i_am_here_yes),
                isSelected = state.selectedPickupMethod == IAmHereContract.PickupMethod.YES,
                onClick = { onPickupMethodSelected(IAmHereContract.PickupMethod.YES) },
            )
            Spacer(modifier = Modifier.height(12.dp))
            PickupMethodRow(
                title = stringResource(R.string.i_am_here_no),
                isSelected = state.selectedPickupMethod == IAmHereContract.PickupMethod.NO,
                onClick = { onPickupMethodSelected(IAmHereContract.PickupMethod.NO) },
            )
        }
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Enabled only when canCheckIn is true and isCheckingIn is false. For example,
            // canCheckIn=true with isCheckingIn=true gives a grey, untappable button showing the
            // spinner, which keeps a second check-in from being sent while one is in progress.
            Button(
                onClick = { onCheckInTapped() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                enabled = state.canCheckIn && !state.isCheckingIn,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = BrandColors.primary,
                    contentColor = AppColors.surface,
                    disabledContainerColor = DisabledButtonColor,
                    disabledContentColor = AppColors.surface,
                ),
            ) {
                // The spinner replaces the label while checking in. Its surface color matches
                // disabledContentColor, so it stays visible on the grey disabled container.
                if (state.isCheckingIn) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = AppColors.surface,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.i_am_here_check_in),
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // No enabled condition is set, so Cancel stays tappable even while isCheckingIn is
            // true.
            OutlinedButton(
                onClick = { onCancelTapped() },
            ) {
                IAmHereCancelLabel()
            }
        }
    }
}

// ──────────────────────────────────────────────
// Previews, including the VM's loading state
// ──────────────────────────────────────────────

@Preview
@Composable
private fun IAmHereContentPreview() {
	IAmHereContent(
		state = IAmHereContract.UiState(IAmHereContract.PickupMethod.YES, false),
		onPickupMethodSelected = { },
		onCheckInTapped = { },
		onCancelTapped = { },
	)
}

/**
 * This preview differs from the one above only in passing true as the second UiState constructor
 * argument.
 */
@Preview
@Composable
private fun IAmHereContentLoadingPreview() {
	IAmHereContent(
		state = IAmHereContract.UiState(IAmHereContract.PickupMethod.YES, true),
		onPickupMethodSelected = { },
		onCheckInTapped = { },
		onCancelTapped = { },
	)
}

@Composable
fun IAmHereScreen(viewModel: IAmHereViewModel) {
	// Collect the VM's state stream and render it through the pure content
	// composable above.
	val state by viewModel.uiState.collectAsState()
	// Each new value from uiState recomposes the content. The callbacks forward straight to the
	// view model, so this screen keeps no state of its own.
	IAmHereContent(
		state = state,
		onPickupMethodSelected = viewModel::onPickupMethodSelected,
		onCheckInTapped = viewModel::onCheckInTapped,
		onCancelTapped = viewModel::onCancelTapped,
	)
}

/**
 * One bordered, full-width option that acts as a single radio choice. It is purely driven by
 * isSelected, and taps only invoke onClick.
 */
@Composable
private fun PickupMethodRow(
	title: String,
	isSelected: Boolean,
	onClick: () -> Unit,
) {
	// Exposed to accessibility services as a radio option with its selection state.
	val a11yState = if (isSelected) "selected" else "not selected"
	// Passing onClick to Surface makes the whole 49dp-high row the tap target. The semantics block
	// on the same modifier describes the row as one radio option.
	Surface(
		onClick = onClick,
		modifier = Modifier
			.fillMaxWidth()
			.height(49.dp)
			.semantics {
				role = Role.RadioButton
				selected = isSelected
				// A custom stateDescription replaces the default spoken selection state with the
				// fixed English strings computed above.
				stateDescription = a11yState
			},
		shape = RoundedCornerShape(8.dp),
		color = AppColors.surface,
		border = BorderStroke(1.dp, BorderInputDefault),
	) {
		Row(
			modifier = Modifier
				.fillMaxSize()
				.padding(horizontal = 16.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// A 20dp circular slot that holds the hand-drawn radio indicator.
			Box(
				modifier = Modifier
					.size(20.dp)
					.clip(CircleShape)
					.background(color = Color.White)
					.then(if (isSelected) Modifier else Modifier.background(color = Color.White)),
				contentAlignment = Alignment.Center,
			) {
				// Visual only — semantics is owned by the surrounding Surface.
				Surface(
					modifier = Modifier.size(20.dp),
					shape = CircleShape,
					color = Color.White,
					border = BorderStroke(2.dp, BorderInputDefault),
				) {
					// The 10dp primary-colored dot is drawn only when selected. It is centered
					// inside the 20dp ring with its 2dp border, so an unselected row shows an
					// empty ring.
					if (isSelected) {
						Box(contentAlignment = Alignment.Center) {
							Box(
								modifier = Modifier
									.size(10.dp)
									.clip(CircleShape)
									.background(color = BrandColors.primary)
							)
						}
					}
				}
			}
			// Fixed 12dp gap between the indicator and the label.
			Spacer(modifier = Modifier.size(12.dp))
			Text(
				text = title,
				color = TextColors.primary,
				style = MaterialTheme.typography.labelLarge,
			)
			// The trailing weighted spacer takes up the leftover width, which keeps the label
			// left-aligned next to the indicator.
			Spacer(modifier = Modifier.weight(1f))
		}
	}
}
