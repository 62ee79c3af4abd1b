/*
 * Reads the system id and transaction reference from the view model at click time. It then either
 * posts the error pair to the dialog state or navigates to the gift card screen with both values
 * as path segments.
 */
package com.pelveno.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.pelveno.ui.viewmodels.CardMgmtViewModel

internal class AddGiftCardFromViewModelAction(
    private val viewModel: CardMgmtViewModel,
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val errorTitle: String,
    private val errorMessage: String,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // Null counts as missing, just like empty, so the navigation branch runs only when both
        // values are non-empty.
        if (viewModel.transactionReferenceId.value.isNullOrEmpty() || viewModel.systemId.value.isNullOrEmpty()) {
            localErrorDialogEvent.value = Pair(errorTitle, errorMessage)
        } else {
            Log.i("CardMgmtScreen","Add Gift Card pressed!")
            navController.navigate(
                "GiftCardScreen/" + "${viewModel.systemId.value ?:""}" + "/" + "${
                    viewModel
                        .transactionReferenceId.value ?:""
                }"
            )
        }
    }
}
