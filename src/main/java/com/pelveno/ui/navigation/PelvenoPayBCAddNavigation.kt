/*
 * Hosts a two-route navigation graph for adding a bank card. "Main" shows the add screen, and
 * "BankCardScreen/scan" shows the scan screen. Both routes share the caller's BankCardViewModel
 * and one navigation controller, which the screens use to move between routes.
 */
package com.pelveno.ui.navigation

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelveno.ui.screens.BankCardAddScreen
import com.pelveno.ui.screens.BankCardScanScreen
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardScannerViewModel

@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun PelvenoPayBCAddNavigation(
    application: Application,
    bankCardViewModel: BankCardViewModel
) {
    // Remembered so the back stack survives recomposition.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "Main"
    ) {
        composable("Main") {
            BankCardAddScreen(
                viewModel = bankCardViewModel,
                navController = navController
            )
        }

        // A CardScannerViewModel is constructed directly from the Application each time this
        // content composes, rather than obtained from a provider; the lint suppression covers
        // this.
        composable("BankCardScreen/scan", arguments = emptyList()) {
            BankCardScanScreen(
                viewModel = CardScannerViewModel(application),
                addVM = bankCardViewModel,
                navController = navController
            )
        }

    }
}
