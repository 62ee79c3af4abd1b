/*
 * A Compose screen lets the user revalidate a stored bank card by re-entering the security code,
 * plus the expiration date when the account is flagged expired, and then submits a rebuilt
 * BankCardAccount through BankCardViewModel. The view model holds the field values, field error
 * flags, validation error list, refresh flag, error dialog event and completion flags. The screen
 * observes them as LiveData and writes some of them back. The system back callback and the header
 * arrow each set _isUserBackedCompleteOnCallbackReady when doCompleteOnCallback is true.
 * Submission goes to revalidateBankCard in wallet mode, or to revalidateAndPayBankCard with the
 * given request otherwise.
 */
package com.pelveno.ui.screens

import androidx.compose.material.icons.automirrored.filled.ArrowBack

import com.pelveno.internal.internal.InputFormat

import com.pelveno.internal.internal.CardValidator

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch

import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest
import com.pelveno.core.models.Address
import com.pelveno.core.models.BankCardAccount
import com.pelveno.internal.internal.CardBrandUtils
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.superscript
import com.pelveno.ui.theme.errorTextTitle
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.RevalidateBankCardFocusMapField
import com.pelveno.ui.views.components.AlertDialogPopUpConfirm
import com.pelveno.ui.views.components.ErrorCard
import com.pelveno.ui.views.components.InputField
import com.pelveno.ui.views.components.PelvenoButton

/**
 * revalidateAndPayRequest is read only when revalidateWallet is false. With that flag false and a
 * null request, the button's click builds the account but sends nothing.
 */
