/*
 * Builds the revalidation bottom sheet for the selected bank card. It makes a BankCardViewModel
 * tied to the card management view model and its ids, prefills it from the selected account, and
 * passes it to RevalidateCardScreen with an action that hides the sheet.
 */
package com.pelveno.ui.screens

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

// Revalidation sheet for the currently selected bank card, prefilled with its details.
@Composable
fun CardMgmtBottomSheetContent(
    viewModel: CardMgmtViewModel,
    navController: NavController,
    showBottomSheetRevalidation: MutableState<Boolean>
) {
    val app = LocalContext.current.applicationContext as Application
    val bankCardRepository = remember { BankCardRepository() }
    // Missing ids become empty strings, so the remember keys below are never null.
    val systemId = viewModel.systemId.value ?: ""
    val tid = viewModel.transactionReferenceId.value ?: ""

    // A new BankCardViewModel is built and autofilled only when the view model or either id
    // changes. Other recompositions reuse the same instance.
    val bankCardViewModel = remember(viewModel, systemId, tid) {
        BankCardViewModel(app, bankCardRepository, viewModel, systemId, tid).also {
            // The !! throws if no account is selected, so the sheet needs a selected account
            // before it is shown.
            it.autoFillCardDetails(viewModel.selectedBankCardAccount.value!!)
        }
    }
    val account = viewModel.selectedBankCardAccount.value!!
    val onDismiss = remember(showBottomSheetRevalidation) {
        DismissBottomSheetRevalidation(showBottomSheetRevalidation)
    }
    RevalidateCardScreen(bankCardViewModel, navController, account, true, null, onDismiss)
}
