/*
 * Builds the Compose navigation graph for card management, starting at the "Main" route, whose
 * screen gets its flags and titles by observing CardMgmtViewModel LiveData as state. One
 * BankCardViewModel and one GiftCardViewModel are built in the NavHost builder, outside any
 * destination, so each type's add route and scan route receive the same instance and work on the
 * same state. Edit routes instead build a fresh view model on each composition and find the card
 * by comparing the route argument with each card's oneTimeToken. Every card view model takes the
 * systemId and transaction reference id read from CardMgmtViewModel at construction, with an empty
 * string when either is null.
 */
package com.pelveno.ui.navigation

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.repository.GiftCardRepository
import com.pelveno.ui.screens.BankCardAddScreen
import com.pelveno.ui.screens.BankCardEditScreen
import com.pelveno.ui.screens.BankCardScanScreen
import com.pelveno.ui.screens.CardMgmtScreen
import com.pelveno.ui.screens.GiftCardAddScreen
import com.pelveno.ui.screens.GiftCardEditScreen
import com.pelveno.ui.screens.GiftCardScanScreen
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.viewmodels.CardScannerViewModel
import com.pelveno.ui.viewmodels.GiftCardViewModel

/**
 * The suppressed check concerns the direct view model constructor calls made inside this
 * composable.
 */
