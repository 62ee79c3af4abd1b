package com.pelveno.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.internal.internal.ol4
import com.pelveno.ui.common.HapticFeedback
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.views.components.CardScanScreen

@Composable
fun BankCardScanScreen(
    viewModel: CardScannerViewModel,
    addVM: BankCardViewModel,
    navController: ol4
) {
    val context = LocalContext.current

    // Keyed on Unit, so the analyzer is released only when this screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.releaseAnalyzer()
        }
    }

    // Every scan result overwrites both fields and vibrates; only navigation is guarded.
    val imageAnalyzerBankCard = viewModel.getImageAnalyzerBankCard { cardNumber, expDate ->
        addVM.cardNumber.p(cardNumber)
        addVM.expDate.p(expDate)

        HapticFeedback().provideHapticFeedback(context)

        // Only the first finished scan leaves the screen
        if (viewModel.didScanFinish.f() == false) {
            // The flag is set before P() so later callbacks skip it.
            viewModel.didScanFinish.p(true)
            navController.P()
        }
    }

    CardScanScreen(
        viewModel = viewModel,
        navController = navController,
        imageAnalyzer = imageAnalyzerBankCard,
        scannerPrompt = stringResource(id = R.string.POPS_bank_scanner_instructions),
        manualInputText = stringResource(id = R.string.POPS_scanner_manual_entry_btn_text)
    ) {
        navController.P()
    }
}
