/*
 * Sets up a two-route Compose navigation graph for adding a bank card at checkout: "Main" shows
 * the add screen and "BankCardScreen/scan" shows the card scanner. Both destinations receive the
 * same bankCardViewModel and navController, which is the state they share.
 */
package com.pelveno.ui.navigation

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.ui.screens.BankCardAddCheckoutScreen
import com.pelveno.ui.screens.BankCardScanScreen
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.viewmodels.CardScannerViewModel

@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun PelvenoPayBCCheckoutAddNavigation(
    application: Application,
    cmViewModel: CardMgmtViewModel,
    bankCardViewModel: BankCardViewModel,
    checkoutRequest: CheckoutRequest,
) {
    // Remembered so the same controller and its back stack survive recomposition; the graph opens
    // on "Main".
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "Main") {
        composable("Main") {
            // A null value from isAddEnabled is treated as disabled.
            val isAddEnabled = cmViewModel.isAddEnabled.value ?: false
            BankCardAddCheckoutScreen(bankCardViewModel, navController, checkoutRequest, isAddEnabled)
        }
        composable(
            "BankCardScreen/scan",
            arguments = emptyList()
        ) {
            // A new CardScannerViewModel is built from application whenever this destination
            // composes, rather than taken from a ViewModel provider; the function's lint
            // suppression covers this.
            BankCardScanScreen(CardScannerViewModel(application), bankCardViewModel, navController)
        }
    }
}
