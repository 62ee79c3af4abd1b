/*
 * Builds the Compose sections of a bank card form: billing address, card nickname, card number
 * entry for a new or already present card, and legal disclaimer text with a terms link. Most
 * inputs bind to BankCardViewModel state holders for their value and error flag, and call a view
 * model validate method as their focus validator. Keyboard order is wired by hand through one
 * shared list of FocusRequesters indexed by BankCardFocusMapField ordinals, so the list must hold
 * an entry for every ordinal used. The legal composables read the terms URL from configuration
 * keyed by the current PaymentContext lifecycle, and use a fixed URL when there is no context.
 */
package com.pelveno.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.config.ConfigurationGroups.LIFECYCLE
import com.pelveno.core.config.ConfigurationProviderService.retrieveConfigItem
import com.pelveno.internal.internal.InputFormat
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.theme.CardBackground
import com.pelveno.ui.theme.cardBorder
import com.pelveno.ui.theme.hyperLink
import com.pelveno.ui.theme.legalTextColor
import com.pelveno.ui.theme.PrimaryColor
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardFocusMapField
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.views.components.DropDownField
import com.pelveno.ui.views.components.HyperlinkText
import com.pelveno.ui.views.components.InputField
import com.pelveno.ui.views.components.ScanButton

/**
 * Renders first and last name, address lines, ZIP, city, state or province, country and phone, in
 * that visual order. focusRequesters is indexed by the ordinals FIRST_NAME through PHONE_NUMBER,
 * so a shorter list throws IndexOutOfBoundsException. The observed country picks both the state
 * list and the state title, and picking a new country empties the fields that depend on it.
 */
