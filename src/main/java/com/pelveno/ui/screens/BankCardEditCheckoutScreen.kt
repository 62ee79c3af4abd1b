/*
 * Renders a checkout screen for editing a saved bank card. It shows the card, the number, nickname
 * and billing fields bound to BankCardViewModel, an optional preferred-card checkbox and a confirm
 * button. On confirm it builds a fresh BankCardAccount from the view model's current values plus
 * the passed account's oneTimeToken. It sends that card with the checkout request to
 * updateBankCardCheckout and pops back when that call's callback runs. System back, the toolbar
 * arrow and an error dialog with dismissOnAction set all pop the back stack, and when
 * doCompleteOnCallback is true they also set _isUserBackedCompleteOnCallbackReady.
 */
package com.pelveno.ui.screens

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.core.models.Address
import com.pelveno.core.models.BankCardAccount
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.BankCardAccountItem
import com.pelveno.ui.views.components.BillingInformationDisabledName
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.PelvenoButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The account parameter supplies both the card shown at the top and the oneTimeToken sent on
 * confirm; isAddEnabled only decides whether the preferred-card checkbox is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BankCardEditCheckoutScreen(
    viewModel: BankCardViewModel,
    account: BankCardAccount,
    navController: NavController,
    checkoutRequest: CheckoutRequest,
    isAddEnabled: Boolean
) {

    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val listState = rememberLazyListState()
    val validationError by viewModel.validationErrors.observeAsState(listOf())
    // The 13 requesters are shared with the field composables; an error's controlIndex indexes
    // this list directly, so a controlIndex of 13 or more throws when the error is tapped.
    val focusRequesters: List<FocusRequester> = remember { List(13) { FocusRequester() } }
    val coroutineScope = rememberCoroutineScope()
    val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
    // Drives the confirm button's loading state, starting as false until the view model emits.
    val isLoading by viewModel._isRefreshing.observeAsState(false)

    // Set by the toolbar arrow so that repeated taps before the screen leaves pop the back stack
    // only once.
    var isScreenBacked by remember { mutableStateOf(false) }

    val isDefaultAccount by viewModel.isDefaultAccountFlag.observeAsState()
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered so the same instance is added and later removed; the true argument makes it
    // enabled from the start, so it takes system back presses while registered.
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.clearData()
                navController.popBackStack()
                if (viewModel.doCompleteOnCallback.value == true) {
                    // Set only after popping, so the ready flag is raised once the screen is
                    // already leaving.
                    viewModel._isUserBackedCompleteOnCallbackReady.value = true
                }
            }
        }
    }

    // Keyed on lifecycleOwner: a new owner disposes the old registration and re-adds the callback;
    // when there is no dispatcher owner, nothing is added.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose {
            // Removing on dispose keeps the callback from handling back presses after this screen
            // leaves composition.
            callback.remove()
        }
    }

    val titleFocusRequester = remember { FocusRequester() }

    // The Unit key runs this once per entry into composition; the 300 ms delay gives the title
    // time to be laid out before it takes focus, so focus starts on the heading.
    LaunchedEffect(Unit) {
        delay(300)
        titleFocusRequester.requestFocus()
    }

    Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(title = {

                Text(
                    stringResource(R.string.POPS_title_checkout),
                    modifier = Modifier
                        .focusRequester(titleFocusRequester)
                        .focusable(true)
                        .semantics { heading() },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = replyTypography.headlineMedium
                )
            },
                navigationIcon = {
                    IconButton(onClick = {
                        if (!isScreenBacked) {
                            // Setting the flag before any other step keeps a second tap in the
                            // same frame from passing the check.
                            isScreenBacked = true
                            viewModel.clearData()
                            navController.popBackStack()
                            if (viewModel.doCompleteOnCallback.value == true) {
                                viewModel._isUserBackedCompleteOnCallbackReady.value = true
                            }
                        }
                    }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            stringResource(R.string.POPS_ContentDescription_Back_btn)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White,
                    titleContentColor = Color.Black
                ),
                scrollBehavior = scrollBehavior
            )
        }) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = innerPadding,
            verticalArrangement = Arrangement.spacedBy(spacingAfterInput)
        ) {
            // All content sits in a single list item, so scrolling to index 0 brings the top of
            // the form, including the error card, into view.
            item {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(spacingAfterInput)
                ) {
                    // The state starts from an empty list, so this block shows nothing until the
                    // view model reports at least one error.
                    validationError?.let {
                        if (it.isNotEmpty()) {
                            // Keyed on the error list, so each new set of errors scrolls to the
                            // top once rather than on every recomposition.
                            LaunchedEffect(validationError) {
                                listState.scrollToItem(0)
                            }
                            ErrorCard(
                                stringResource(R.string.pops_error_alert_title), validationError
                            ) { index ->
                                if (index < validationError.size) {
                                    if (validationError.isNotEmpty()) {
                                        // A coroutine is needed because scrollToItem suspends. For
                                        // example, tapping an error whose controlIndex is 4
                                        // scrolls to index 4 and then focuses focusRequesters[4].
                                        coroutineScope.launch {
                                            val controlIndex = validationError[index].controlIndex
                                            listState.scrollToItem(controlIndex)
                                            focusRequesters[controlIndex].requestFocus()
                                        }
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.padding(spacingAfterInput))
                        }
                    }
                    // Shows the card read-only: the click handler does nothing and the manage text
                    // is hidden.
                    BankCardAccountItem(account, {}, showManageText = false)
                    Spacer(modifier = Modifier.padding(spacingAfterInput))
                    CardNumberPopulate(viewModel, focusRequesters = focusRequesters)
                    Spacer(modifier = Modifier.padding(spacingAfterInput))
                    CardNickname(viewModel = viewModel, focusRequesters = focusRequesters)
                    Spacer(modifier = Modifier.padding(spacingAfterInput))
                    BillingInformationDisabledName(
                        LocalContext.current,
                        viewModel = viewModel,
                        focusRequesters = focusRequesters
                    )
                    Spacer(modifier = Modifier.padding(spacingAfterInput))

                    // The whole row is the toggle target; the checkbox itself has no handler, so a
                    // tap anywhere flips isDefaultAccountFlag once, and a null flag counts as
                    // unchecked.
                    if (isAddEnabled) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .toggleable(
                                    value = isDefaultAccount ?: false,
                                    role = Role.Checkbox,
                                    onValueChange = { viewModel.isDefaultAccountFlag.value = it }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = isDefaultAccount == true,
                                onCheckedChange = null
                            )
                            Spacer(modifier = Modifier.padding(spacingAfterInput))
                            Text(
                                stringResource(R.string.pops_preferred_card),
                                style = replyTypography.titleMedium
                            )
                        }
                    }
                    CheckoutCardLegal()
                    Spacer(modifier = Modifier.padding(spacingAfterInput))
                    PelvenoButton(
                        stringResource(R.string.POPS_btn_confirm), isLoading
                    ) {
                        // Builds new objects instead of changing the passed account, copying each
                        // field from the view model's current values at the moment of the tap.
                        val bankCard = BankCardAccount()
                        val address = Address()
                        address.addressLine1 = viewModel.address1.value
                        address.addressLine2 = viewModel.address2.value
                        address.city = viewModel.cityName.value
                        address.state = viewModel.stateCode.value
                        address.postalCode = viewModel.zipCode.value
                        address.country = viewModel.countryCode.value
                        bankCard.setBillingAddress(address)
                        bankCard.setBillingPhoneNumber(viewModel.phoneNumber.value)
                        bankCard.expirationDate = viewModel.expDate.value
                        bankCard.firstName = viewModel.first.value
                        bankCard.lastName = viewModel.last.value
                        // The token comes from the passed account, not the view model, so the
                        // update refers to the card that was opened.
                        bankCard.oneTimeToken = account.oneTimeToken
                        bankCard.cardDescription = viewModel.cardNickname.value
                        bankCard.defaultAccountFlag = viewModel.isDefaultAccountFlag.value
                        // On completion this path only clears and pops; unlike the back paths, it
                        // does not set _isUserBackedCompleteOnCallbackReady.
                        viewModel.updateBankCardCheckout(checkoutRequest, bankCard) {
                            viewModel.clearData()
                            navController.popBackStack()
                        }
                    }
                }
                Spacer(modifier = Modifier.padding(spacingAfterInput))

                // The event is destructured into header and content; the dialog is shown for as
                // long as the event is non-null.
                errorDialogEvent?.let { (header, content) ->
                    AlertDialogPopUpConfirm(
                        onConfirmation = {
                            if (viewModel.dismissOnAction.value == true) {
                                // When dismissOnAction is true, OK leaves the screen without
                                // calling clearData, unlike both back paths.
                                navController.popBackStack()
                                if (viewModel.doCompleteOnCallback.value == true) {
                                    viewModel._isUserBackedCompleteOnCallbackReady.value = true
                                }
                            } else {
                                // Clearing the event removes the dialog on the next recomposition,
                                // and the user stays on the form.
                                viewModel.errorDialogEvent.value = null
                            }
                        },
                        stringResource(R.string.POPS_btn_ok),
                        header,
                        content,
                        Icons.Default.Warning
                    )
                }
            }
        }
    }
}
