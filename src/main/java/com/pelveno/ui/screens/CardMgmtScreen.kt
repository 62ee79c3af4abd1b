package com.pelveno.ui.screens

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.placeholder
import com.google.accompanist.placeholder.shimmer
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.ui.theme.PrimaryColor
import com.pelveno.ui.theme.shimmerColor
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import com.pelveno.ui.views.components.BankCardAccountItem
import com.pelveno.ui.views.components.BlankAddCard
import com.pelveno.ui.views.components.GiftCardAccountItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Composable function for the Card Management screen.
 *
 * This screen displays the bank and gift card accounts and supports pull to refresh.
 *
 * @param viewModel The [CardMgmtViewModel] instance associated with this screen. Defaults to the one of the current view model store owner.
 * @param navController The [NavController] used for navigation within the app.
 * @param bankCard A [LiveData] holding the list of [BankCardAccount] objects to be displayed.
 * @param giftCard A [LiveData] holding the list of [GiftCardAccount] objects to be displayed.
 * @param showAddBankCardButton Flag for the bank card section. Defaults to `false`.
 * @param maxCardLimitReached Flag indicating if the maximum card limit has been reached. Defaults to `false`.
 * @param maxCardLimitInfo Optional message to display when the card limit is reached. Defaults to `null`.
 */
@SuppressLint("ContextCastToActivity", "ViewModelConstructorInComposable")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardMgmtScreen(
    viewModel: CardMgmtViewModel = viewModel(),
    navController: NavController,
    bankCard: LiveData<List<BankCardAccount>>?,
    giftCard: LiveData<List<GiftCardAccount>>?,
    showAddBankCardButton: Boolean? = false,
    showGiftCardFlag: Boolean? = false,
    showAddGiftCardButton: Boolean? = false,
    showGiftCardBarcodeFlag: Boolean? = false,
    totalGiftBalance: String? = null,
    maxCardLimitReached: Boolean? = false,
    maxCardLimitInfo: String? = null,
) {
    // The composable body re-runs on each recomposition, so this logs more than once.
    Log.d("CardMgmtScreen", "CardMgmtScreen initialized : TransRefId ${viewModel.transactionReferenceId.value}")
    val context = LocalContext.current
    // This is null when the context is not an Activity. Then both the back callback and the top
    // bar arrow only tell the host that card management finished.
    val activity = LocalContext.current as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // This starts as true, so the headers shimmer until the view model first emits false.
    val isLoading = viewModel.isLoading.observeAsState(true)
    val isRefreshing by viewModel.isRefreshing.observeAsState(false)

    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val localErrorDialogEvent = remember { mutableStateOf<Pair<String, String>?>(null) }

    val errorTitle = context.getString(R.string.pops_error_title)
    val errorMessage = context.getString(R.string.pops_error_message)

    // Remembered so the same instance that is added is also removed. Created enabled, it consumes
    // every back press, tells the host card management finished and finishes the activity, so
    // back never pops the NavController stack.
    val callback = remember { CardMgmtBackCallback(activity) }
    val titleFocusRequester = remember { FocusRequester() }
    val titleText = stringResource(R.string.pops_title_activity_card_management)
    // skipPartiallyExpanded is false, so the sheet may rest half expanded.
    val sheetStateRevalidation = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val showBottomSheetRevalidation = remember { mutableStateOf(false) }
    val showBottomSheetLambdaRevalidation: () -> Unit = { showBottomSheetRevalidation.value = true }

    // snapshotFlow emits the current value as soon as collection starts, so
    // handleBottomSheetDismissed runs once on first composition while the sheet is still hidden.
    // After that it runs on every change to hidden.
    LaunchedEffect(sheetStateRevalidation) {
        snapshotFlow { sheetStateRevalidation.isVisible }
            .collect { isVisible ->
                if (!isVisible) {
                    viewModel.updateSelectedBankCardAccount(BankCardAccount())
                }
            }
    }

    // Moves accessibility focus to the title once the screen has settled
    LaunchedEffect(Unit) {
        delay(500L)
        // This works because the title Text applies focusable() after focusRequester. If the
        // screen leaves within 500 ms, the effect is cancelled and no focus request happens.
        titleFocusRequester.requestFocus()
    }

    // The callback is added against lifecycleOwner, so it only fires while that owner is started.
    // A new owner removes the old registration before adding again.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }

    // The refresh indicator shows while isRefreshing is true, and only the view model clears it.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.getCardsRefresh() },
    ) {
        // The nested scroll connection lets the column's scroll collapse the top bar.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = titleText,
                            modifier = Modifier
                                .focusRequester(titleFocusRequester)
                                .focusable(),
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { callback.handleOnBackPressed() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    scrollBehavior = scrollBehavior,
                )
            },
        ) { innerPadding ->
            // The list, the error dialog and the revalidation sheet of the selected card.
            CardMgmtBodyLambda(
                showGiftCardFlag, showGiftCardBarcodeFlag, totalGiftBalance, showAddGiftCardButton,
                showAddBankCardButton, maxCardLimitReached, maxCardLimitInfo, errorTitle, errorMessage,
                viewModel, navController, giftCard, bankCard, showBottomSheetLambdaRevalidation,
                showBottomSheetRevalidation, sheetStateRevalidation, localErrorDialogEvent, isLoading,
            ).CardMgmtBodyLambda(innerPadding)
        }
    }
}

