package com.pelveno.pharmacyonline.ui.main.quickRefill

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pelveno.pharmacyonline.R

/**
 * Shared composable lambdas for the refill-Rx bottom sheet: the close icon
 * and sample [RefillRxSelectionBottomSheetContent] content with no-op callbacks.
 */
internal val refillRxCloseIcon: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_close_blue_large), "close")
}

/**
 * Differs from the multiple-Rx lambda only in isSingleRx. Both callbacks are no-ops, so call and
 * close taps do nothing here.
 */
internal val refillRxSingleRxPreview: @Composable () -> Unit = {
    RefillRxSelectionBottomSheetContent(
        isSingleRx = true,
        onCallPharmacy = { },
        onClose = { },
    )
}

internal val refillRxMultipleRxPreview: @Composable () -> Unit = {
    RefillRxSelectionBottomSheetContent(
        isSingleRx = false,
        onCallPharmacy = { },
        onClose = { },
    )
}