@Composable
fun BillingInformation(
    context: Context,
    viewModel: BankCardViewModel,
    focusRequesters: List<FocusRequester>
) {

    var isBillingAddressLine2Visible by remember { mutableStateOf(false) }
    // Each entry is split on '|' and only its first part is used, for both halves of the pair. The
    // list is then sorted by that part, so "X|Y" becomes ("X", "X"). An entry with no '|' still
    // works, because split returns the whole string at index 0.
    val stateArray = context.resources.getStringArray(R.array.POPS_States_map)
        .map {
            val stateInfo = it.split("|")
            Pair(stateInfo[0], stateInfo[0])
        }.sortedWith { a, b -> a.first.compareTo(b.first) }

    // Unlike states, each pair takes the second part first and the list keeps resource order, so
    // "X|Y" becomes ("Y", "X"). Every entry needs at least one '|', or index 1 throws
    // IndexOutOfBoundsException.
    val provinceArray = context.resources.getStringArray(R.array.POPS_Provinces_map)
        .map {
            val provinceInfo = it.split("|")
            Pair(provinceInfo[1], provinceInfo[0])
        }

    // Built the same way as provinces, reversed and in resource order. It feeds the country
    // dropdown whatever country is currently selected.
    val countryArray = context.resources.getStringArray(R.array.POPS_Countries_map)
        .map {
            val countryInfo = it.split("|")
            Pair(countryInfo[1], countryInfo[0])
        }

    // Reads countryCode as Compose state and shows "US" until the LiveData delivers a value, so
    // the first frame uses the state list. Further down, equality with "CA" switches the state
    // dropdown to provinces.
    val country by viewModel.countryCode.observeAsState("US")

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.SpaceBetween) {

        Text(
            text = stringResource(R.string.pops_billing_info),
            style = replyTypography.titleLarge
        )

        // Padding on every side of an empty Spacer gives it 24dp of height, 12dp above plus 12dp
        // below, between the heading and the first row.
        Spacer(modifier = Modifier.padding(12.dp))
        Row(Modifier.fillMaxWidth()) {
            // Both columns weigh 1f, so each name field gets half the row. mergeDescendants makes
            // accessibility services treat each column's children as one node.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                // First name has no previous link, so it starts the billing focus chain, and next
                // moves to last name.
                InputField(
                    modifier = Modifier.fillMaxWidth().focusProperties {
                        next = focusRequesters[BankCardFocusMapField.LAST_NAME.ordinal]
                    },
                    title = stringResource(R.string.pops_first_name),
                    error = stringResource(R.string.pops_first_name_error),
                    value = viewModel.first,
                    errorState = viewModel.firstError,
                    inputType = InputType.firstName,
                    focusRequester = focusRequesters[BankCardFocusMapField.FIRST_NAME.ordinal],
                    focusValidator = {
                        viewModel.validateFirstName()
                    },
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                InputField(
                    modifier = Modifier.fillMaxWidth().focusProperties {
                        next = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS1.ordinal]
                        previous = focusRequesters[BankCardFocusMapField.FIRST_NAME.ordinal]
                    },
                    title = stringResource(R.string.pops_last_name),
                    error = stringResource(R.string.pops_last_name_error),
                    value = viewModel.last,
                    errorState = viewModel.lastError,
                    inputType = InputType.lastName,
                    focusRequester = focusRequesters[BankCardFocusMapField.LAST_NAME.ordinal],
                    focusValidator = { viewModel.validateLastName() }
                )
            }
        }
        Spacer(modifier = Modifier.padding(spacingAfterInput))
        Row(Modifier.fillMaxWidth()) {
            InputField(
                modifier = Modifier.focusProperties {
                    next = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS2.ordinal]
                    previous = focusRequesters[BankCardFocusMapField.LAST_NAME.ordinal]
                },
                title = stringResource(R.string.pops_billing_address1),
                error = stringResource(R.string.pops_billing_address1_error),
                value = viewModel.address1,
                errorState = viewModel.address1Error,
                inputType = InputType.address,
                focusRequester = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS1.ordinal],
                focusValidator = { viewModel.validateAddress1() }
            )
        }
        Spacer(modifier = Modifier.padding(3.dp))
        if (!isBillingAddressLine2Visible) {
            Row(Modifier.fillMaxWidth()) {
                val billingAddressLinkText = stringResource(R.string.pops_billing_address_link)
                // clickable is called without a role, so the semantics block supplies the Button
                // role and reuses the label as the content description for screen readers.
                Text(
                    modifier = Modifier
                        .clickable(onClick = {
                            isBillingAddressLine2Visible = true
                        })
                        .semantics {
                            contentDescription = billingAddressLinkText
                            role = Role.Button
                        },
                    text = billingAddressLinkText,
                    color = PrimaryColor,
                    style = replyTypography.titleMedium.copy(textDecoration = TextDecoration.Underline)
                )
            }
            Spacer(modifier = Modifier.padding(spacingAfterInput))
        }
        if (isBillingAddressLine2Visible) {
            Spacer(modifier = Modifier.padding(spacingAfterInput))
            InputField(
                modifier = Modifier.focusProperties {
                    next = focusRequesters[BankCardFocusMapField.ZIP_CODE.ordinal]
                    previous = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS1.ordinal]
                },
                title = stringResource(R.string.pops_billing_address2),
                error = stringResource(R.string.pops_billing_address2_error),
                value = viewModel.address2,
                isOptional = false,
                inputType = InputType.address2,
                focusRequester = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS2.ordinal],
                focusValidator = { viewModel.validateAddress2() }
            )
            Spacer(modifier = Modifier.padding(spacingAfterInput))
        }
        // Weights are relative, and here they sum to 1.05. ZIP gets 0.45/1.05, about 43% of the
        // row, and city 0.60/1.05, about 57%, before padding.
        Row(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .weight(0.45f)
                    .padding(end = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                InputField(
                    modifier = Modifier.fillMaxWidth().focusProperties {
                        next = focusRequesters[BankCardFocusMapField.CITY.ordinal]
                        previous =
                            focusRequesters[if (isBillingAddressLine2Visible) BankCardFocusMapField.BILLING_ADDRESS2.ordinal else BankCardFocusMapField.LAST_NAME.ordinal]
                    },
                    title = stringResource(R.string.pops_zip_code),
                    error = stringResource(R.string.pops_zip_code_error),
                    value = viewModel.zipCode,
                    errorState = viewModel.zipCodeError,
                    inputType = InputType.postal,
                    focusRequester = focusRequesters[BankCardFocusMapField.ZIP_CODE.ordinal],
                    focusValidator = { viewModel.validateZipCode() }
                )
            }
            Column(
                modifier = Modifier
                    .weight(.60f)
                    .padding(start = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                InputField(
                    modifier = Modifier.fillMaxWidth().focusProperties {
                        next = focusRequesters[BankCardFocusMapField.STATE.ordinal]
                        previous = focusRequesters[BankCardFocusMapField.ZIP_CODE.ordinal]
                    },
                    title = stringResource(R.string.pops_city),
                    error = stringResource(R.string.pops_city_error),
                    value = viewModel.cityName,
                    errorState = viewModel.cityNameError,
                    inputType = InputType.city,
                    focusRequester = focusRequesters[BankCardFocusMapField.CITY.ordinal],
                    focusValidator = { viewModel.validateCity() }
                )
            }
        }
        Spacer(modifier = Modifier.padding(spacingAfterInput))
        // With the trailing spacer the weights sum to 1.25. State takes 0.45/1.25 = 36%, country
        // 0.60/1.25 = 48%, and the blank spacer 16% of the row.
        Row(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .weight(0.45f)
                    .padding(end = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                // Title and code list both switch on country equal to "CA": the province label and
                // provinces for that code, the state label and sorted states for any other value,
                // null included. A selection is written straight into stateCode, and
                // validateStateCode runs as the focus validator.
                DropDownField(
                    modifier = Modifier.fillMaxWidth().focusProperties {
                        next = focusRequesters[BankCardFocusMapField.COUNTRY.ordinal]
                        previous = focusRequesters[BankCardFocusMapField.CITY.ordinal]
                    },
                    title = if (country == "CA") stringResource(R.string.pops_province) else stringResource(R.string.pops_state),
                    error = stringResource(R.string.pops_state_error),
                    value = viewModel.stateCode,
                    errorState = viewModel.stateCodeError,
                    codeList = if (country == "CA") provinceArray else stateArray,
                    focusRequester = focusRequesters[BankCardFocusMapField.STATE.ordinal],
                    focusValidator = { viewModel.validateStateCode() },
                    onValueChange = { viewModel.stateCode.value = it }
                )
            }
            Column(
                modifier = Modifier
                    .weight(.60f)
                    .padding(start = spacingAfterInput)
                    .semantics(mergeDescendants = true) {}
            ) {
                // The country dropdown is composed only while country is non-null. With a null
                // value this column stays empty and the state dropdown shows the state list.
                country?.let {
                    // A new selection is stored in countryCode first. Then state, city and ZIP are
                    // emptied and their error flags set true, because the state list and title
                    // depend on the country and the old values may not fit the new one. Names,
                    // address lines and phone keep their values. No focusValidator is passed here.
                    DropDownField(
                        modifier = Modifier.fillMaxWidth().focusProperties {
                            next = focusRequesters[BankCardFocusMapField.PHONE_NUMBER.ordinal]
                            previous = focusRequesters[BankCardFocusMapField.STATE.ordinal]
                        },
                        title = stringResource(R.string.pops_country),
                        error = stringResource(R.string.pops_country_error),
                        value = viewModel.countryCode,
                        codeList = countryArray,
                        focusRequester = focusRequesters[BankCardFocusMapField.COUNTRY.ordinal],
                        onValueChange = {
                            viewModel.countryCode.value = it
                            viewModel.stateCode.value = ""
                            viewModel.stateCodeError.value = true
                            viewModel.cityName.value = ""
                            viewModel.cityNameError.value = true
                            viewModel.zipCode.value = ""
                            viewModel.zipCodeError.value = true
                        }
                    )
                }
            }
            Spacer(modifier = Modifier.weight(.2f))
        }

        Spacer(modifier = Modifier.padding(spacingAfterInput))
        Row(Modifier.fillMaxWidth()) {
            // Phone has no next link, so it ends the billing focus chain, and previous returns to
            // country. InputFormat.PhoneNumber() is supplied as the visual transformation and
            // validatePhoneNumber as the focus validator.
            InputField(
                modifier = Modifier.focusProperties {
                    previous = focusRequesters[BankCardFocusMapField.COUNTRY.ordinal]
                },
                title = stringResource(R.string.pops_billing_phone_number),
                error = stringResource(R.string.pops_billing_phone_number_error),
                value = viewModel.phoneNumber,
                errorState = viewModel.phoneNumberError,
                inputType = InputType.phoneNumber,
                visualTransformation = InputFormat.PhoneNumber(),
                focusRequester = focusRequesters[BankCardFocusMapField.PHONE_NUMBER.ordinal],
                focusValidator = { viewModel.validatePhoneNumber() },
            )
        }
    }
}

