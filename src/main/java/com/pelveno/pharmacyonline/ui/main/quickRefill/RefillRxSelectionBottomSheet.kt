package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.internal.internal.RefillRxSelectionListener
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.SheetContainer

class RefillRxSelectionBottomSheet(
    private val sessionManager: SessionManager,
    private val listener: RefillRxSelectionListener,
    private val twoOptions: Boolean = false
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SheetContainer {

                    // A null or empty token counts as logged out, and twoOptions forces the
                    // logged-out content even with a valid session.
                    val isLoggedIn = !sessionManager.getSessionToken().isNullOrEmpty() && !twoOptions

                    RefillRxSelectionBottomSheetContent(
                        isLoggedIn = isLoggedIn,
                        onOptionSelected = { option ->
                            listener.onRefillRxSelection(option)
                            dismiss()
                        },
                        onClose = { dismiss() }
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

        val bottomSheetView = (view.parent as View)
        // from() throws IllegalArgumentException unless the parent's layout params carry a
        // BottomSheetBehavior, which BottomSheetDialog supplies.
        val behavior = BottomSheetBehavior.from(bottomSheetView)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Without skipCollapsed, dragging down would rest at the peek height instead of hiding the
        // sheet.
        behavior.skipCollapsed = true

        // Leave a 56dp gap above the sheet
        val topOffsetDp = 56
        val scale = resources.displayMetrics.density
        // E.g. density 3.0 gives 168 px, so on a 2400 px screen the sheet is 2232 px tall.
        val offsetPx = (topOffsetDp * scale).toInt()
        val screenHeight = resources.displayMetrics.heightPixels
        val desiredHeight = screenHeight - offsetPx

        view.layoutParams = view.layoutParams.apply {
            height = desiredHeight
        }
    }
}
