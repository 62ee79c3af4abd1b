/*
 * Renders an editable form for one saved bank card. The form is driven by BankCardViewModel
 * LiveData, and the card passed in supplies the header item, expiry and security-code error flags,
 * the one-time token and the delete target. Submitting copies the view model's current field
 * values into a new Address and BankCardAccount and calls updateBankCard; its callback clears the
 * form and pops the back stack. The system back callback and the top-bar back icon share the
 * remembered isScreenBacked guard, so the exit sequence runs at most once per composition.
 * Deleting goes through a confirmation dialog before deleteCard is called, and view-model error
 * events appear as an alert dialog.
 */
package com.pelveno.ui.screens

import androidx.compose.material.icons.filled.Warning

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
import androidx.compose.material.icons.filled.Delete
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

import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.Address
import com.pelveno.core.models.BankCardAccount
import androidx.navigation.NavHostController
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.AlertDialogPopUpConfirmDismissNoIcon
import com.pelveno.ui.views.components.BankCardAccountItem
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.PelvenoButton

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-in is required because MediumTopAppBar and TopAppBarDefaults scroll behaviors are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BankCardEditScreen(
    viewModel: BankCardViewModel,
    navController: NavHostController,
    account: BankCardAccount
) {
    // With exitUntilCollapsed, the bar collapses as the list scrolls up and expands again only
    // when the list returns to its top. It receives scroll events through the nestedScroll
    // modifier on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val listState = rememberLazyListState()
    // Each error carries a controlIndex, which the ErrorCard click handler uses to pick a scroll
    // target and a focus requester. The initial empty list means no error card is shown before the
    // LiveData first emits.
    val validationError by viewModel.validationErrors.observeAsState(emptyList())
    // Indexed by the control index of a validation error.
    val focusRequesters = remember { List(13) { FocusRequester() } }
    // The scope is bound to this composition. It runs the suspending scrollToItem call from the
    // ErrorCard click handler, which is not itself a coroutine.
    val coroutineScope = rememberCoroutineScope()

    val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
    // Controls the delete confirmation dialog. The delete icon sets it true, and both dismissing
    // and confirming set it back to false.
    var showDialog by remember { mutableStateOf(false) }
    // Drives the submit button's loading state while the view model reports a refresh in progress.
    val isLoading by viewModel._isRefreshing.observeAsState(false)
    // Remembered across recompositions and never reset. Once either back path or nothing else sets
    // it, later back presses and icon taps do nothing.
    var isScreenBacked by remember { mutableStateOf(false) }
    // The value can be null before the view model sets it, so the row and checkbox below treat
    // null as false.
    val isDefaultAccount by viewModel.isDefaultAccountFlag.observeAsState()

    // This check runs on every recomposition, not inside an effect. It only ever sets
    // securityCodeError to true and never clears it. For example, when verifyCvdFlag is true and
    // securityCode is "", the error flag stays raised until other code clears it.
    if (account.verifyCvdFlag == true && viewModel.securityCode.value.isNullOrEmpty()) {
        viewModel.securityCodeError.value = true
    }
    // Keyed on account, so the check runs once for each distinct account passed in. An expired
    // card marks the expiry date as an error; a non-expired card leaves the flag unchanged.
    LaunchedEffect(account) {
        if (account.expired == true) {
            viewModel.expDateError.value = true
        }
    }

    // The owner may be absent, in which case addCallback is skipped and system back bypasses this
    // screen's cleanup.
    val onBackPressedDispatcher =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered without keys, so the same enabled callback instance lives for the whole
    // composition. It reads isScreenBacked through the state delegate, so it sees the current
    // value.
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isScreenBacked) return
                isScreenBacked = true
                // Form data is cleared before navController.popBackStack(), the same order used on the other
                // ways out of this screen.
                viewModel.clearData()
                navController.popBackStack()
                // Completion is signalled only after popping, and only when the view model asked
                // for completion on callback.
                if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                    true
            }
        }
    }
    // The callback is tied to lifecycleOwner, and onDispose removes it. Leaving the composition or
    // getting a new owner unregisters the old callback, so it cannot pop a screen that is gone.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose {
            callback.remove()
        }
    }

    val titleFocusRequester = remember { FocusRequester() }

    // Will set focus on title on initial launch after rendering.
    LaunchedEffect(Unit) {
        // The 300 ms delay lets the title be composed and attached to its FocusRequester before
        // focus is requested on first launch.
        delay(300)
        titleFocusRequester.requestFocus()
    }

    // The nestedScroll connection is what lets scrolling the LazyColumn collapse and expand the
    // MediumTopAppBar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                colors = TopAppBarDefaults.mediumTopAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White,
                    titleContentColor =
                        Color.Black,
                ),
                title = {
                    Text(
                        text = stringResource(R.string.pops_title_activity_edit_card),
                        modifier =
                            Modifier
                                .focusRequester(titleFocusRequester)
                                .focusable(true)
                                .semantics { heading() },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style =
                            replyTypography.titleMedium
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            if (!isScreenBacked) {
                                // The flag is set first and never reset, so repeated taps on the
                                // back icon run this sequence only once. The system back callback
                                // above shares this guard.
                                isScreenBacked = true
                                viewModel.clearData()
                                navController.popBackStack()
                                // Mirrors the system back path: completion is signalled after the
                                // pop only when doCompleteOnCallback is true.
                                if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                                    true
                            }
                        }
                    ) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(
                        onClick = { showDialog = true }
                    ) {
                        // The tap only opens the confirmation dialog; nothing is deleted until the
                        // user confirms.
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = innerPadding,
                verticalArrangement = Arrangement
                    .spacedBy(spacingAfterInput),
            ) {
                // The entire form, from error card to error dialog, is composed as a single lazy
                // item.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacingAfterInput)
                    ) {
                        // The error card, its scroll effect and the spacer appear only while the
                        // error list is non-empty.
                        validationError?.let {
                            if (it.isNotEmpty()) {
                                // Scrolls back to the top whenever the errors change.
                                LaunchedEffect(validationError) {
                                    // Scrolling to item 0 with offset 0 brings the top of the
                                    // form, where the error card sits, into view.
                                    listState.scrollToItem(0, 0)
                                }
                                ErrorCard(
                                    stringResource(R.string.pops_error_alert_title),
                                    validationError
                                ) { index ->
                                    if (index < validationError.size && validationError.isNotEmpty()) {
                                        coroutineScope.launch {
                                            // The same controlIndex selects both the list scroll
                                            // target and the focus requester. It must lie in 0..12
                                            // because focusRequesters holds 13 entries, and an
                                            // index of 13 would throw IndexOutOfBoundsException.
                                            val controlIndex = validationError[index].controlIndex
                                            listState.scrollToItem(controlIndex, 0)
                                            focusRequesters[controlIndex]
                                                .requestFocus()
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.padding(spacingAfterInput))
                            }
                        }

                        // The card is shown for display only, with an empty click handler and no
                        // manage text.
                        BankCardAccountItem(
                            bankCardAccount = account,
                            onClick = {
                            },
                            showManageText = false,
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                        // The shared focusRequesters list is passed into each section so its
                        // inputs can be focused from the error card by controlIndex.
                        CardNumberPopulate(viewModel, focusRequesters)
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                        CardNickname(viewModel, focusRequesters)
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                        val context = LocalContext.current
                        BillingInformation(
                            context = context,
                            viewModel = viewModel,
                            focusRequesters = focusRequesters
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                        // Making the whole row toggleable with Role.Checkbox means tapping the
                        // label also flips isDefaultAccountFlag. The Checkbox gets a null
                        // onCheckedChange, so the row alone handles clicks and semantics.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .toggleable(
                                    value = isDefaultAccount ?: false,
                                    role = Role.Checkbox,
                                    onValueChange = { viewModel.isDefaultAccountFlag.value = it }
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = isDefaultAccount ?: false,
                                onCheckedChange = null,
                            )
                            Spacer(modifier = Modifier.padding(spacingAfterInput))
                            Text(
                                text = stringResource(R.string.pops_preferred_card),
                                style = replyTypography.labelMedium
                            )
                        }
                        RowLegalText(
                            fullTextString = stringResource(R.string.pops_add_card_section_disclaimer),
                            hyperLinkString = stringResource(
                                R.string.pops_add_card_section_disclaimer_link
                            )
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The submit button shows a spinner while isLoading is true. Its click
                        // handler reads the view model's field values at the moment of the tap.
                        PelvenoButton(
                            buttonTitle = stringResource(R.string.pops_edit_card_button),
                            isLoading = isLoading,
                        ) {
                            // A fresh Address is filled from the view model's current billing
                            // fields; nothing is copied from the original account's address.
                            val address = Address()
                            address.addressLine1 = viewModel.address1.value
                            address.addressLine2 = viewModel.address2.value
                            address.city = viewModel.cityName.value
                            address.state = viewModel.stateCode.value
                            address.postalCode = viewModel.zipCode.value
                            address.country = viewModel.countryCode.value

                            // Only the fields assigned below are set on the new account.
                            // oneTimeToken comes from the account being edited, and every other
                            // value comes from the form state.
                            val bankCardAccount = BankCardAccount()
                            bankCardAccount.billingAddress = address
                            bankCardAccount.billingPhoneNumber = viewModel.phoneNumber.value
                            bankCardAccount.expirationDate = viewModel.expDate.value
                            bankCardAccount.firstName = viewModel.first.value
                            bankCardAccount.lastName = viewModel.last.value
                            bankCardAccount.oneTimeToken = account.oneTimeToken
                            bankCardAccount.cardDescription = viewModel.cardNickname.value
                            bankCardAccount.defaultAccountFlag = viewModel.isDefaultAccountFlag.value
                            // In the callback, form data is cleared before navController.popBackStack(), the
                            // same order as the back paths.
                            viewModel.updateBankCard(bankCardAccount) {
                                viewModel.clearData()
                                navController.popBackStack()
                            }
                        }
                        Spacer(modifier = Modifier.padding(spacingAfterInput))
                        // The dialog stays visible while errorDialogEvent is non-null. The pair's
                        // first value is used as the title and its second as the text.
                        errorDialogEvent?.let { dialogData ->

                            AlertDialogPopUpConfirm(
                                onConfirmation = {
                                    if (viewModel.dismissOnAction.value == true) {
                                        // When dismissOnAction is true, confirming leaves the
                                        // screen and may signal completion. The event itself is
                                        // not set to null in this branch.
                                        navController.popBackStack()
                                        if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                                            true
                                    } else {
                                        // Clearing the event removes the dialog on the next
                                        // recomposition, leaving the user on the form.
                                        viewModel.errorDialogEvent.value = null
                                    }

                                },
                                confirmText = stringResource(R.string.POPS_btn_ok),
                                dialogTitle = dialogData.first,
                                dialogText = dialogData.second, Icons.Default.Warning
                            )
                        }
                    }
                }
            }
            if (showDialog) {
                // The delete confirmation sits in the Scaffold content outside the LazyColumn, so
                // scrolling does not affect it. Its text formats the account's cardDescription
                // into the confirmation string.
                AlertDialogPopUpConfirmDismissNoIcon(
                    onDismissRequest = { showDialog = false },
                    onConfirmation = {
                        viewModel.deleteCard(account) {
                            // This runs only through deleteCard's callback. showDialog is set to
                            // false right after deleteCard is called, without waiting for that
                            // callback.
                            navController.popBackStack()
                            if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                                true
                        }
                        showDialog = false
                    },
                    confirmText = stringResource(R.string.pops_yes),
                    dismissText = stringResource(R.string.pops_no),
                    dialogTitle = stringResource(R.string.pops_remove),
                    dialogText = String.format(
                        stringResource(R.string.POPS_confirm_remove_card),
                        account.cardDescription
                    )
                )
            }
        },
    )
}