/**
 * A single optional-styled nickname input with no next or previous links, so keyboard movement
 * falls back to Compose's default focus search. It uses the CARD_NICKNAME requester, so the shared
 * list must cover that ordinal too.
 */
@Composable
fun CardNickname(
    viewModel: BankCardViewModel,
    focusRequesters: List<FocusRequester>
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        InputField(
            title = stringResource(R.string.pops_card_nickname),
            error = stringResource(R.string.pops_card_nickname_error),
            value = viewModel.cardNickname,
            errorState = viewModel.cardNicknameError,
            isOptional = false,
            inputType = InputType.cardDescription,
            focusRequester = focusRequesters[BankCardFocusMapField.CARD_NICKNAME.ordinal],
            focusValidator = { viewModel.validateCardDescription() },
        )
    }
}

/**
 * A bordered panel for entering a new card: number, scan button, expiry and security code. The
 * focus chain runs card number, expiry, security code. navController is used only by the scan
 * button.
 */
@Composable
fun CardNumber(viewModel: BankCardViewModel, focusRequesters: List<FocusRequester>, navController: NavController) {
    // The border is applied before the background, so the outline is drawn over the filled
    // background within the same small rounded shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = cardBorder,
                shape = shapes.small
            )
            .background(CardBackground),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The inner column adds 12dp of padding inside the border so the fields sit clear of the
        // outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(Modifier.fillMaxWidth()) {
                // Card number starts this chain with no previous link. Its visual transformation
                // is InputFormat.CardNumber(), and validateCardNumber runs on focus change.
                InputField(
                    modifier = Modifier.focusProperties {
                        next = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal]
                    },
                    title = stringResource(R.string.pops_card_number),
                    error = stringResource(R.string.pops_card_number_error),
                    value = viewModel.cardNumber,
                    errorState = viewModel.cardNumberError,
                    inputType = InputType.pan,
                    visualTransformation = InputFormat.CardNumber(),
                    focusRequester = focusRequesters[BankCardFocusMapField.CARD_NUMBER.ordinal],
                    focusValidator = { viewModel.validateCardNumber() },
                )
            }
            Row {
                // Clears every error, empties card number and expiry, then navigates to the
                // "BankCardScreen/scan" route. The security code is left as typed.
                ScanButton(
                    onClick = {
                        viewModel.clearErrors()
                        viewModel.cardNumber.value = ""
                        viewModel.expDate.value = ""
                        navController.navigate("BankCardScreen/scan")
                              },
                    stringResource(R.string.pops_scan_bank_button),
                    imageVector = ImageVector.vectorResource(id = R.drawable.pops_scan),
                )
            }
            Spacer(modifier = Modifier.padding(spacingAfterInput))
            // Weights of .4, .4 and the trailing .2 spacer give expiry and security code 40% of
            // the row each and leave 20% blank.
            Row(Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .weight(.4f)
                        .padding(end = spacingAfterInput)
                        .semantics(mergeDescendants = true) {}
                ) {
                    // Expiry sits between card number and security code in the focus chain and is
                    // formatted by InputFormat.ExpirationDate().
                    InputField(
                        modifier = Modifier.fillMaxWidth().focusProperties {
                            next = focusRequesters[BankCardFocusMapField.SECURITY_CODE.ordinal]
                            previous = focusRequesters[BankCardFocusMapField.CARD_NUMBER.ordinal]
                        },
                        title = stringResource(R.string.pops_expr_date),
                        error = stringResource(R.string.pops_expr_date_error),
                        value = viewModel.expDate,
                        errorState = viewModel.expDateError,
                        inputType = InputType.expiration,
                        visualTransformation = InputFormat.ExpirationDate(),
                        focusRequester = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal],
                        focusValidator = { viewModel.validateExpirationDate() },
                    )
                }
                Column(
                    modifier = Modifier
                        .weight(.4f)
                        .padding(start = spacingAfterInput)
                        .semantics(mergeDescendants = true) {}
                ) {
                    // Security code has no next link and ends the card chain. Its info action asks
                    // the view model to show a dialog built from the two help string resources.
                    InputField(
                        modifier = Modifier.fillMaxWidth().focusProperties {
                            previous = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal]
                        },
                        title = stringResource(R.string.pops_security_code),
                        error = stringResource(R.string.pops_security_code_error),
                        value = viewModel.securityCode,
                        errorState = viewModel.securityCodeError,
                        inputType = InputType.securityCode,
                        visualTransformation = InputFormat.SecurityCode(),
                        focusRequester = focusRequesters[BankCardFocusMapField.SECURITY_CODE.ordinal],
                        focusValidator = { viewModel.validateSecurityCode() },
                        onInfoClick = { viewModel.showDialog(R.string.POPS_security_code_help, R.string.POPS_cvv_card_help) }
                    )
                }
                Spacer(modifier = Modifier.weight(.2f))
            }
        }
    }
}
/**
 * A variant of CardNumber for a card number that is already present. There is no scan button. The
 * number field uses InputType.panEdit, has no error holder and no visual transformation, and its
 * focus validator always returns true. Expiry and security code are set up exactly as in
 * CardNumber.
 */
