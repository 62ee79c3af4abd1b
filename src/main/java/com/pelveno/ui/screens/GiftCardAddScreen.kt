/*
 * Builds the screen for adding a gift card: a collapsing white top bar over a lazy list whose
 * single item holds a prompt, an optional error summary, card number, PIN and nickname fields, a
 * scan button, legal text, a submit button and an optional alert dialog. The fields show and edit
 * `GiftCardViewModel` state (`pan`, `pin`, `cardNickname`), and validation errors, the loading
 * flag and the dialog event come from the view model's LiveData through `observeAsState`. Three
 * focus requesters form a next/previous chain across the fields and let the error summary jump to
 * a field. System back, the toolbar arrow and the dialog's OK button (when `dismissOnAction` is
 * true) all run the same exit steps: `clearData`, `popBackStack`, then set
 * `_isUserBackedCompleteOnCallbackReady` to true if `doCompleteOnCallback` is true. A successful
 * add also calls `clearData` and pops, but does not set that flag.
 */
package com.pelveno.ui.screens

import androidx.compose.ui.semantics.heading

import androidx.compose.material.icons.filled.Warning

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffect

import com.pelveno.OnlinePayments.mobilesdk.R
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.compose.ui.text.font.FontWeight
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.viewmodels.GiftCardFocusMapField
import com.pelveno.ui.viewmodels.GiftCardViewModel
import com.pelveno.ui.viewmodels.ValidationError
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.InputField
import com.pelveno.ui.views.components.PelvenoButton
import com.pelveno.ui.views.components.ScanButton

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The whole screen is one composable. All UI state lives in the passed view model or in `remember`
 * slots, so it survives recomposition but is lost once the screen leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun GiftCardAddScreen(viewModel: GiftCardViewModel, navController: NavHostController ) {

    // With exit-until-collapsed behaviour, scrolling the list down first collapses the top bar
    // before the content moves. The Scaffold's `nestedScroll` modifier below feeds the list's
    // scroll deltas into it.
    val topAppBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
            state = rememberTopAppBarState())
    // One list state is shared by every programmatic scroll: the error `LaunchedEffect`, the error
    // card's click handler and the submit button.
    val lazyListState =
            rememberLazyListState()

    // The initial value is an empty list, so no error card shows until the LiveData emits a
    // non-empty list.
    val validationErrors by viewModel.validationErrors.observeAsState(
            emptyList<ValidationError>()
    )

    // These requesters are indexed by `GiftCardFocusMapField` ordinals for the three fields and by
    // `ValidationError.controlIndex` in the error card handler. Each index used must therefore lie
    // in 0 to 2.
    val giftCardFocusRequesters = remember { List(3) { FocusRequester() } }
    val coroutineScope = rememberCoroutineScope()
    // This requester is attached to the title text, which the delayed effect below focuses first.
    val focusRequester: FocusRequester = remember { FocusRequester() }

    // Read as a plain nullable value. Null hides the dialog, and a non-null pair shows it with its
    // `first` and `second` passed to `AlertDialogPopUpConfirm`.
    val errorDialogEvent = viewModel.errorDialogEvent.observeAsState().value

    // Passed to the submit button as its loading state. The initial value is false.
    val isLoading by viewModel._isRefreshing.observeAsState(false)

    // Set by the toolbar arrow only, so repeated taps pop the back stack once. System back does
    // not read or set it.
    var isScreenBacked by remember { mutableStateOf(false) }
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered once, so the callback keeps the `viewModel` and `navController` from the first
    // composition. Data is cleared before popping, and the completion flag is set afterwards only
    // if `doCompleteOnCallback` holds true.
    val backCallback = remember {
        object : OnBackPressedCallback(
            enabled = true
        ) {
            override fun handleOnBackPressed() {
                viewModel.clearData()
                navController.popBackStack()
                // The LiveData value is nullable, so `== true` treats null the same as false.
                if (viewModel.doCompleteOnCallback.value == true) {
                    viewModel._isUserBackedCompleteOnCallbackReady.setValue(true)
                }
            }
        }
    }

    // Registering with the lifecycle owner means the dispatcher calls the callback only while that
    // lifecycle is at least started. Keying on `lifecycleOwner` re-registers it if the owner
    // changes, and `onDispose` removes it when the screen leaves composition.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, backCallback)
        onDispose { backCallback.remove() }
    }

    val errorFocusRequester = remember { FocusRequester() }

    // Runs once, keyed on `Unit`. After waiting 300 ms, it moves focus to the title, which carries
    // heading semantics.
    LaunchedEffect(Unit) { delay(300L); focusRequester.requestFocus() }

    Scaffold(
            modifier = Modifier
                    .nestedScroll(topAppBarScrollBehavior.nestedScrollConnection), topBar = {
                TopAppBar( colors = TopAppBarDefaults
                        .topAppBarColors(
                            containerColor = Color.White,
                            scrolledContainerColor = Color.White,
                            titleContentColor = Color.Black),

                        title = {
                            Text(
                                    fontFamily = null,

                                    text = stringResource(R.string.pops_title_add_gift_card),
                                    modifier = Modifier
                                            .focusRequester(focusRequester)
                                            .focusable(true)
                                            .semantics { heading() },
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = replyTypography.titleMedium
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = {
                                // Only the first tap leaves the screen
                                if (!isScreenBacked) {
                                    // The flag is set before navigating, so a second tap that
                                    // arrives while the pop is in progress finds it true and does
                                    // nothing.
                                    isScreenBacked = true
                                    viewModel.clearData()
                                    navController.popBackStack()
                                    if (viewModel.doCompleteOnCallback.value == true) {
                                        viewModel._isUserBackedCompleteOnCallbackReady.setValue(true)
                                    }
                                }
                            }) {
                                Icon(Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        scrollBehavior = topAppBarScrollBehavior
                )
            }
    ) { it->
            it.toString()
            // Using the Scaffold's padding as content padding keeps the list from starting under
            // the top bar.
            LazyColumn(
                    modifier = Modifier
                            .fillMaxWidth(),
                    state = lazyListState,

                contentPadding = it,
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Everything sits in this single item, so `scrollToItem(0, 0)` brings the prompt
                // and error summary into view.
                item {
                    Column(
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                    ) {

                        Text(
                                text = stringResource(R.string.pops_add_gift_card_top_prompt),
                                style = replyTypography.labelMedium.copy(fontWeight = FontWeight.Bold),
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The summary row, its effect and the spacer after it are composed only
                        // while there is at least one error.
                        if (validationErrors?.isNotEmpty() == true) {

                            // Keyed on the error list, this re-runs whenever a different list
                            // arrives. It scrolls to the top and then focuses the summary row,
                            // which must already be composed with `errorFocusRequester` attached.
                            LaunchedEffect(validationErrors) {
                                // Scroll to the top of the LazyColumn
                                lazyListState.scrollToItem(0, 0)
                                errorFocusRequester.requestFocus()
                            }

                            // The row must be `focusable` for `errorFocusRequester.requestFocus()`
                            // to have a target.
                            Row(
                                    modifier = Modifier
                                            .focusRequester(errorFocusRequester)
                                            .focusable(),
                            ) {
                                // Each entry in the card is clickable. The callback gets the
                                // entry's position and bounds-checks it against the current list
                                // before using it.
                                validationErrors?.let { it1 ->
                                    ErrorCard(
                                            stringResource(
                                                    R.string.pops_error_alert_title),
                                            inputInfoText = it1
                                    ) { index ->
                                        if (index < validationErrors.size) {
                                            if (validationErrors.isNotEmpty()) {
                                                coroutineScope.launch {
                                                    // The clicked error's `controlIndex` serves both as
                                                    // the list scroll target and as the index into
                                                    // `giftCardFocusRequesters`. For example, an error
                                                    // with `controlIndex` 2 scrolls to index 2 and
                                                    // focuses the third requester.
                                                    val controlIndex = validationErrors[index].controlIndex
                                                    lazyListState.scrollToItem(
                                                        controlIndex,
                                                        0
                                                    )
                                                    giftCardFocusRequesters[controlIndex].requestFocus()
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                            Spacer(modifier = Modifier.padding(spacingAfterInput))

                        }

                        // In the card number field, the next-focus target skips the scan button
                        // and goes straight to the security code field. The input is masked by
                        // `PasswordVisualTransformation`, and `validatePan` is handed to the field
                        // as its focus validator.
                        InputField(

                                modifier = Modifier
                                        .focusProperties {
                                            next = giftCardFocusRequesters[GiftCardFocusMapField.SECURITY_CODE.ordinal]

                                        }
                                        .focusable(),
                                title = stringResource(R.string.pops_card_number),
                                error = stringResource(R.string.pops_card_number_error),
                                value = viewModel.pan,
                                errorState = viewModel.isPanError,
                                inputType = InputType.pan,
                                isGiftPan = true,
                                visualTransformation = PasswordVisualTransformation(),
                                focusRequester = giftCardFocusRequesters[GiftCardFocusMapField.CARD_NUMBER.ordinal],
                                focusValidator = {
                                    viewModel.validatePan()
                                })

                        Spacer(modifier = Modifier.padding(4.dp))

                        // Opens the route `"GiftCardScreen/scan"` on the same nav controller,
                        // leaving this screen on the back stack.
                        ScanButton(
                                { navController.navigate("GiftCardScreen/scan") },
                                stringResource(R.string.pops_scan_button),
                                ImageVector.vectorResource(R.drawable.pops_scan_barcode)
                        )

                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The PIN field is 30% of the column width and sits between card number
                        // and nickname in the focus chain. Its info action asks the view model to
                        // show a help dialog built from two string resources.
                        InputField(

                                modifier = Modifier
                                        .fillMaxWidth(0.3f)
                                        .focusProperties {
                                            previous = giftCardFocusRequesters[GiftCardFocusMapField.CARD_NUMBER.ordinal]
                                            next = giftCardFocusRequesters[GiftCardFocusMapField.CARD_NICKNAME.ordinal]
                                        }
                                        .focusable(),
                                title = stringResource(R.string.pops_pin),
                                error = stringResource(R.string.pops_pin_error),
                                value = viewModel.pin,
                                errorState = viewModel.isPinError,
                                inputType = InputType.pin,
                                focusRequester = giftCardFocusRequesters[GiftCardFocusMapField.SECURITY_CODE.ordinal],
                                focusValidator = {
                                    viewModel.validatePin()
                                },
                                onInfoClick = {
                                    viewModel.showDialog(
                                            R.string.POPS_security_code_help,
                                            R.string.POPS_gc_pin_card_help
                                    )
                                })

                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The nickname field is last in the chain, so only a previous target is
                        // set. It has no `inputType` argument, so it uses whatever default
                        // `InputField` declares.
                        InputField(

                                modifier = Modifier
                                        .focusProperties {
                                            previous = giftCardFocusRequesters[GiftCardFocusMapField.SECURITY_CODE.ordinal]
                                        }
                                        .focusable(),
                                title = stringResource(R.string.pops_gift_card_nickname),
                                error = stringResource(R.string.pops_card_nickname_error),
                                value = viewModel.cardNickname,
                                errorState = viewModel.isNicknameError,
                                focusRequester = giftCardFocusRequesters[GiftCardFocusMapField.CARD_NICKNAME.ordinal],
                                focusValidator = {
                                    viewModel.validateNickname()
                                })

                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // Shows the barcode disclaimer text together with a separate link string.
                        RowLegalText(
                                stringResource(R.string.pops_scan_edit_gift_card_barcode_disclaimer),
                                stringResource(R.string.pops_add_card_section_disclaimer_link)
                        )

                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The button shows loading while `_isRefreshing` is true.
                        PelvenoButton(
                                stringResource(R.string.pops_add_gift_card_button),
                                isLoading
                        ) {
                            // The lambda passed to `addGiftCard` is what leaves the screen,
                            // clearing data and then popping. Whether and when it runs is decided
                            // inside `addGiftCard`.
                            viewModel.addGiftCard {
                                viewModel.clearData()
                                navController.popBackStack()
                            }
                            // If errors are present when the click handler reaches this point, the
                            // list jumps to the top so the error summary is visible.
                            if (validationErrors.isNotEmpty()) {
                                coroutineScope.launch {
                                    lazyListState.scrollToItem(0, 0)
                                }
                            }
                        }

                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The dialog stays composed for as long as `errorDialogEvent` is non-null.
                        if (errorDialogEvent != null) {
                            AlertDialogPopUpConfirm(
                                    {
                                        // When `dismissOnAction` is true, OK leaves the screen
                                        // through the same exit steps as back. Otherwise it sets
                                        // the event to null, which removes the dialog on the next
                                        // recomposition.
                                        if (viewModel.dismissOnAction.value == true) {
                                            viewModel.clearData()
                                            navController.popBackStack()
                                            if (viewModel.doCompleteOnCallback.value == true) {
                                                viewModel._isUserBackedCompleteOnCallbackReady.setValue(true)
                                            }
                                        } else {
                                            viewModel.errorDialogEvent.setValue(null)
                                        }
                                    },
                                    stringResource(R.string.POPS_btn_ok),
                                    errorDialogEvent.first,
                                    errorDialogEvent.second,
                                    Icons.Filled.Warning
                            )
                        }

                    }

                }
        }

    }

}
