package com.pelveno.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * Callback for "Add Bank Card" action from the card list.
 * Navigates to BankCardAddScreen when both ids are present.
 */
internal class CardListAddBankCardAction(
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val errorTitle: String,
    private val errorMessage: String,
    private val navController: NavController
) : (String, String) -> Unit {
    override fun invoke(systemId: String, transactionReference: String) {
        // Same check and route as the header action. Only the log text differs, so the two entry
        // points can be told apart in logs.
        if (transactionReference.isEmpty() || systemId.isEmpty()) {
            localErrorDialogEvent.value = Pair(errorTitle, errorMessage)
        } else {
            Log.i("CardMgmtScreen", "Add Bank Card pressed from card list")
            navController.navigate("BankCardAddScreen/${systemId}/${transactionReference}")
        }
    }
}
