/*
 * Renders the checkout screen for entering a new bank card and submits it through
 * BankCardViewModel. Its state comes from the view model's LiveData, which is observed as Compose
 * state: validation errors, the error dialog event, loading state and the default and save flags.
 * There are three ways to leave the screen: the system back callback, the top bar back icon, and a
 * successful confirm. Each one pops the back stack. The two back paths and the error dialog's
 * dismiss-on-action path also set _isUserBackedCompleteOnCallbackReady when doCompleteOnCallback
 * is true. A list of 13 focus requesters is shared with the input sections so that a tapped
 * validation error can scroll to and focus its control.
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
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.PelvenoButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * checkoutRequest is only forwarded to addBankCardCheckout on confirm. isAddEnabled decides
 * whether the preferred-card and save-card checkboxes are shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BankCardAddCheckoutScreen(
	viewModel: BankCardViewModel,
	navController: NavController,
	checkoutRequest: CheckoutRequest,
	isAddEnabled: Boolean,
) {
	val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())
	val listState = rememberLazyListState()
	// Starts as an empty list, so no ErrorCard is drawn until the view model posts at least one
	// error.
	val validationError by viewModel.validationErrors.observeAsState(emptyList())
	// One focus requester per input control, addressed by a validation error's control index
	val focusRequesters = remember { List(13) { FocusRequester() } }
	val coroutineScope = rememberCoroutineScope()
	val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
	val isLoading by viewModel._isRefreshing.observeAsState(false)
	// Guards the top bar back icon so a second tap during navigation does not clear data and pop
	// the back stack again.
	var isScreenBacked by remember { mutableStateOf(false) }
	val isDefaultAccount by viewModel.isDefaultAccountFlag.observeAsState()
	val isSaveAccountFlag by viewModel.isSaveAccountFlag.observeAsState()

	val onBackPressedDispatcher =
		LocalOnBackPressedDispatcherOwner.current
			?.onBackPressedDispatcher
	val lifecycleOwner = LocalLifecycleOwner.current

	// The callback is remembered so that the instance added in DisposableEffect is the same one
	// removed in onDispose.
	val callback =
		remember {
			object : OnBackPressedCallback(
				true
				) {
				override fun handleOnBackPressed() {
					viewModel.clearData()
					navController.popBackStack()
					// doCompleteOnCallback is read after popBackStack. A null value counts as
					// false, so the ready flag is not raised.
					val doComplete = viewModel.doCompleteOnCallback.value
					if (doComplete == true) {
						viewModel._isUserBackedCompleteOnCallbackReady.value = true
					}
				}
			}
		}

	// Keyed on lifecycleOwner, so a new owner disposes the old registration before adding the
	// callback again. Registering with the owner also lets the dispatcher follow that lifecycle.
	DisposableEffect(lifecycleOwner) {
		onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)
		onDispose {
			callback.remove()
		}
	}
	val titleFocusRequester = remember { FocusRequester() }

	LaunchedEffect(
		Unit
	) {
		// After the screen has had 300 ms to compose, initial focus moves to the title, which is
		// focusable and marked as a heading.
		delay(300L)
		titleFocusRequester.requestFocus()
	}

	Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
		TopAppBar(colors =
					  TopAppBarDefaults.topAppBarColors(
						      containerColor = Color.White,
						      scrolledContainerColor = Color.White,
						      titleContentColor = Color.Black
					  ),
				  title = {
					  Text(text = stringResource(R.string.POPS_title_checkout),
						  modifier =
							  Modifier
								  .focusRequester(titleFocusRequester)
								  .focusable(enabled = true)
								  .semantics {
									  heading()
								  },
						  overflow = TextOverflow.Ellipsis,
						  maxLines = 1,
						  style = replyTypography.titleMedium)
				  },
				  navigationIcon = {
					  IconButton(onClick = {
						  if (!isScreenBacked) {
							  // The flag is set before navigating, so any later tap in this
							  // composition sees true and does nothing.
							  isScreenBacked = true
							  viewModel.clearData()
							  navController.popBackStack()
							  if (viewModel.doCompleteOnCallback.value == true) {
								  viewModel._isUserBackedCompleteOnCallbackReady.value = true
							  }
						  }
					  }) {
						  Icon(
							  imageVector = Icons.Filled.ArrowBack,
							  contentDescription = stringResource(R.string.Shared_Back_Description),
							  )
					  }
				  },
				  scrollBehavior = scrollBehavior)
	}) { innerPadding ->
		LazyColumn(
			modifier = Modifier.fillMaxSize(),
			state = listState,
			contentPadding = innerPadding,
			verticalArrangement = Arrangement.spacedBy(spacingAfterInput),
			content = {
				item {
					Column(modifier = Modifier.fillMaxWidth().padding(spacingAfterInput)) {
						// validationError can be null before the LiveData emits, and an empty list
						// also skips the error block.
						validationError?.let {
							if (it.isNotEmpty()) {
								// Keyed on the error list, so every new set of errors scrolls back
								// to item 0, where the ErrorCard sits.
								LaunchedEffect(
									validationError
								) {
									listState.scrollToItem(0)
								}
								ErrorCard(stringResource(R.string.pops_error_alert_title), validationError) { index ->
									if (index < validationError.size && validationError.isNotEmpty()) {
										coroutineScope.launch {
											// controlIndex serves both as the lazy list item index
											// and as the slot in focusRequesters, so it must be
											// below 13. For example, an error with controlIndex 4
											// scrolls to item 4 and focuses focusRequesters[4].
											val controlIndex = validationError[index].controlIndex
											listState.scrollToItem(controlIndex)
											focusRequesters[controlIndex].requestFocus()
										}
									}
								}
								Spacer(modifier = Modifier.padding(spacingAfterInput))
							}
						}

						// Each input section gets the same focusRequesters list, which ties error
						// controlIndex values to the screen's controls.
						CardNumber(viewModel, focusRequesters, navController)
						Spacer(modifier = Modifier.padding(spacingAfterInput))
						CardNickname(viewModel, focusRequesters)
						Spacer(modifier = Modifier.padding(spacingAfterInput))
						BillingInformation(LocalContext.current, viewModel, focusRequesters)
						Spacer(modifier = Modifier.padding(spacingAfterInput))

						if (isAddEnabled) {
							// The whole row is toggleable with Role.Checkbox, and the Checkbox has
							// onCheckedChange null. The row is therefore a single click and
							// accessibility target that writes straight to isDefaultAccountFlag.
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
								// A LiveData value that has not been set is shown as unchecked.
								Checkbox(checked = isDefaultAccount ?: false, onCheckedChange = null)
								Spacer(modifier = Modifier.padding(spacingAfterInput))
								Text(
									text = stringResource(R.string.pops_preferred_card),
									style = replyTypography.labelMedium
								)
							}

							// Same pattern as the preferred-card row, but backed by
							// isSaveAccountFlag.
							Row(
								modifier = Modifier
									.fillMaxWidth()
									.toggleable(
										value = isSaveAccountFlag ?: false,
										role = Role.Checkbox,
										onValueChange = { viewModel.isSaveAccountFlag.value = it }
									),
								verticalAlignment = Alignment.CenterVertically
							) {
								Checkbox(checked = isSaveAccountFlag ?: false, onCheckedChange = null)
								Spacer(modifier = Modifier.padding(spacingAfterInput))
								Text(
									text = stringResource(R.string.POPS_save_card_checkbox),
									style = replyTypography.labelMedium
								)
							}
						}

						CheckoutCardLegal()
						Spacer(modifier = Modifier.padding(spacingAfterInput))
						// isLoading comes from _isRefreshing and is passed to the button while a
						// request is in progress.
						PelvenoButton(stringResource(R.string.POPS_btn_confirm), isLoading) {
							// The trailing lambda runs as the completion callback. It clears the
							// form data and then leaves the screen.
							viewModel.addBankCardCheckout(checkoutRequest) {
								viewModel.clearData()
								navController.popBackStack()
							}
						}
					}
					Spacer(modifier = Modifier.padding(spacingAfterInput))

					// The dialog is composed only while errorDialogEvent holds a pair. The pair's
					// first and second parts go to the dialog's third and fourth arguments.
					errorDialogEvent?.let { pair ->
						AlertDialogPopUpConfirm(
							{
								// When dismissOnAction is true, the OK action leaves the screen.
								// Otherwise it only hides the dialog.
								if (viewModel.dismissOnAction.value == true) {
									navController.popBackStack()
									if (viewModel.doCompleteOnCallback.value == true) {
										viewModel._isUserBackedCompleteOnCallbackReady.value = true
									}
								} else {
									// Setting the event to null removes the dialog on the next
									// recomposition, because the let block no longer runs.
									viewModel.errorDialogEvent.value = null
								}
							},
							stringResource(R.string.POPS_btn_ok),
							pair.first,
							pair.second,
							Icons.Default.Warning
						)
					}
				}
			})
	}
}