@Composable
fun RevalidateCardScreen(
    viewModel: BankCardViewModel,
    navController: NavController,
    account: BankCardAccount,
    revalidateWallet: Boolean = true,
    revalidateAndPayRequest: ValidateAndPayRequest?,
    onCloseBottomSheet: () -> Unit
) {
    // Log.d sits in the composable body, so it runs on every recomposition of this function and
    // not only on first display.
    Log.d("RevalidateCardScreen", "RevalidateCardScreen initialized")
    // The error-card click handler below scrolls this state to the failing field's controlIndex.
    val listState: LazyListState = rememberLazyListState()
    // Starts as an empty list, so the error alert stays hidden until the view model posts errors.
    // Each error's controlIndex is later used to index focusRequesters.
    val validationError by viewModel.validationErrors.observeAsState(listOf())

    // One focus requester per revalidation input field
    val focusRequesters = remember { List(5) { FocusRequester() } }
    // Needed because scrollToItem is a suspend function and the error click handler is a plain
    // callback.
    val coroutineScope = rememberCoroutineScope()
    val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
    // Defaults to false until the LiveData emits, and is passed to the submit button.
    val isRefreshing by viewModel._isRefreshing.observeAsState(false)
    // Remembered so the header arrow can trigger onCloseBottomSheet only once per time this
    // composable is in the composition.
    var isScreenBacked by remember { mutableStateOf(false) }
    // Null when no dispatcher owner is provided, in which case no back callback is registered
    // below.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Created once per composition, so it keeps the viewModel and navController from the first
    // composition. clearData runs before popBackStack so the form state is reset before navigation
    // leaves.
    val callback = remember {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Clear bank card view model data if back is pressed on current screen
                viewModel.clearData()
                navController.popBackStack()
                // The completion flag is raised only when doCompleteOnCallback is exactly true;
                // null or false leaves it untouched.
                if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                    true
            }
        }
    }
    // The callback is only active while the lifecycle owner is at least STARTED.
    DisposableEffect(lifecycleOwner) {
        // Registering with the lifecycle owner ties the callback's activity to that lifecycle.
        onBackPressedDispatcher?.addCallback(lifecycleOwner, callback)

        // Removing on dispose, or when lifecycleOwner changes, keeps the same callback from
        // staying registered after the screen leaves.
        onDispose {
            callback.remove()
        }
    }

    Column(modifier = Modifier.fillMaxWidth().padding(spacingAfterInput)) {

        // Header row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 0.1 and 0.9 split the header between the back arrow and the title.
            Column(modifier = Modifier.weight(0.1f), horizontalAlignment = Alignment.Start) {
                IconButton(
                    onClick = {
                        // Handle the back click only once
                        if (!isScreenBacked) {
                            isScreenBacked = true
                            // Unlike the system back callback, the arrow closes the sheet through
                            // the caller and does not call clearData or popBackStack.
                            onCloseBottomSheet()
                            if (viewModel.doCompleteOnCallback.value == true) viewModel._isUserBackedCompleteOnCallbackReady.value =
                                true
                        }
                    },
                    modifier = Modifier.padding(0.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(id = R.string.pops_back_arrow)
                    )
                }

            }
            // Title
            Column(modifier = Modifier.weight(0.9f)) {
                // A null expired value counts as not expired, so the security-code title is shown.
                if (account.expired == true) {
                    Text(
                        text = stringResource(id = R.string.pops_title_revalidate_expired),
                        style = replyTypography.labelLarge
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.pops_title_revalidate_security),
                        style = replyTypography.labelLarge
                    )
                }
            }
        }

        // Spacer
        Spacer(modifier = Modifier.padding(spacingAfterInput))

        // Row for card details
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The brand string is reduced to a brand code that picks the icon resource. The raw
            // cardBrand string doubles as the content description.
            Image(
                painter = painterResource(CardBrandUtils.brandIcon(CardValidator.detectCardBrandCode(account.cardBrand))),
                contentDescription = account.cardBrand,
                modifier = Modifier.padding(end = spacingAfterInput),
                contentScale = ContentScale.FillWidth
            )
            Column {
                // Last four digits and brand name
                val s = buildAnnotatedString {
                    // For example, with cardLastFour "1234" the text reads as the brand's display
                    // name, a superscript registered sign, then " •••• 1234".
                    append(CardBrandUtils.displayName(CardValidator.detectCardBrandCode(account.cardBrand)))
                    withStyle(superscript) {
                        append("\u00ae")
                    }
                    append(" \u2022\u2022\u2022\u2022 ${account.cardLastFour}")
                }
                Text(
                    text = s,
                    style = replyTypography.labelMedium
                )
                // Error message
                var errorText = ""
                // Uses the same expired check as the title, so the title and this red subtitle
                // always match.
                if (account.expired == true) {
                    errorText = stringResource(id = R.string.pops_revalidate_expired)
                } else {
                    errorText = stringResource(id = R.string.pops_revalidate_security)
                }
                Text(
                    text = errorText,
                    color = errorTextTitle,
                    style = replyTypography.labelSmall
                )
            }
        }
        // Error alert
        if (!validationError.isNullOrEmpty()) {
            // Shown only when the observed list is neither null nor empty.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Spacer(modifier = Modifier.padding(spacingAfterInput))
                    ErrorCard(
                        stringResource(id = R.string.pops_error_alert_title),
                        validationError,
                        onErrorMessageClick = { index ->
                            index.let {
                                // Guards against a tapped index beyond the current error list,
                                // which can change between composition and the click.
                                if (index < validationError.size) {
                                    // Ensure the list is not empty before indexing
                                    if (validationError.isNotEmpty()) {
                                        // Scrolling happens first and focus is requested
                                        // afterwards, inside the same coroutine.
                                        coroutineScope.launch {
                                            val controlIndexNew =
                                                validationError[index].controlIndex
                                            listState.scrollToItem(controlIndexNew)
                                            // controlIndex is used directly as an index into
                                            // focusRequesters, so it must match the
                                            // RevalidateBankCardFocusMapField ordinals used by the
                                            // input fields below.
                                            focusRequesters[controlIndexNew].requestFocus()
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
        // Spacer
        Spacer(modifier = Modifier.padding(spacingAfterInput))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Expiration Date Input field if Expired
            if (account.expired == true) {
                // Rendered only for expired accounts. Leaving the field runs
                // validateExpirationDate, which drives expDateError.
                InputField(
                    title = stringResource(id = R.string.pops_expr_date),
                    error = stringResource(id = R.string.pops_expr_date_error),
                    value = viewModel.expDate,
                    errorState = viewModel.expDateError,
                    inputType = InputType.expiration,
                    focusValidator = {
                        viewModel.validateExpirationDate()
                    },
                    modifier = Modifier.weight(0.4f).padding(end = spacingAfterInput),
                    visualTransformation = InputFormat.ExpirationDate(),
                    focusRequester = focusRequesters[RevalidateBankCardFocusMapField.EXPIRATION_DATE.ordinal]
                )
            }

            // The gap before the security code is added only when the expiration field sits to its
            // left.
            var startPadding = 0.dp
            if (account.expired == true) {
                startPadding = spacingAfterInput
            }
            // Security Code Input Field
            InputField(
                title = stringResource(id = R.string.pops_security_code),
                error = stringResource(id = R.string.pops_security_code_error),
                value = viewModel.securityCode,
                errorState = viewModel.securityCodeError,
                inputType = InputType.securityCodeValidate,
                focusValidator = {
                    viewModel.validateSecurityCode()

                },
                onInfoClick = {
                    viewModel.showDialog(
                        R.string.POPS_security_code_help,
                        R.string.POPS_cvv_card_help
                    )
                },
                focusRequester = focusRequesters[RevalidateBankCardFocusMapField.SECURITY_CODE.ordinal],
                visualTransformation = InputFormat.SecurityCode(),
                modifier = Modifier.weight(0.5f).padding(start = startPadding)
            )
            // Weights keep the security field at half width when it is alone (0.5 of 0.5+0.5).
            // When both fields show, the weights 0.4 and 0.5 give 4/9 and 5/9 of the row.
            if (account.expired != true) {
                Spacer(modifier = Modifier.weight(0.5f))
            }
        }

        // Spacer
        Spacer(modifier = Modifier.padding(spacingAfterInput))

        // Resolved here because stringResource is composable and cannot be called inside the
        // onClick lambda.
        val stringRevalidate = stringResource(id = R.string.POPS_update_badge)

        // The click builds a fresh BankCardAccount whose billing address, phone, names, expiration
        // date, nickname and default flag come from the view model's form state. The one-time
        // token, last four digits and brand are copied from the passed account. Nothing is
        // validated here before sending.
        PelvenoButton(
            stringRevalidate,
            isRefreshing,
            onClick = {

                // Create an instance of BankCardAccount
                val bankCardAccount = BankCardAccount()
                val address = Address()

                // Set address details from form data
                address.setAddressLine1(viewModel.address1.value)
                address.setAddressLine2(viewModel.address2.value)
                address.setCity(viewModel.cityName.value)
                address.setState(viewModel.stateCode.value)
                address.setPostalCode(viewModel.zipCode.value)
                address.setCountry(viewModel.countryCode.value)
                // Set address in bankCardAccount
                bankCardAccount.setBillingAddress(address)

                // Set additional details
                bankCardAccount.setBillingPhoneNumber(viewModel.phoneNumber.value)
                bankCardAccount.setExpirationDate(viewModel.expDate.value)
                bankCardAccount.setFirstName(viewModel.first.value)
                bankCardAccount.setLastName(viewModel.last.value)
                bankCardAccount.setOneTimeToken(account.oneTimeToken)
                bankCardAccount.setCardDescription(viewModel.cardNickname.value)
                bankCardAccount.setCardLastFour(account.cardLastFour)
                bankCardAccount.setCardBrand(account.cardBrand)
                bankCardAccount.setDefaultAccountFlag(
                    viewModel.isDefaultAccountFlag.value
                )
                if (revalidateWallet) {
                    // The completion lambda clears the form data and then closes the sheet. When
                    // it is invoked depends on the view model.
                    viewModel.revalidateBankCard(bankCardAccount, navController) {
                        viewModel.clearData()
                        onCloseBottomSheet()
                    }
                } else {
                    // With a null request the let block is skipped and the click has no effect.
                    revalidateAndPayRequest?.let {
                        viewModel.revalidateAndPayBankCard(
                            it,
                            bankCardAccount,
                            navController
                        ) {
                            // Keep the data while a payment response is held
                            if (viewModel.intentToPayResponse == null)
                                viewModel.clearData()
                            // The sheet closes whether or not the data was cleared.
                            onCloseBottomSheet()
                        }
                    }
                }
            }
        )

        // The pair's first value is the dialog title and the second is the body. The dialog stays
        // composed while the event is non-null.
        errorDialogEvent?.let {
            AlertDialogPopUpConfirm(onConfirmation = {
                if (viewModel.dismissOnAction.value == true) {
                    // With dismissOnAction true, the dialog is left set and the screen is popped
                    // instead, raising the completion flag the same way the back callback does.
                    navController.popBackStack()
                    if (viewModel.doCompleteOnCallback.value == true)
                        viewModel._isUserBackedCompleteOnCallbackReady.value = true
                } else {
                    // Setting the event to null makes the observed state null, so the next
                    // recomposition drops the dialog.
                    viewModel.errorDialogEvent.value = null
                }
            },
                stringResource(R.string.POPS_btn_ok),
                dialogTitle = it.first,
                dialogText = it.second,
                icon = Icons.Default.Info)
        }
    }
}
