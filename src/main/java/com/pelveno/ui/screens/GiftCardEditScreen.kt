/*
 * Builds the gift card edit screen from a GiftCardAccount and a shared GiftCardViewModel. Loading,
 * error dialogs and the nickname field come from the view model, while the dialog flags and the
 * barcode generator live in the composition. Every way out (back arrow, system back, a finished
 * update or delete, an error confirmed with dismissOnAction) goes through one leaveScreen lambda,
 * so cleanup and the completion signal happen the same way each time.
 */
package com.pelveno.ui.screens

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Warning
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.internal.internal.BarcodeGenerator
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.GiftCardViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.AlertDialogPopUpConfirmDismissNoIcon
import com.pelveno.ui.views.components.BarcodeOverlayDialog
import com.pelveno.ui.views.components.GiftCardAccountItem
import com.pelveno.ui.views.components.GiftCardAccountScanItem
import com.pelveno.ui.views.components.InputField
import com.pelveno.ui.views.components.PelvenoButton

/**
 * Edit screen of one gift card: its nickname can be changed and the card removed. When showBarcode
 * is set the card's rotating (TOTP) barcode is shown, renewed every totpTimeStepMillis, and can be
 * opened full screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftCardEditScreen(
    account: GiftCardAccount,
    viewModel: GiftCardViewModel,
    navController: NavHostController,
    showBarcode: Boolean,
    totpTimeStepMillis: Long
) {
    // The bar's remembered state is linked to the Scaffold through nestedScroll, so scrolling the
    // list collapses the medium bar until only its small form remains.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // A non-null event shows the error dialog below: first is its title, second its text.
    val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
    // The false start value keeps the button out of loading until the LiveData emits.
    val isLoading by viewModel._isRefreshing.observeAsState(false)
    var showRemoveDialog by remember { mutableStateOf(false) }
    var showBarcodeOverlay by remember { mutableStateOf(false) }
    val nicknameFocusRequester = remember { FocusRequester() }

    // Any change of a key makes a new generator. oneTimeToken is a key even though it is not
    // passed in, so a new token alone also replaces the generator.
    val barcodeGenerator = remember(
        account.oneTimeToken,
        account.seedId,
        account.pinSeed,
        account.pinSeedExpirationDateUtc,
        totpTimeStepMillis
    ) {
        // Null seed fields are replaced by empty strings instead of being passed as null.
        BarcodeGenerator(
            seedId = account.seedId ?: "",
            pinSeed = account.pinSeed ?: "",
            pinSeedExpirationDateUtc = account.pinSeedExpirationDateUtc ?: "",
            periodMillis = totpTimeStepMillis
        )
    }
    // The barcode is generated only while it is on screen.
    DisposableEffect(showBarcode, barcodeGenerator) {
        // Keyed on showBarcode and the generator, so a change to either stops the old generator
        // before the effect runs again; stop runs on dispose even if start never ran.
        if (showBarcode) barcodeGenerator.start()
        onDispose { barcodeGenerator.stop() }
    }

    // The order is fixed: clear the view model data, pop this screen, then, only when
    // doCompleteOnCallback is true, mark the user-backed completion as ready.
    val leaveScreen = {
        viewModel.clearData()
        navController.popBackStack()
        if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value = true
    }
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // The callback is enabled from the start, so system back runs leaveScreen for as long as it is
    // registered.
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leaveScreen()
            }
        }
    }
    // Registered with the lifecycle owner and removed on dispose, so leaving the composition
    // unregisters it. If there is no dispatcher owner, nothing is registered.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose { callback.remove() }
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                colors = TopAppBarDefaults.mediumTopAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White,
                    titleContentColor = Color.Black,
                ),
                title = {
                    Text(
                        text = stringResource(R.string.pops_title_gift_cards),
                        modifier = Modifier.semantics { heading() },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = replyTypography.titleMedium
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { leaveScreen() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.pops_back_arrow))
                    }
                },
                actions = {
                    IconButton(onClick = { showRemoveDialog = true }) {
                        // The delete icon only opens the confirmation dialog; nothing is removed
                        // until the dialog is confirmed.
                        Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.pops_remove))
                    }
                },
                scrollBehavior = scrollBehavior
            )
        },
        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = innerPadding,
                verticalArrangement = Arrangement.spacedBy(spacingAfterInput),
            ) {
                // All the content sits in one item; the LazyColumn supplies the scrolling that
                // collapses the top bar.
                item {
                    Column(modifier = Modifier.fillMaxWidth().padding(spacingAfterInput)) {
                        // A shown barcode hangs below the card, whose bottom edge covers its top.
                        Box {
                            if (showBarcode) {
                                // Tapping the barcode opens the full-screen overlay, which uses
                                // the same generator instance.
                                GiftCardAccountScanItem(
                                    onClick = { showBarcodeOverlay = true },
                                    modifier = Modifier.fillMaxWidth(),
                                    service = barcodeGenerator
                                )
                            }
                            // The card is declared after the scan item, so the Box draws it on
                            // top; tapping the card does nothing.
                            GiftCardAccountItem(giftCardAccount = account, onClick = {})
                        }
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // Value and error state belong to the view model, so they outlive this
                        // composable; validateNickname runs when focus moves.
                        InputField(
                            title = stringResource(R.string.pops_gift_card_nickname),
                            error = stringResource(R.string.pops_card_nickname_error),
                            value = viewModel.cardNickname,
                            errorState = viewModel.isNicknameError,
                            inputType = InputType.cardDescription,
                            isCounted = true,
                            focusRequester = nicknameFocusRequester,
                            focusValidator = { viewModel.validateNickname() }
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        PelvenoButton(
                            buttonTitle = stringResource(R.string.pops_edit_card_button),
                            isLoading = isLoading,
                        ) {
                            // leaveScreen is passed as the update's completion lambda and is not
                            // called directly here.
                            viewModel.updateGiftCard(account) { leaveScreen() }
                        }

                        // Confirming leaves the screen when dismissOnAction is true; otherwise
                        // setting the event to null removes the dialog on the next composition.
                        errorDialogEvent?.let { dialogData ->
                            AlertDialogPopUpConfirm(
                                onConfirmation = {
                                    if (viewModel.dismissOnAction.value == true) {
                                        leaveScreen()
                                    } else {
                                        viewModel.errorDialogEvent.value = null
                                    }
                                },
                                confirmText = stringResource(R.string.POPS_btn_ok),
                                dialogTitle = dialogData.first,
                                dialogText = dialogData.second,
                                icon = Icons.Default.Warning
                            )
                        }
                    }
                }
            }
            if (showBarcodeOverlay) {
                BarcodeOverlayDialog(
                    onDismiss = { showBarcodeOverlay = false },
                    barcodeGeneratorService = barcodeGenerator
                )
            }
            if (showRemoveDialog) {
                // The dialog closes right after deleteGiftCard is called, without waiting for it
                // to finish. The card description is formatted into the confirmation text.
                AlertDialogPopUpConfirmDismissNoIcon(
                    onDismissRequest = { showRemoveDialog = false },
                    onConfirmation = {
                        viewModel.deleteGiftCard(account) { leaveScreen() }
                        showRemoveDialog = false
                    },
                    confirmText = stringResource(R.string.pops_yes),
                    dismissText = stringResource(R.string.pops_no),
                    dialogTitle = stringResource(R.string.pops_remove),
                    dialogText = String.format(stringResource(R.string.POPS_confirm_remove_card), account.cardDescription)
                )
            }
        },
    )
}