/**
 * Shimmers the title while loading. The add button shows only when addCardButton is true and
 * maxCardLimitReached is not true, so a null limit counts as not reached.
 */
@Composable
fun CardHeader(
    title: String,
    isLoading: Boolean,
    addCardButton:Boolean?,
    maxCardLimitReached:Boolean?,
    buttonText: String,
    systemId: String,
    transactionReferenceID: String,
    onButtonClick: (String, String) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1.0F)
                .align(Alignment.CenterVertically)
                .placeholder(
                    visible = isLoading,
                    color = shimmerColor,
                    shape = shapes.extraSmall,
                    highlight = PlaceholderHighlight.shimmer(highlightColor = Color.White),
                )
                .semantics { heading() },
            style = replyTypography.titleLarge
        )
        if(addCardButton == true && maxCardLimitReached != true){
            AddCardButton(
                textButton = buttonText,
                systemId = systemId,
                transactionReference = transactionReferenceID,
                onButtonClick = { systemId, transactionReference ->
                    onButtonClick(systemId, transactionReference)
                },
                modifier = Modifier.align(Alignment.CenterVertically),
                textColor = PrimaryColor
            )
        }
    }
}

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun BankCardAccountList(
    data: LiveData<List<BankCardAccount>>,
    navController: NavController,
    onConditionMet: (BankCardAccount) -> Unit,
) {
    val bankCards by data.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    // Card height follows the 1.586 card aspect ratio at 90% of the screen width
    val cardHeight = ((LocalConfiguration.current.screenWidthDp.dp / 20) * 18) / 1.586F
    // At a 360 dp wide screen, the card is 324 dp wide and 324 / 1.586 ≈ 204.3 dp tall. The
    // overlap is -(204.3 / 6 * 4) ≈ -136.2 dp, so about 68 dp of each earlier card stays visible
    // above the next.
    val overlapValue = ((cardHeight / 6) * 4) * -1
    // Column with items overlapping by 2/3rd of card height
    Column(
        verticalArrangement = Arrangement.spacedBy(overlapValue),
    ) {
        // A null list, before the first emission, draws nothing. Cards draw in list order, and
        // later cards draw over earlier ones.
        bankCards?.forEach { bankCardAccount ->
            BankCardAccountItem(
                bankCardAccount = bankCardAccount,
                onClick = {
                    coroutineScope.launch {
                        // The edit destination finds the card by its one-time token.
                        navController.navigate("BankCardEditScreen/" + bankCardAccount.oneTimeToken)
                    }
                },
                modifier = Modifier.semantics {
                    contentDescription = "Bank card ending in ${bankCardAccount.cardLastFour}"
                },
                onConditionMet = { account -> onConditionMet(account) }
            )
        }
    }
}