@Composable
fun CardNumberPopulate(viewModel: BankCardViewModel, focusRequesters: List<FocusRequester>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = cardBorder,
                shape = shapes.small
            )
            .background(CardBackground),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Row(Modifier.fillMaxWidth()) {
                // Only next is set here, pointing to expiry, and the constant true validator means
                // validateCardNumber is never called from this panel.
                InputField(
                    modifier = Modifier.focusProperties {
                        next = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal]
                    },
                    title = stringResource(R.string.pops_card_number),
                    error = stringResource(R.string.pops_card_number_error),
                    value = viewModel.cardNumber,
                    inputType = InputType.panEdit,
                    focusRequester = focusRequesters[BankCardFocusMapField.CARD_NUMBER.ordinal],
                    focusValidator = { true },
                )
            }
            Spacer(modifier = Modifier.padding(spacingAfterInput))
            Row(Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .weight(.4f)
                        .padding(end = spacingAfterInput)
                        .semantics(mergeDescendants = true) {}
                ) {
                    InputField(modifier = Modifier.focusProperties {
                        next = focusRequesters[BankCardFocusMapField.SECURITY_CODE.ordinal]
                        previous = focusRequesters[BankCardFocusMapField.CARD_NUMBER.ordinal]
                    },
                            title = stringResource(R.string.pops_expr_date),
                            error = stringResource(R.string.pops_expr_date_error),
                            value = viewModel.expDate,
                            errorState = viewModel.expDateError,
                            inputType = InputType.expiration,
                            visualTransformation = InputFormat.ExpirationDate(),
                            focusRequester = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal],
                            focusValidator = { viewModel.validateExpirationDate() },
                        )
                }
                Column(
                    modifier = Modifier
                        .weight(.4f)
                        .padding(start = spacingAfterInput)
                        .semantics(mergeDescendants = true) {}
                ) {
                    InputField(modifier = Modifier.focusProperties {
                        previous = focusRequesters[BankCardFocusMapField.EXPIRATION_DATE.ordinal]
                    },
                        title = stringResource(R.string.pops_security_code),
                        error = stringResource(R.string.pops_security_code_error),
                        value = viewModel.securityCode,
                        errorState = viewModel.securityCodeError,
                        inputType = InputType.securityCode,
                        visualTransformation = InputFormat.SecurityCode(),
                        focusRequester = focusRequesters[BankCardFocusMapField.SECURITY_CODE.ordinal],
                        focusValidator = { viewModel.validateSecurityCode() },
                        onInfoClick = { viewModel.showDialog(R.string.POPS_security_code_help, R.string.POPS_cvv_card_help) }
                    )
                }
                Spacer(modifier = Modifier.weight(.2f))
            }
        }
    }

}

