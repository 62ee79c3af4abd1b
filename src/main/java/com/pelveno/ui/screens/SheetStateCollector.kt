/*
 * Flow collector for sheet visibility. Whenever false is emitted, it replaces the view model's
 * selected account with a default BankCardAccount, clearing the selection once the sheet hides.
 */
package com.pelveno.ui.screens

import com.pelveno.core.models.BankCardAccount
import com.pelveno.internal.internal.FlowCollector2
import com.pelveno.ui.viewmodels.CardMgmtViewModel

private class SheetStateCollector(
    private val viewModel: CardMgmtViewModel
)
    :
    FlowCollector2<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) {
            viewModel.updateSelectedBankCardAccount(BankCardAccount())
        }
    }
}