@Composable
fun BankCardList(
    addCardButton: Boolean?,
    cardData: LiveData<List<BankCardAccount>>?,
    inputText: String,
    navController: NavController,
    systemId: String,
    transactionReferenceId: String,
    isLoading: Boolean,
    onConditionMet: (BankCardAccount) -> Unit,
    onButtonClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (addCardButton == true) {
        // The list is drawn only if the LiveData already holds a value at this composition.
        if (cardData != null && cardData.value != null) {
            BankCardAccountList(
                data = cardData,
                navController = navController,
                onConditionMet = onConditionMet
            )
        }
    } else {
        // When addCardButton is false or null, the blank card shows instead. Its click passes
        // systemId and transactionReferenceId on.
        BlankAddCard(
            inputText = inputText,
            isLoading = isLoading,
            modifier = modifier,
            onButtonClick = { onButtonClick(systemId, transactionReferenceId) }
        )
    }
}

@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun GiftCardAccountList(
    data: LiveData<List<GiftCardAccount>>,
    barcodePilotFlag: Boolean,
    navController: NavController,
) {
    val giftCards by data.observeAsState()
    val coroutineScope = rememberCoroutineScope()
    // Card height follows the 1.586 card aspect ratio at 90% of the screen width
    val cardHeight = ((LocalConfiguration.current.screenWidthDp.dp / 20) * 18) / 1.586F
    // Same numbers as the bank list: at 360 dp wide, cards are about 204.3 dp tall and overlap by
    // about -136.2 dp.
    val overlapValue = ((cardHeight / 6) * 4) * -1
    // Column with items overlapping by 2/3rd of card height
    Column(
        verticalArrangement = Arrangement.spacedBy(overlapValue),
    ) {
        // Indexes count from 0, so the final card is the one at size - 1.
        giftCards?.forEachIndexed { index, giftCardAccount ->
            GiftCardAccountItem(
                giftCardAccount = giftCardAccount,
                barcodePilotFlag = barcodePilotFlag,
                onClick = {
                    coroutineScope.launch {
                        // As in the bank list, the edit destination finds the card by its token.
                        navController.navigate("GiftCardScreen/" + giftCardAccount.oneTimeToken)
                    }
                },
                // Later cards draw over earlier ones, so the last card is the one on top.
                isTopCard = (index == (giftCards!!.size - 1)),
            )
        }
    }
}

@Composable
fun GiftCardList(
    addCardButton: Boolean?,
    cardData: LiveData<List<GiftCardAccount>>?,
    inputText: String,
    navController: NavController,
    isLoading: Boolean,
    barcodePilotFlag: Boolean,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (addCardButton == true) {
        if (cardData != null && cardData.value != null) {
            GiftCardAccountList(
                data = cardData,
                barcodePilotFlag = barcodePilotFlag,
                navController = navController
            )
        }
    } else {
        // When addCardButton is false or null, the blank card shows. Its click carries no
        // arguments.
        BlankAddCard(
            inputText = inputText,
            isLoading = isLoading,
            modifier = modifier,
            onButtonClick = { onButtonClick() }
        )
    }
}

@Composable
fun GiftCardLegal(addGiftCardButton: Boolean?) {
    // A null flag hides the disclaimer.
    if (addGiftCardButton == true) {
        RowLegalText(
            stringResource(R.string.pops_scan_edit_gift_card_barcode_disclaimer),
            stringResource(R.string.pops_scan_edit_gift_card_barcode_disclaimer_link)
        )
    }
}

@Composable
fun AddCardButton(
    textButton: String,
    systemId: String,
    transactionReference: String,
    onButtonClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
) {
    // The transparent container and zero padding let the button sit flush beside the header title.
    Button(
        onClick = {
            onButtonClick(systemId, transactionReference)
        },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no description, so the text alone labels the button.
            Image(
                painter = painterResource(id = R.drawable.pops_plus),
                contentDescription = null
            )
            Text(
                text = textButton,
                color = textColor,
                style = replyTypography.labelLarge
            )
        }
    }
}