/**
 * Shows the checkout disclaimer from fixed string resources in a full-size, centered row with 10dp
 * top and 20dp bottom padding, and links the disclaimer link phrase to the terms URL.
 */
@Composable
fun CheckoutCardLegal() {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 0.dp, end = 0.dp, top = 10.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Used as-is when PaymentContext.getInstance() returns null. Otherwise the configuration
        // path LIFECYCLE, current lifecycle name, "TOS_URL" supplies the URL, with the second
        // argument as its default. The as String cast throws if the lookup returns null or a
        // non-String.
        var url = "https://www.grocer.example/"
        if (PaymentContext.getInstance() != null) {
            url =  retrieveConfigItem(arrayOf(LIFECYCLE.toString(),
                    PaymentContext.getInstance().lifecycle.toString(), "TOS_URL"), "") as String
        }
        // AppTheme wraps only the hyperlink. Its text style and colours are still set explicitly
        // from legalTextColor and hyperLink.
        AppTheme {
            // linkText holds a single entry that pairs the localized link phrase with the resolved
            // URL. It is underlined and coloured with hyperLink.
            HyperlinkText(
                fullText = stringResource(R.string.pops_add_checkout_disclaimer),
                linkText = mutableMapOf(stringResource(R.string.pops_add_checkout_disclaimer_link) to url),
                style = replyTypography.labelSmall.copy(color = legalTextColor),
                linkTextColor = hyperLink,
                linkTextDecoration = TextDecoration.Underline
            )
        }
    }
}

