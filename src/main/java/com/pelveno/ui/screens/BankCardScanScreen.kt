/*
 * Shows the camera card scanner and copies each recognised card number and expiry date into the
 * card-entry view model, then returns to the previous screen once. The scanner view model supplies
 * the analyzer, and the analyzer is released when this screen leaves composition.
 */
package com.pelveno.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pelveno.OnlinePayments.mobilesdk.R
import androidx.navigation.NavHostController
import com.pelveno.ui.common.HapticFeedback
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.views.components.CardScanScreen

@Composable
fun BankCardScanScreen(
    viewModel: CardScannerViewModel,
    addVM: BankCardViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current

    // Keyed on Unit, so the release runs once, when the screen is removed, and not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.releaseAnalyzer()
        }
    }

    val imageAnalyzerBankCard = viewModel.getImageAnalyzerBankCard { cardNumber, expDate ->
        addVM.cardNumber.setValue(cardNumber)
        addVM.expDate.setValue(expDate)

        HapticFeedback().provideHapticFeedback(context)

        // Only the first finished scan leaves the screen
        if (viewModel.didScanFinish.value == false) {
            viewModel.didScanFinish.setValue(true)
            navController.popBackStack()
        }
    }

    CardScanScreen(
        viewModel = viewModel,
        navController = navController,
        analyzer = imageAnalyzerBankCard,
        instructionText = stringResource(id = R.string.POPS_bank_scanner_instructions),
        manualEntryButtonText = stringResource(id = R.string.POPS_scanner_manual_entry_btn_text)
    ) {
        // The trailing callback given to CardScanScreen also just pops the back stack.
        navController.popBackStack()
    }
}
