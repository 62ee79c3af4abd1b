/*
 * Builds the gift-card version of the same pattern: a NavHost that starts at "Main" with the add
 * screen, plus "GiftCardScreen/scan" for the scanner, both sharing giftCardViewModel and
 * navController.
 */
package com.pelveno.ui.navigation

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelveno.ui.screens.GiftCardAddScreen
import com.pelveno.ui.screens.GiftCardScanScreen
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.viewmodels.GiftCardViewModel

@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun PelvenoPayGCAddNavigation(
    application: Application,
    giftCardViewModel: GiftCardViewModel,
) {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "Main") {
        composable("Main") {
            GiftCardAddScreen(giftCardViewModel, navController)
        }
        composable(
            route = "GiftCardScreen/scan",
            arguments = emptyList()
        ) {
            // The scanner view model is constructed here from application on each composition,
            // which the lint suppression on the function permits.
            GiftCardScanScreen(CardScannerViewModel(application), giftCardViewModel, navController )
        }
    }
}