/**
 * Uses the same URL resolution and hyperlink styling as CheckoutCardLegal, but the caller supplies
 * the full text and the link phrase. There is no surrounding row, so padding and alignment are
 * left to the caller.
 */
@Composable
fun LegalText(fullTextString: String, hyperLinkString: String) {
    // The lookup runs again on each composition because it sits directly in the composable body.
    // The fallback and cast rules are the same as in CheckoutCardLegal.
    var url = "https://www.grocer.example/"
    if (PaymentContext.getInstance() != null) {
        url =  retrieveConfigItem(arrayOf(LIFECYCLE.toString(),
                PaymentContext.getInstance().lifecycle.toString(), "TOS_URL"), "") as String
    }
    AppTheme {
        HyperlinkText(
            fullText = fullTextString,
            linkText = mutableMapOf(hyperLinkString to url),
            style = replyTypography.labelSmall.copy(color = legalTextColor),
            linkTextColor = hyperLink,
            linkTextDecoration = TextDecoration.Underline
        )
    }
}
/**
 * Combines the other two: caller-supplied text as in LegalText, inside the same full-size,
 * centered row with 10dp top and 20dp bottom padding that CheckoutCardLegal uses.
 */
@Composable
fun RowLegalText(fullTextString: String, hyperLinkString: String) {
    Row(modifier = Modifier
        .fillMaxSize()
        .padding(start = 0.dp, end = 0.dp, top = 10.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top) {
        // The URL is resolved inside the row scope with the same null check, configuration path
        // and String cast as the other legal composables.
        var url = "https://www.grocer.example/"
        if (PaymentContext.getInstance() != null) {
            url =  retrieveConfigItem(arrayOf(LIFECYCLE.toString(),
                    PaymentContext.getInstance().lifecycle.toString(), "TOS_URL"), "") as String
        }
        AppTheme {
            HyperlinkText(
                fullText = fullTextString,
                linkText = mutableMapOf(hyperLinkString to url),
                style = replyTypography.labelSmall.copy(color = legalTextColor),
                linkTextColor = hyperLink,
                linkTextDecoration = TextDecoration.Underline
            )
        }
    }
}
