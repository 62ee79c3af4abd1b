/*
 * Shows a camera scan screen whose barcode analyzer callback takes the first usable barcode,
 * writes it into the shared GiftCardViewModel's pan, gives haptic feedback and pops back to the
 * previous screen. The CardScannerViewModel's didScanFinish flag stops repeat handling once a scan
 * succeeds, and the analyzer is released when the screen leaves composition. Manual entry simply
 * pops back.
 */
package com.pelveno.ui.screens

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.analyzer.GiftCardBarcodeScanningAnalyzer
import com.pelveno.ui.common.HapticFeedback
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.viewmodels.GiftCardViewModel
import com.pelveno.ui.views.components.CardScanScreen

private const val TAG = "GiftCardScanScreen"

@Composable
fun GiftCardScanScreen(
    viewModel: CardScannerViewModel,
    addVM: GiftCardViewModel, // shared viewModel
    navController: NavController
) {
    val context = LocalContext.current
    // Keyed on Unit, the effect is set up once, and its onDispose runs only when this screen
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.releaseAnalyzer()
        }
    }
    CardScanScreen(
        viewModel = viewModel,
        navController = navController,
        analyzer = GiftCardBarcodeScanningAnalyzer(viewModel) { barcodes ->
            try {
                // Comparing with false means a null flag also skips handling.
                if (barcodes.isNotEmpty() && viewModel.didScanFinish.value == false) {
                    val barcodeString = viewModel.extractBarcodeDetails(barcodes)
                    // An empty string counts as no usable barcode, so nothing else happens.
                    if (barcodeString.isNotEmpty()) {
                        Log.d(TAG, "Valid barcode scanned")
                        //  populate pan/barcode
                        addVM.pan.value = barcodeString

                        HapticFeedback().provideHapticFeedback(context)
                        viewModel.didScanFinish.value = true // prevent repeat callbacks
                        navController.popBackStack()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error processing barcodes: ${e.message}", e)
            }
        },
        instructionText = stringResource(id = R.string.POPS_scanner_instructions),
        manualEntryButtonText = stringResource(id = R.string.POPS_scanner_manual_entry_btn_text),
        onManualEntryClick = { navController.popBackStack() }
    )
}
