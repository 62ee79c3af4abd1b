/*
 * Callable that asks the view model to refresh the cards, then clears any pending error dialog
 * state.
 */
package com.pelveno.ui.screens

import androidx.compose.runtime.MutableState
import com.pelveno.ui.viewmodels.CardMgmtViewModel

class RefreshCardsAction(
    private val viewModel: CardMgmtViewModel,
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>
) : () -> Unit {
    override fun invoke() {
        viewModel.getCardsRefresh()
        localErrorDialogEvent.value = null
    }
}
