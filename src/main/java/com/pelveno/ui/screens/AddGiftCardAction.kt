/*
 * Checks a system id and transaction reference before opening the gift card screen. If either is
 * empty, it posts the error title and message to the dialog state; otherwise it logs and
 * navigates.
 */
package com.pelveno.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

internal class AddGiftCardAction(
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val errorTitle: String,
    private val errorMessage: String,
    private val navController: NavController
)
    : (String, String) -> Unit {

    override fun invoke(systemId: String, transactionReference: String) {
        if (transactionReference.isEmpty() || systemId.isEmpty()) {
            localErrorDialogEvent.value = Pair(errorTitle, errorMessage)
        } else {
            Log.i("CardMgmtScreen","Add Gift Card pressed!")
            // Both values become path segments, so "S1" and "T9" give GiftCardScreen/S1/T9.
            navController.navigate("GiftCardScreen/${systemId}/${transactionReference}")
        }
    }
}
