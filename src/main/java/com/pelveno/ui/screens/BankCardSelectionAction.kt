/*
 * Card selection callback that stores the chosen account in the view model first and then runs the
 * revalidation bottom sheet lambda, so the sheet sees the new selection.
 */
package com.pelveno.ui.screens

import com.pelveno.core.models.BankCardAccount
import com.pelveno.ui.viewmodels.CardMgmtViewModel

internal class BankCardSelectionAction(
    private val viewModel: CardMgmtViewModel,
    private val showBottomSheetLambdaRevalidation: () -> Unit
)
    :
    (BankCardAccount) -> Unit {

    override fun invoke(bankCardAccount: BankCardAccount) {
        viewModel.updateSelectedBankCardAccount(bankCardAccount)
        showBottomSheetLambdaRevalidation()
    }
}
