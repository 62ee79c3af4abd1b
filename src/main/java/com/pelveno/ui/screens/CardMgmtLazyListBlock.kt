/*
 * Renders the card management screen as lazy list content. The instance is passed in as the
 * LazyListScope builder, and invoke emits one row per string in itemList, matching each string to
 * pick the section it shows. The gift card sections render only when showGiftCardFlag is true. The
 * bank card header and list render with no flag check. Loading state, the shared error dialog
 * state, the error texts and the NavController are passed into the header and list composables.
 * They go in through action objects built here, so the taps inside those composables reach them
 * without this class holding any callbacks.
 */
package com.pelveno.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shimmerColor
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.views.components.InformationCard

// Builds the card management list; each entry of itemList selects the section shown in its row.
class CardMgmtLazyListBlock(
    private val itemList: List<String>,
    private val maxCardLimitReached: Boolean?,
    private val showAddBankCardButton: Boolean?,
    private val viewModel: CardMgmtViewModel,
    private val bankCard: LiveData<List<BankCardAccount>>?,
    private val navController: NavController,
    private val showGiftCardFlag: Boolean?,
    private val showAddGiftCardButton: Boolean?,
    private val totalGiftBalance: String?,
    private val maxCardLimitInfo: String?,
    private val isLoading: State<Boolean>,
    private val localErrorDialogEvent: MutableState<Pair<String, String>?>,
    private val errorTitle: String,
    private val errorMessage: String,
    private val showBottomSheetLambdaRevalidation: () -> Unit,
    private val showGiftCardBarcodeFlag: Boolean?,
    private val giftCard: LiveData<List<GiftCardAccount>>?
) : Function1<LazyListScope, Unit> {
    /**
     * Because this class implements Function1 over LazyListScope, an instance can stand in for a
     * content lambda. Each call builds rows from the values given to the constructor.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // Rows are created by index. An empty itemList gives no rows, and a repeated entry shows
        // its section twice.
        lazyListScope.items(itemList.size) { index ->
            val item = itemList[index]
            Column(
                modifier = Modifier.padding(16.dp, 0.dp),
                verticalArrangement = Arrangement.spacedBy(1.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A string that matches no branch still emits the padded Column, but it stays
                // empty.
                when (item) {
                    "MaxCardHeader" -> {
                        // The let only guards against null, and the inner if then reads the
                        // Boolean. For example, null or false show nothing, while true shows the
                        // limit alert.
                        maxCardLimitReached?.let {
                            if (maxCardLimitReached) {
                                // The header text comes from maxCardLimitInfo and the body text
                                // from a fixed string resource.
                                InformationCard(
                                    inputHeaderText = maxCardLimitInfo.toString(),
                                    inputInfoText = stringResource(id = R.string.pops_max_card_limit_alert)
                                )
                            }
                        }
                    }

                    "GiftCardHeader" -> {
                        // Uses the same null-and-false guard as the other gift sections, so the
                        // header appears only when showGiftCardFlag is exactly true.
                        showGiftCardFlag?.let {
                            if (showGiftCardFlag) {
                                // The header also receives maxCardLimitReached. A missing system
                                // id or transaction id is passed as an empty string.
                                CardHeader(
                                    stringResource(id = R.string.pops_title_gift_cards),
                                    isLoading.value,
                                    showAddGiftCardButton,
                                    maxCardLimitReached,
                                    stringResource(id = R.string.pops_add_gift_card_button),
                                    viewModel.systemId.value ?: "",
                                    viewModel.transactionReferenceId.value ?: "",
                                    AddGiftCardAction(
                                        localErrorDialogEvent,
                                        errorTitle,
                                        errorMessage,
                                        navController
                                    )
                                )
                                // The total gift balance line needs showAddGiftCardButton to be
                                // exactly true. A null or false value hides it.
                                if (showAddGiftCardButton == true) {
                                    Text(
                                        text = totalGiftBalance.toString(),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .semantics { },
                                        style = replyTypography.bodyMedium
                                    )
                                }
                            }
                        }
                    }

                    "GiftCardLegal" -> {
                        showGiftCardFlag?.let {
                            if (showGiftCardFlag) {
                                // The legal section is handed the add-button flag, so its content
                                // can depend on whether adding is offered.
                                GiftCardLegal(showAddGiftCardButton)
                            }
                        }
                    }

                    "GiftCardList" -> {
                        showGiftCardFlag?.let {
                            if (showGiftCardFlag) {
                                // A null barcode flag is treated as false. The add button here
                                // uses the action built from the view model, unlike the header's
                                // AddGiftCardAction, which gets no view model.
                                GiftCardList(
                                    addCardButton = showAddGiftCardButton,
                                    cardData = giftCard,
                                    inputText = stringResource(id = R.string.pops_button_add_gift_card),
                                    navController = navController,
                                    isLoading = isLoading.value,
                                    barcodePilotFlag = showGiftCardBarcodeFlag ?: false,
                                    onButtonClick = AddGiftCardFromViewModelAction(
                                        viewModel, localErrorDialogEvent,
                                        errorTitle, errorMessage, navController
                                    )
                                )
                            }
                        }
                    }

                    "DebitCreditCardHeader" -> {
                        // The bank card header has no visibility flag and renders in every
                        // composition of this row.
                        CardHeader(
                            stringResource(id = R.string.pops_title_bank_cards),
                            isLoading.value,
                            showAddBankCardButton,
                            maxCardLimitReached,
                            stringResource(id = R.string.pops_add_card_button),
                            viewModel.systemId.value ?: "",
                            viewModel.transactionReferenceId.value ?: "",
                            HeaderAddBankCardAction(
                                localErrorDialogEvent,
                                errorTitle, errorMessage, navController
                            )
                        )

                        // While isLoading is true, this text is covered by a shimmer placeholder
                        // drawn in shimmerColor.
                        Text(
                            text = stringResource(id = R.string.pops_cardHeader),
                            modifier = Modifier
                                .fillMaxWidth()
                                .placeholder(
                                    visible = isLoading.value,
                                    color = shimmerColor,
                                    highlight = PlaceholderHighlight.shimmer(shimmerColor)
                                ),
                            style = replyTypography.bodyMedium
                        )
                    }

                    "DebitCreditCardList" -> {
                        // Selecting a card goes through BankCardSelectionAction, which receives
                        // the view model and the lambda that opens the revalidation sheet. Adding
                        // a card from the list goes through CardListAddBankCardAction.
                        BankCardList(
                            showAddBankCardButton, bankCard,
                            stringResource(id = R.string.pops_button_add_bank_card),
                            navController, viewModel.systemId.value ?: "",
                            viewModel.transactionReferenceId.value ?: "",
                            isLoading.value, BankCardSelectionAction(
                                viewModel,
                                showBottomSheetLambdaRevalidation
                            ),
                            CardListAddBankCardAction(
                                localErrorDialogEvent, errorTitle, errorMessage, navController
                            )
                        )

                        // Adds space after the bank card list.
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                    }
                }
            }
        }
    }
}