@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun Navigation(application: Application, cmViewModel: CardMgmtViewModel)
{
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "Main"
    )
    { composable(route = "Main")
    {
        val showAddBankCardButton by cmViewModel.showAddBankCardButton.observeAsState()
        val showAddGiftCardsFlag by cmViewModel.showAddGiftCardsFlag.observeAsState()
        val showAddGiftCardButton by cmViewModel.showAddGiftCardButton.observeAsState()
        val showGiftCardBarcodeFlag by cmViewModel.showGiftCardBarcodeFlag.observeAsState()
        // String interpolation of a nullable value gives the text "null" while the LiveData has no
        // value, so the title is never a Kotlin null.
        val giftCardBalanceTitle = "${cmViewModel.giftCardBalanceTitle.observeAsState().value}"
        val maxCardLimitReached by cmViewModel.maxCardLimitReached.observeAsState()
        // Same interpolation as the balance title: before maxCardTitle has a value, the screen
        // receives the string "null".
        val maxCardAccountAdapter = "${cmViewModel.maxCardTitle.observeAsState().value}"
        val bankCardAdapter = cmViewModel.bankCards
        val giftCardAdapter = cmViewModel.giftCards
        CardMgmtScreen(
            cmViewModel, navController,
            bankCardAdapter, giftCardAdapter,
            showAddBankCardButton, showAddGiftCardsFlag, showAddGiftCardButton, showGiftCardBarcodeFlag,
            giftCardBalanceTitle, maxCardLimitReached, maxCardAccountAdapter)
    }
        // begin bank card add and edit navigations

        val bankCardVM = BankCardViewModel(application,
                                            BankCardRepository(),
                                            cmViewModel,
                                            cmViewModel.systemId.value ?: "",
                                            cmViewModel.transactionReferenceId.value ?: "")
        // This route has two path segments after the prefix, while the edit route has one, so the
        // segment count tells the add and edit routes apart.
        composable(route = "BankCardAddScreen/{systemId}/{transactionReferenceID}",
            arguments = listOf(navArgument("systemId") { type = NavType.StringType },
                navArgument("transactionReferenceID") { type = NavType.StringType }
            )
        ) { entry ->
            val transactionReferenceId = entry.arguments?.getString("transactionReferenceID")

            // Runs on every composition of this destination, so errors from a previous visit are
            // cleared before the add screen draws.
            bankCardVM.clearErrors()

            // The route value is copied only while transRefId is empty, so the first non-null id
            // is kept: after "BankCardAddScreen/S1/T1" sets T1, a later "BankCardAddScreen/S1/T2"
            // still leaves T1.
            if (bankCardVM.transRefId.isEmpty() && transactionReferenceId != null) {
                bankCardVM.transRefId = transactionReferenceId
            }
            // The shared instance may still be marked as refreshing from an earlier visit, so the
            // flag is reset before the screen is shown.
            bankCardVM._isRefreshing.value = false
            BankCardAddScreen(bankCardVM, navController)

        }
        composable(route = "BankCardScreen/scan", arguments = listOf())
        {
            // A new scanner view model is built on each composition, and the shared bankCardVM is
            // passed so the scan screen uses the same instance as the add screen.
            val scannerVM = CardScannerViewModel(application)
            BankCardScanScreen(scannerVM, bankCardVM, navController)
        }
        composable(route = "BankCardEditScreen/{BankCardAccount}",
            arguments = listOf(navArgument("BankCardAccount")
                            { type = NavType.StringType })
            )
        { entry ->
            val oneTimeToken = entry.arguments?.getString("BankCardAccount")

            // Yields null when the card list or its value is null or no token matches, and then
            // nothing is rendered.
            val bankCardFilter = cmViewModel.bankCards?.value?.firstOrNull { bl -> bl.oneTimeToken == oneTimeToken }

            // This instance is separate from bankCardVM, so changes made while editing do not
            // touch the shared add state.
            val bankCardEditVM = BankCardViewModel(application,
                BankCardRepository(),
                cmViewModel,
                cmViewModel.systemId.value ?: "",
                cmViewModel.transactionReferenceId.value ?: "")

            // Without a matching card the destination composes no content at all.
            if(bankCardFilter != null)
            {
                bankCardEditVM.autoFillCardDetails(bankCardFilter)
                BankCardEditScreen(bankCardEditVM, navController, bankCardFilter)
            }
        }
        // end bank card navigations

        // begin gift card add and edit navigations
        val giftCardVM = GiftCardViewModel(application,
                                           GiftCardRepository(),
                                           cmViewModel,
                                            cmViewModel.systemId.value ?: "",
                                            cmViewModel.transactionReferenceId.value ?: "")
        composable(route = "GiftCardScreen/{systemId}/{referenceId}",
            arguments = listOf(navArgument("systemId") { type = NavType.StringType },
                navArgument("referenceId") { type = NavType.StringType }
            )
        ) { entry ->
            val giftCardTransactionReferenceId = entry.arguments?.getString("referenceId")

            giftCardVM.clearErrors()

            if (giftCardVM.transRefId.isEmpty() && giftCardTransactionReferenceId != null) {
                giftCardVM.transRefId = giftCardTransactionReferenceId
            }
            giftCardVM._isRefreshing.value = false
            GiftCardAddScreen(giftCardVM, navController)

        }
        composable(route = "GiftCardScreen/scan", arguments = listOf())
        {
            val scannerVM = CardScannerViewModel(application)
            GiftCardScanScreen(scannerVM, giftCardVM, navController)

        }
       composable(route = "GiftCardScreen/{GiftCardAccount}", arguments = listOf(navArgument("GiftCardAccount") { type = NavType.StringType })) { entry ->
           val oneTimeToken = entry.arguments?.getString("GiftCardAccount")

           val giftCardFilter = cmViewModel.giftCards?.value?.firstOrNull { gl -> gl.oneTimeToken == oneTimeToken }

           // This resets the shared add-flow instance, not giftCardEditVM, whose flag is left at
           // whatever its constructor set.
           giftCardVM._isRefreshing.value = false

           val giftCardEditVM = GiftCardViewModel(application,
               GiftCardRepository(),
               cmViewModel,
               cmViewModel.systemId.value ?: "",
               cmViewModel.transactionReferenceId.value ?: "")

           if(giftCardFilter != null)
           {
               giftCardEditVM.autoFillCardDetails(giftCardFilter)
               // A null flag counts as false, and the barcode also needs a positive balance: with
               // the flag true and a balance of 0, showBarcode is false.
               val showBarcode = ((cmViewModel.showGiftCardBarcodeFlag.value) ?: false) && giftCardFilter.balance > 0

               // totpTimeStepSeconds is read straight from cmViewModel and passed through
               // unchanged.
               GiftCardEditScreen(giftCardFilter,
                                  giftCardEditVM,
                                  navController,
                                  showBarcode,
                                  cmViewModel.totpTimeStepSeconds)
           }
        }
    }
}
