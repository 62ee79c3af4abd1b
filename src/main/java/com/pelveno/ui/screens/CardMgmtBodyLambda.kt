/*
 * Holds every input of the card management screen and exposes its content as a composable lambda
 * that takes the scaffold's inner padding. The lambda fills a LazyColumn by handing a fixed list
 * of section keys and all flags, card lists and state holders to CardMgmtLazyListBlock, then adds
 * the error dialog and the revalidation sheet on top. The MutableState fields are shared with the
 * caller: localErrorDialogEvent decides whether the dialog shows and is handed to
 * RefreshCardsAction for its confirm button, while showBottomSheetRevalidation decides whether the
 * sheet is composed. Nullable flags are passed on without defaults.
 */
package com.pelveno.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm

/**
 * Body of the card management screen: card list, error dialog and revalidation sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class CardMgmtBodyLambda(
    private val showGiftCardFlag: Boolean?,
    private val showGiftCardBarcodeFlag: Boolean?,
    private val totalGiftBalance: String?,
    private val showAddGiftCardButton: Boolean?,
    private val showAddBankCardButton: Boolean?,
    private val maxCardLimitReached: Boolean?,
    private val maxCardLimitInfo: String?,
    private val errorTitle: String,
    private val errorMessage: String,
    private val viewModel: CardMgmtViewModel,
    private val navController: NavController,
    private val giftCard: LiveData<List<GiftCardAccount>>?,
    private val bankCard: LiveData<List<BankCardAccount>>?,
    private val showBottomSheetLambdaRevalidation: () -> Unit,
    private val showBottomSheetRevalidation: MutableState<Boolean>,
    private val sheetStateRevalidation: SheetState,
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val isLoading: State<Boolean>,
) {
    /**
     * Reading localErrorDialogEvent.value and showBottomSheetRevalidation.value inside this lambda
     * makes Compose recompose it whenever either state changes, so the dialog and sheet appear or
     * vanish without other calls. The key list is rebuilt on each recomposition, and its order is
     * the order given to CardMgmtLazyListBlock as itemList. innerPadding becomes the list's
     * contentPadding, so the first and last items are inset from the scaffold bars, and spacedBy
     * puts 16dp between neighbouring items.
     */
    val CardMgmtBodyLambda: @Composable (innerPadding: PaddingValues) -> Unit = { innerPadding ->
        val items = listOf(
            "MaxCardHeader",
            "DebitCreditCardHeader",
            "DebitCreditCardList",
            "GiftCardHeader",
            "GiftCardList",
            "GiftCardLegal"
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = innerPadding,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // CardMgmtLazyListBlock is built with every value it needs, and its result is invoked
            // with this, the LazyColumn's LazyListScope, so the items it declares go straight into
            // this list. isLoading is passed as a State rather than its current value, which
            // leaves the read to the block.
            CardMgmtLazyListBlock(
                itemList = items,
                maxCardLimitReached = maxCardLimitReached,
                showAddBankCardButton = showAddBankCardButton,
                viewModel = viewModel,
                bankCard = bankCard,
                navController = navController,
                showGiftCardFlag = showGiftCardFlag,
                showAddGiftCardButton = showAddGiftCardButton,
                totalGiftBalance = totalGiftBalance,
                maxCardLimitInfo = maxCardLimitInfo,
                isLoading = isLoading,
                localErrorDialogEvent = localErrorDialogEvent,
                errorTitle = errorTitle,
                errorMessage = errorMessage,
                showBottomSheetLambdaRevalidation = showBottomSheetLambdaRevalidation,
                showGiftCardBarcodeFlag = showGiftCardBarcodeFlag,
                giftCard = giftCard
            )(this)
        }
        localErrorDialogEvent.value?.let { (title, message) ->
            AlertDialogPopUpConfirm(
                dialogTitle = title,
                dialogText = message,
                onConfirmation = RefreshCardsAction(viewModel, localErrorDialogEvent),
                confirmText = stringResource(id = R.string.POPS_btn_ok),
                icon = Icons.Default.Info
            )
        }
        if (showBottomSheetRevalidation.value) {
            // The sheet is composed only while the flag is true. Dismissal clears it through
            // DismissBottomSheetRevalidation, and the sheet content receives the same flag. fillMaxHeight lets
            // the sheet take the full height.
            ModalBottomSheet(
                modifier = Modifier.fillMaxHeight(),
                sheetState = sheetStateRevalidation,
                containerColor = Color.White,
                onDismissRequest = DismissBottomSheetRevalidation(showBottomSheetRevalidation),
                content = {
                    CardMgmtBottomSheetContent(viewModel, navController, showBottomSheetRevalidation)
                },
            )
        }
    }
}
