/*
 * Builds the add-card screen. It reads the view model's LiveData (validation errors, the loading
 * flag, an error dialog event and the default-account flag) as Compose state, and lays out the
 * whole form as a single LazyColumn item. Leaving the screen always runs the same steps: clear the
 * view model data, navigate up, and set _isUserBackedCompleteOnCallbackReady when
 * doCompleteOnCallback is true. The system back callback, the top-bar arrow and a dismissOnAction
 * error dialog all follow this path. One list of focus requesters is shared with the form
 * sections, so an error card entry can scroll to its field and focus it.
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
import androidx.compose.material.icons.filled.ArrowBack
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
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.PelvenoButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BankCardAddScreen(viewModel: BankCardViewModel, navController: NavController)
{
    val topAppBarState = rememberTopAppBarState()
    // exitUntilCollapsedScrollBehavior collapses the medium app bar as the content scrolls up. It
    // only receives scroll events because the Scaffold below passes its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)
    val listState = rememberLazyListState()

    val validationError by viewModel.validationErrors.observeAsState(emptyList())

    // Thirteen requesters are created once and handed to CardNumber, CardNickname and
    // BillingInformation. A validation error's controlIndex is used directly as an index into this
    // list, so it must fall in 0..12 or indexing throws.
    val focusRequesters = remember { List(13) { FocusRequester() } }

    val coroutineScope = rememberCoroutineScope()

    //Error Dialog
    val errorDialogEvent = viewModel.errorDialogEvent.observeAsState()

    // The initial value false makes isLoading a plain Boolean before the LiveData has emitted.
    val isLoading by viewModel._isRefreshing.observeAsState(false)

    // Keeps the navigation icon from handling the back action more than once
    val isScreenBacked = remember { mutableStateOf(false) }
    // No initial value is given here, so this can be null. Both the Row and the Checkbox below
    // treat null as unchecked.
    val isDefaultAccount by viewModel.isDefaultAccountFlag.observeAsState()

    // The interception of back navigation
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current
    // remember keeps a single callback object across recompositions. It is constructed enabled, so
    // it takes every back press while it is registered.
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.clearData()
                navController.navigateUp()
                if (viewModel.doCompleteOnCallback.value == true) {
                    viewModel._isUserBackedCompleteOnCallbackReady.value = true
                }
            }
        }
    }

    // Registering with the lifecycle owner lets the dispatcher call the callback only while that
    // owner is at least started. onDispose removes it, so a new owner key or leaving composition
    // cannot leave a stale registration behind. When no dispatcher is present, nothing is added.
    DisposableEffect(lifecycleOwner) {
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
        onDispose {
            callback.remove()
        }
    }

    val titleFocusRequester = remember { FocusRequester() }
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition.
    // It moves focus to the title heading after 300 ms.
    LaunchedEffect(Unit) {
        delay(300)
        titleFocusRequester.requestFocus()
    }

    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            MediumTopAppBar(
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White,
                    scrolledContainerColor = Color.White,
                    titleContentColor = Color.Black,
                ),
                scrollBehavior = scrollBehavior,
                title = {
                    Text(
                        text = stringResource(R.string.pops_title_activity_add_card),
                        modifier = Modifier
                            .focusRequester(titleFocusRequester)
                            .focusable(true)
                            .semantics {
                                // Marking the title as a heading, together with focusable and the
                                // initial focus request, lets accessibility services land on the
                                // screen title first.
                                this.heading()
                            },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = replyTypography.titleMedium,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            if (!isScreenBacked.value) {
                                // The flag is set before anything else, so any later tap is
                                // ignored. Nothing on this screen resets it, so the arrow acts at
                                // most once per composition of the screen.
                                isScreenBacked.value = true
                                viewModel.clearData()
                                navController.navigateUp()
                                // Only an exact true triggers this; null or false skips it. The
                                // flag is set after navigateUp has already been requested.
                                if (viewModel.doCompleteOnCallback.value == true) {
                                    viewModel._isUserBackedCompleteOnCallbackReady.value = true
                                }
                            }
                        },
                    ) {
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back"
                        )
                    }
                },
            )
        },
        content = { innerPadding ->
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(spacingAfterInput),
                contentPadding = innerPadding,
            ) {
                // The whole form lives in this one item, so scrollToItem(0) brings the top of the
                // form, and the error card, back into view.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacingAfterInput),
                    ) {
                        // The error card and its spacer appear only when the list holds at least
                        // one error.
                        validationError?.let {
                            if (it.isNotEmpty()) {
                                // Keyed on the list itself, so each new error list scrolls to the
                                // top once. A recomposition with the same list does not scroll
                                // again.
                                LaunchedEffect(validationError) {
                                    listState.scrollToItem(0)
                                }
                                val title = stringResource(id = R.string.pops_error_alert_title)
                                ErrorCard(
                                    title,
                                    validationError,
                                ) { index ->
                                    if (index < validationError.size) {
                                        if (validationError.isNotEmpty()) {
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

                        // The sections share the same requester list. The controlIndex values in
                        // validation errors refer to positions in this list.
                        CardNumber(viewModel, focusRequesters, navController)
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        CardNickname(viewModel, focusRequesters)
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The context is read during composition and handed to the section.
                        BillingInformation(LocalContext.current, viewModel, focusRequesters)
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // Putting toggleable on the whole row makes the checkbox and its label one
                        // checkbox target for taps and accessibility. Writing to the LiveData
                        // flows back through observeAsState and redraws the box.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .toggleable(
                                    value = isDefaultAccount ?: false,
                                    role = Role.Checkbox,
                                    onValueChange = { viewModel.isDefaultAccountFlag.value = it },
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // onCheckedChange is null so the box does not handle clicks itself,
                            // leaving the row as the only handler and avoiding a double toggle.
                            Checkbox(
                                checked = isDefaultAccount ?: false,
                                onCheckedChange = null,
                            )

                            Spacer(modifier = Modifier.padding(spacingAfterInput))

                            Text(
                                text = stringResource(id = R.string.pops_preferred_card),
                                style = replyTypography.labelMedium,
                            )
                        }

                        // RowLegalText receives the disclaimer text and its link text as separate
                        // strings.
                        RowLegalText(
                            stringResource(id = R.string.pops_add_card_section_disclaimer),
                            stringResource(id = R.string.pops_add_card_section_disclaimer_link),
                        )
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // isLoading comes from the view model's _isRefreshing LiveData and drives
                        // the button's loading state.
                        PelvenoButton(
                            buttonTitle = stringResource(id = R.string.pops_add_card_button),
                            isLoading = isLoading,
                        ) {
                            // The lambda clears the data and leaves the screen. When it is invoked
                            // is decided inside addBankCard.
                            viewModel.addBankCard {
                                viewModel.clearData()
                                navController.navigateUp()
                            }
                            // This reads the error list from the current composition, right after
                            // addBankCard returns. Errors produced by this call reach the screen
                            // on the next recomposition, where the keyed effect above scrolls to
                            // the top.
                            if (validationError.isNotEmpty()) {
                                coroutineScope.launch {
                                    listState.scrollToItem(0)
                                }
                            }
                        }
                        Spacer(modifier = Modifier.padding(spacingAfterInput))

                        // The event pairs a dialog title (first) with its message (second). The
                        // dialog shows whenever the event is non-null.
                        errorDialogEvent.value?.let { event ->
                            AlertDialogPopUpConfirm(
                                onConfirmation = {
                                    if (viewModel.dismissOnAction.value == true) {
                                        // With dismissOnAction set, dismissing clears the data,
                                        // event included, and leaves the screen.
                                        viewModel.clearData()
                                        // This is the same exit sequence as the back paths: clear,
                                        // navigate up, then flag completion if
                                        // doCompleteOnCallback is true.
                                        navController.navigateUp()
                                        if (viewModel.doCompleteOnCallback.value == true) {
                                            viewModel._isUserBackedCompleteOnCallbackReady.value = true
                                        }
                                    } else {
                                        // Setting the event to null hides the dialog on the next
                                        // recomposition and keeps the user on the form.
                                        viewModel.errorDialogEvent.value = null
                                    }
                                },
                                confirmText = stringResource(R.string.POPS_btn_ok),
                                dialogTitle = event.first,
                                dialogText = event.second,
                                icon = Icons.Filled.Warning,
                            )
                        }
                    }
                }
            }
        },
    )
}
