/*
 * Header version of the bank card add callback. An empty system id or transaction reference posts
 * the error title and message to the dialog state; otherwise it logs and navigates to the bank
 * card add screen.
 */
package com.pelveno.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

/**
 * Callback for "Add Bank Card" action from the header.
 * Navigates to BankCardAddScreen when both ids are present.
 */
internal class HeaderAddBankCardAction(
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val errorTitle: String,
    private val errorMessage: String,
    private val navController: NavController
) : (String, String) -> Unit {
    override fun invoke(systemId: String, transactionReference: String) {
        if (transactionReference.isEmpty() || systemId.isEmpty()) {
            localErrorDialogEvent.value = Pair(errorTitle, errorMessage)
        } else {
            Log.i("CardMgmtScreen","Add Bank Card pressed from header")
            // Route example: "S1" and "T9" give BankCardAddScreen/S1/T9.
            navController.navigate("BankCardAddScreen/${systemId}/${transactionReference}")
        }
    }
}
