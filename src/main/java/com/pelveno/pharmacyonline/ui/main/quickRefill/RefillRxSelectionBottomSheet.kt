/*
 * Shows a bottom sheet where the user chooses how to refill a prescription, as a fragment that
 * hosts Compose content. The fragment reads the session token and the twoOptions flag to choose
 * between three stacked options and two side-by-side ones. It hands the chosen RefillType to the
 * listener and then dismisses itself. The content composable keeps its own selection and error
 * state, and each option tap reports at once rather than waiting for a confirm step. Once the view
 * exists, the sheet is forced fully expanded and sized to the screen height minus a fixed top gap.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.RefillOptionCard
import com.pelveno.internal.internal.RefillRxSelectionListener
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.R

/**
 * Every constructor argument has a default, so Kotlin also generates a no-argument constructor. A
 * sheet created that way carries no session and no listener, which is the case onCreate handles.
 */
class RefillRxSelectionBottomSheet(
    private val sessionManager: SessionManager? = null,
    private val listener: RefillRxSelectionListener? = null,
    private val twoOptions: Boolean = false
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no session or listener, so it closes; the user opens
        // it again.
        if (listener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {

                    // Three options show only when a non-empty token exists and twoOptions is
                    // false. A null sessionManager makes getToken() null, so isNullOrEmpty is true
                    // and the two-option layout shows. A valid token with twoOptions = true also
                    // gives two options.
                    val isLoggedIn = !sessionManager?.getToken().isNullOrEmpty() && !twoOptions

                    RefillRxSelectionBottomSheetContent(
                        isLoggedIn = isLoggedIn,
                        onTypeSelected = { option ->
                            listener?.onRefillRxSelection(option)
                            dismiss()
                        },
                        onBack = { dismiss() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // BottomSheetBehavior.from throws if this parent's layout params carry no
        // BottomSheetBehavior. That makes the call rely on the Compose view being a direct child
        // of the sheet container that BottomSheetDialogFragment supplies.
        val bottomSheetView = (view.parent as View)
        val behavior = BottomSheetBehavior.from(bottomSheetView)

        // Starting expanded with skipCollapsed set means a downward drag hides the sheet instead
        // of stopping at a peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true

        // Leave a 56dp gap above the sheet
        val topOffsetDp = 56
        // Converts the dp gap to pixels and truncates. For example, at density 2.75 the gap is 56
        // × 2.75 = 154 px, so a 2400 px screen gives a height of 2246 px.
        val scale = resources.displayMetrics.density
        val offsetPx = (topOffsetDp * scale).toInt()
        val screenHeight = resources.displayMetrics.heightPixels
        val desiredHeight = screenHeight - offsetPx

        // The height is set on the ComposeView itself. That gives the content column a bounded
        // height, and the trailing weighted spacer can fill that height.
        view.layoutParams = view.layoutParams.apply {
            height = desiredHeight
        }
    }
}

@Composable
internal fun RefillRxSelectionBottomSheetContent(
    isLoggedIn: Boolean,
    onTypeSelected: (RefillType) -> Unit,
    onBack: () -> Unit
) {
    // remember keeps the choice across recompositions but not across a configuration change.
    // Starting at None means no card is highlighted when the sheet opens.
    var selected by remember { mutableStateOf(RefillType.None) }
    var showError by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_handle),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 4.dp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 48dp spacer indents the title. The title's weight then gives it all the width
            // between this spacer and the close button.
            Spacer(modifier = Modifier.width(48.dp))

            Text(
                text = stringResource(R.string.quick_refill_prescriptions),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(
                onClick = onBack,
                content = { Image(painterResource(R.drawable.ic_close_blue_large), "close") }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The existing-prescription card is offered only in the logged-in layout. Both layouts
        // offer scan and manual entry.
        if (isLoggedIn) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each card sets the selection, clears the error, and reports the choice straight
                // away. In the fragment, that callback also dismisses the sheet, so the highlight
                // set here may only be visible briefly.
                RefillOptionCard(
                    text = stringResource(R.string.quick_refill_choose_existing_rx),
                    iconRes = R.drawable.prescription_icon,
                    onClick = {
                        selected = RefillType.Existing
                        showError = false
                        onTypeSelected(selected)
                    },
                    selected = selected == RefillType.Existing,
                    modifier = Modifier.fillMaxWidth()
                )
                RefillOptionCard(
                    text = stringResource(R.string.quick_refill_scan_rx),
                    iconRes = R.drawable.ic_colored_scan,
                    onClick = {
                        selected = RefillType.Scan
                        showError = false
                        onTypeSelected(selected)
                    },
                    selected = selected == RefillType.Scan,
                    modifier = Modifier.fillMaxWidth()
                )
                RefillOptionCard(
                    text = stringResource(R.string.quick_refill_manually_rx),
                    iconRes = R.drawable.ic_pen,
                    onClick = {
                        selected = RefillType.Manual
                        showError = false
                        onTypeSelected(selected)
                    },
                    selected = selected == RefillType.Manual,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        } else {
            // Weight 1 on both cards splits the row's width equally between them, less the 12dp
            // gap.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                RefillOptionCard(
                    text = stringResource(R.string.quick_refill_scan),
                    iconRes = R.drawable.ic_colored_scan,
                    onClick = {
                        selected = RefillType.Scan
                        showError = false
                        onTypeSelected(selected)
                    },
                    selected = selected == RefillType.Scan,
                    modifier = Modifier.weight(1f)
                )
                RefillOptionCard(
                    text = stringResource(R.string.quick_refill_manually),
                    iconRes = R.drawable.ic_pen,
                    onClick = {
                        selected = RefillType.Manual
                        showError = false
                        onTypeSelected(selected)
                    },
                    selected = selected == RefillType.Manual,
                    modifier = Modifier.weight(1f)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))


        // Error below options
        if (showError) {
            Text(
                text = stringResource(R.string.quick_refill_selection_error),
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Inside the height-bounded column, this spacer takes whatever height remains below the
        // options and any error. That keeps the visible content pinned to the top.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Renders the three-option layout in light and dark themes and across several screen sizes. The
 * callbacks are empty because no fragment or listener exists in a preview.
 */
@PreviewLightDark
@Preview()
@PreviewScreenSizes
@Composable
private fun Preview_RefillRxSelection_LoggedIn() {
    AppTheme {
        RefillRxSelectionBottomSheetContent(
            isLoggedIn = true,
            onTypeSelected = {},
            onBack = {}
        )
    }
}

/**
 * Same preview setup for the two-option layout, which only shows the scan and manual cards side by
 * side.
 */
@PreviewLightDark
@Preview()
@PreviewScreenSizes
@Composable
private fun Preview_RefillRxSelection_LoggedOut() {
    AppTheme {
        RefillRxSelectionBottomSheetContent(
            isLoggedIn = false,
            onTypeSelected = {},
            onBack = {}
        )
    }
}
