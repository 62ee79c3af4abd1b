/*
 * Renders the billing-information form for a bank-card payment, binding each field to state held
 * in BankCardViewModel. The name, address, zip code, city and phone fields are InputFields, and
 * state and country are DropDownFields. The observed country code chooses the label and the option
 * list for the state picker. Picking a new country clears state, city and zip code and raises
 * their error flags. Each field takes its FocusRequester from the supplied list at the ordinal of
 * its BankCardFocusMapField entry.
 */
package com.pelveno.ui.views.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.internal.internal.InputFormat
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.PrimaryColor
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.spacingAfterInput
import com.pelveno.ui.viewmodels.BankCardFocusMapField
import com.pelveno.ui.viewmodels.BankCardViewModel

/**
 * Precondition: focusRequesters must have an entry at every BankCardFocusMapField ordinal used
 * below, or indexing it throws IndexOutOfBoundsException during composition.
 */
@Composable
fun BillingInformationDisabledName(
    context: Context,
    viewModel: BankCardViewModel,
    focusRequesters: List<FocusRequester>
) {

    var isBillingAddressLine2Visible by remember { mutableStateOf(false) }

    // Each resource entry is split on "|", and the first part is used for both elements of the
    // pair. The list is sorted by that part.
    val POPSStates = context.resources.getStringArray(R.array.POPS_States_map)
        .map { Pair(it.split("|")[0], it.split("|")[0]) }
        .sortedWith(compareBy { it.first })


    // Pairs put the text after the bar first and the text before it second. They keep resource
    // order, with no sorting.
    val POPSProvinces = context.resources.getStringArray(R.array.POPS_Provinces_map)
        .map { Pair(it.split("|")[1], it.split("|")[0]) }


    // Built the same way as the provinces: the part after the bar comes first, the part before it
    // second, in resource order.
    val POPSCountries = context.resources.getStringArray(R.array.POPS_Countries_map)
        .map { Pair(it.split("|")[1], it.split("|")[0]) }

    // Reads "US" until the LiveData supplies a value, so the state label and list start on the
    // non-"CA" branch.
    val countryDefaultValue by viewModel.countryCode.observeAsState("US")
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.pops_billing_info),
            style = replyTypography.labelLarge,
        )
        Spacer(Modifier.padding(12.dp))
        // Both fields have weight 1f, so each takes half the row. The end padding on the first and
        // the start padding on the second give a gap of twice spacingAfterInput between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {

            InputField(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        end = spacingAfterInput,
                    ),
                title = stringResource(R.string.pops_first_name),
                error = stringResource(R.string.pops_first_name_error),
                value = viewModel.first,
                errorState = viewModel.firstError,
                inputType = InputType.firstName,
                focusRequester = focusRequesters[BankCardFocusMapField.FIRST_NAME.ordinal],
                focusValidator = { viewModel.validateFirstName() },)

            InputField(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = spacingAfterInput
                    ),
                title = stringResource(R.string.pops_last_name),
                error = stringResource(R.string.pops_last_name_error),
                value = viewModel.last,
                errorState = viewModel.lastError,
                inputType = InputType.lastName,
                focusRequester = focusRequesters[BankCardFocusMapField.LAST_NAME.ordinal],
                focusValidator = { viewModel.validateLastName() },)
        }
        Spacer(Modifier.padding(spacingAfterInput))
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            InputField(
                title = stringResource(R.string.pops_billing_address1),
                error = stringResource(R.string.pops_billing_address1_error),
                value = viewModel.address1,
                errorState = viewModel.address1Error,
                inputType = InputType.address,
                focusRequester = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS1.ordinal],
                focusValidator = { viewModel.validateAddress1() }
            )
        }
        // Only 3.dp here keeps the address-line-2 link close to the field above it.
        Spacer(Modifier.padding(3.dp))
        // This block and the one below test the same flag with opposite conditions, so either the
        // link or the second address field is shown, never both.
        if (!isBillingAddressLine2Visible) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                val textStyle = replyTypography.labelMedium.copy(textDecoration = TextDecoration.Underline)

                Text(
                    text = stringResource(R.string.pops_billing_address_link),
                    modifier = Modifier.clickable { isBillingAddressLine2Visible = true },
                    color = PrimaryColor,
                    style = textStyle
                )
            }

            // Both branches end with a spacer of this size, so the zip/city row keeps its gap
            // whichever branch is shown.
            Spacer(Modifier.padding(spacingAfterInput))
        }

        if (isBillingAddressLine2Visible) {
            Spacer(Modifier.padding(spacingAfterInput))
            // Unlike the other InputFields, no errorState is passed for this field.
            InputField(
                title = stringResource(R.string.pops_billing_address2),
                error = stringResource(R.string.pops_billing_address2_error),
                value = viewModel.address2,
                inputType = InputType.address2,
                focusRequester = focusRequesters[BankCardFocusMapField.BILLING_ADDRESS2.ordinal],
                focusValidator = { viewModel.validateAddress2() }
            )
            Spacer(Modifier.padding(spacingAfterInput))
        }

        // With weights .45 and .6 (sum 1.05), zip gets about 43% and city about 57% of the width
        // left after the fixed spacer.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.weight(.45f)
            ) {
                InputField(
                    modifier = Modifier.padding(
                        end = spacingAfterInput,
                    ),
                    title = stringResource(R.string.pops_zip_code),
                    error = stringResource(R.string.pops_zip_code_error),
                    value = viewModel.zipCode,
                    errorState = viewModel.zipCodeError,
                    inputType = InputType.postal,
                    focusRequester = focusRequesters[BankCardFocusMapField.ZIP_CODE.ordinal],
                    focusValidator = { viewModel.validateZipCode() }
                )
            }

            Spacer(Modifier.width(spacingAfterInput))
            Column(
                modifier = Modifier.weight(.6f)
            ) {
                InputField(
                    modifier = Modifier.padding(
                        end = spacingAfterInput,
                    ),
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
        Spacer(Modifier.padding(spacingAfterInput))

        // The weights are .3, .4 and .2 (sum .9). State gets 1/3 of the width left after the fixed
        // spacer, country 4/9, and the trailing empty spacer 2/9.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.weight(.3f)
            ) {
                // Only the exact code "CA" gives the province label. Every other value, including
                // the "US" default, gives the state label.
                val state = when (countryDefaultValue) {
                    "CA" -> stringResource(R.string.pops_province)
                    else -> stringResource(R.string.pops_state)
                }
                // codeList follows the same "CA" test as the label, so label and options always
                // switch together. A selection is written straight into viewModel.stateCode.
                DropDownField(
                    title = state,
                    error = stringResource(R.string.pops_state_error),
                    value = viewModel.stateCode,
                    errorState = viewModel.stateCodeError,
                    codeList = if (countryDefaultValue == "CA") POPSProvinces else POPSStates,
                    focusRequester = focusRequesters[BankCardFocusMapField.STATE.ordinal],
                    focusValidator = { viewModel.validateStateCode() },
                    onValueChange = { selected -> viewModel.stateCode.value = selected }
                )
            }

            Spacer(Modifier.width(spacingAfterInput))
            Column(
                modifier = Modifier
                    .weight(0.4f),
            ) {
                // The country dropdown is composed only while the observed code is non-null.
                countryDefaultValue?.let {
                    // After a change, the next recomposition picks the new label and list for the
                    // state picker. State, city and zip code are emptied, and each of their error
                    // flags is set to true, so none of them holds an old value from the previous
                    // country.
                    DropDownField(
                        title = stringResource(R.string.pops_country),
                        error = stringResource(R.string.pops_country_error),
                        value = viewModel.countryCode,
                        codeList = POPSCountries,
                        focusRequester = focusRequesters[BankCardFocusMapField.COUNTRY.ordinal],
                        // Changing the country clears the state, city and zip code.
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
            // This empty weighted spacer keeps the two dropdowns from taking the full row width.
            Spacer(Modifier.weight(0.20f))
        }
        Spacer(Modifier.padding(spacingAfterInput))

        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The phone field is the only one given a visualTransformation,
            // InputFormat.PhoneNumber(). It is indexed at the PHONE_NUMBER ordinal like the
            // others.
            InputField(
                title = stringResource(R.string.pops_billing_phone_number),
                error = stringResource(R.string.pops_billing_phone_number_error),
                value = viewModel.phoneNumber,
                errorState = viewModel.phoneNumberError,
                inputType = InputType.phoneNumber,
                visualTransformation = InputFormat.PhoneNumber(),
                focusRequester = focusRequesters[BankCardFocusMapField.PHONE_NUMBER.ordinal],
                focusValidator = { viewModel.validatePhoneNumber() }
            )
        }


    }
}
