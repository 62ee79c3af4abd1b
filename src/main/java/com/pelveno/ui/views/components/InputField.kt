/*
 * Renders a labeled single-line input whose text lives in a caller-supplied MutableLiveData, with
 * length and character rules picked by inputType. Edits reach onValueChange, which usually caps
 * length and strips non-digits before writing back to value. The field shows the value it reads
 * back through observeAsState, so a rejected edit leaves the shown text as it was. For non-gift
 * card numbers, a remembered brand state is kept current by both a LaunchedEffect and the edit
 * handler, and it picks the icon in the suffix. When focus leaves, focusValidator sets errorState,
 * which colors the title, outlines the field and shows the error row.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.internal.internal.AmericanExpress
import com.pelveno.internal.internal.CardBrandUtils
import com.pelveno.internal.internal.CardValidator
import com.pelveno.internal.internal.Discover
import com.pelveno.internal.internal.MasterCard
import com.pelveno.internal.internal.Visa
import com.pelveno.ui.common.InputType
import com.pelveno.ui.theme.errorTextBox
import com.pelveno.ui.theme.errorTextTitle
import com.pelveno.ui.theme.GreenColor
import com.pelveno.ui.theme.NeutralColorNeutral
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.TextBox

/**
 * value and errorState default to LiveData remembered here, so a caller that passes neither gets
 * state owned by this composable. The default focusValidator accepts everything, so focus loss
 * then always clears the error.
 */
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    title: String,
    error: String,
    value: MutableLiveData<String?> = remember { MutableLiveData<String?>("") },
    errorState: MutableLiveData<Boolean> = remember { MutableLiveData(false) },
    isOptional: Boolean = false,
    isCounted: Boolean = false,
    inputType: InputType = InputType.default,
    isGiftPan: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    focusRequester: FocusRequester,
    focusValidator: (String) -> Boolean = { true },
    enabled: Boolean = true,
    onInfoClick: () -> Unit = { },
) {
    // These input types get a numeric keyboard
    val isNumeric = when (inputType) {
        InputType.pan,
        InputType.expiration,
        InputType.securityCode,
        InputType.securityCodeValidate,
        InputType.phoneNumber,
        InputType.pin -> true
        else -> false
    }

    // Only the listed types get a custom hint; every other type shows the title as its
    // placeholder.
    val placeHolder = when (inputType) {
        InputType.expiration -> "MM/YY"
        InputType.phoneNumber -> "(•••) •••-••••"
        InputType.securityCode, InputType.securityCodeValidate -> "CVC"
        InputType.pan -> {
            // Gift card numbers show five masked groups instead of four, which matches their
            // higher 19-character cap further down.
            if (isGiftPan)
                "•••• •••• •••• •••• ••••"
            else
                "•••• •••• •••• ••••"
        }
        // The current value is read at composition, so a stored "1234" shows the placeholder "••••
        // •••• •••• 1234".
        InputType.panEdit -> "•••• •••• •••• ${value.value}"
        else -> title
    }

    // The LaunchedEffect, the pan branch of onValueChange and the suffix icon all share this
    // state; it persists across recompositions but is reset if the composable leaves the
    // composition.
    val brand = remember { mutableStateOf(CardBrandType.Unknown) }

    // Because this is a keyed observation, the effect below re-runs whenever value changes,
    // including changes made from outside this field.
    val observedPAN: String? by value.observeAsState("")

    // Keep the card brand in sync with the entered number
    LaunchedEffect(observedPAN) {
        // Gift card numbers and every other input type leave brand as it is here, so it stays
        // Unknown for them.
        if (inputType == InputType.pan && !isGiftPan) {
            val pan = observedPAN ?: ""
            // Brand is re-derived from the stored, digits-only text; a blank value resets it to
            // Unknown.
            brand.value = if (pan.isBlank()) {
                CardBrandType.Unknown
            } else {
                CardValidator.toCardBrandType(CardValidator.detectCardBrand(pan))!!
            }
        }
    }

    // This is false until the field first gains focus, so the unfocused callback fired when the
    // field is first laid out does not trigger validation.
    var hasBeenFocused by remember { mutableStateOf(false) }

    // Spaces in the title become underscores, so "Card number" gives the tag "input_Card_number".
    val testTag = "input_${title.replace(" ", "_")}"

    // currentValue drives the displayed text and currentState drives isError; observing them is
    // what recomposes this field when either LiveData changes.
    val currentValue: String? by value.observeAsState("")
    val currentState: Boolean? by errorState.observeAsState(false)

    // These strings are resolved only when their feature applies and are empty otherwise.
    val optionalText = if (isOptional) stringResource(id = R.string.pops_optional) else ""
    val secureText = if (inputType == InputType.pan && !isGiftPan) stringResource(id = R.string.pops_secure) else ""
    // PIN fields share the security-code info icon and its help text.
    val securityCodeHelpAsIcon = inputType == InputType.securityCode || inputType == InputType.pin
    val securityCodeHelp = if (securityCodeHelpAsIcon && !isGiftPan) stringResource(id = R.string.POPS_security_code_help) else ""

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This reads the LiveData directly; it stays current because the currentState
                // observation above recomposes on every errorState change.
                Text(
                    text = title,
                    color = if (errorState.value == true) errorTextTitle else Color.Black,
                    style = replyTypography.titleMedium
                )

                if (isOptional) {
                    Text(
                        modifier = Modifier.padding(8.dp),
                        text = optionalText,
                        style = replyTypography.titleSmall.copy(fontWeight = FontWeight.Normal)
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lock badge appears only for non-gift card numbers, the same condition that
                // sets secureText.
                if (inputType == InputType.pan && !isGiftPan) {
                    Row(
                        modifier = Modifier
                            .border(1.dp, Color.Black, shapes.extraSmall)
                            .background(Color.White)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Lock,
                            contentDescription = stringResource(id = R.string.pops_lock),
                            modifier = Modifier
                                .size(12.dp)
                                .padding(end = 2.dp),
                            tint = Color.Black
                        )
                        Text(
                            text = secureText,
                            color = Color.Black,
                            style = replyTypography.labelSmall
                        )
                    }
                }

                // The icon uses the help text as its content description and hands taps to
                // onInfoClick.
                if (securityCodeHelpAsIcon && !isGiftPan) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = securityCodeHelp,
                        modifier = Modifier
                            .size(16.dp)
                            .clickable { onInfoClick() },
                        tint = GreenColor
                    )
                }
            }
        }

        OutlinedTextField(
            value = currentValue.toString(),
            onValueChange = { newValue ->
                if (isCounted) {
                    // When isCounted is true, the 30-character cap replaces every per-type rule
                    // below, so no digit filtering happens.
                    if (newValue.length <= 30) {
                        value.value = newValue
                    }
                } else {
                    when (inputType) {
                        InputType.expiration -> {
                            // The limit applies to the raw text before non-digits are removed, so
                            // "12/2" passes and is stored as "122".
                            if (newValue.length <= 4) {
                                value.value = newValue.filter { it.isDigit() }
                            }
                        }

                        InputType.securityCode -> {
                            // Plain security codes are stored as typed, while securityCodeValidate
                            // below keeps only digits.
                            if (newValue.length <= 4) {
                                value.value = newValue
                            }
                        }

                        InputType.securityCodeValidate -> {
                            if (newValue.length <= 4) {
                                value.value = newValue.filter { it.isDigit() }
                            }
                        }

                        InputType.pan -> {
                            if (isGiftPan) {
                                if (newValue.length <= 19) {
                                    value.value = newValue.filter { it.isDigit() }
                                }
                            } else {
                                // Brand is set before the length check, so it follows the
                                // attempted text even when that text is rejected and value keeps
                                // its old contents.
                                when (CardValidator.detectCardBrand(newValue)) {
                                    CardValidator.CardNetwork.Visa -> {
                                        brand.value = CardBrandType.Visa
                                        // Each known network's cap comes from that network's
                                        // maxLength and is compared against the raw text,
                                        // separators included.
                                        if (newValue.length <= Visa.maxLength) {
                                            value.value = newValue.filter { it.isDigit() }
                                        }
                                    }

                                    CardValidator.CardNetwork.MasterCard -> {
                                        brand.value = CardBrandType.MasterCard
                                        if (newValue.length <= MasterCard.maxLength) {
                                            value.value = newValue.filter { it.isDigit() }
                                        }
                                    }

                                    CardValidator.CardNetwork.Discover -> {
                                        brand.value = CardBrandType.Discover
                                        if (newValue.length <= Discover.maxLength) {
                                            value.value = newValue.filter { it.isDigit() }
                                        }
                                    }

                                    CardValidator.CardNetwork.AmericanExpress -> {
                                        brand.value = CardBrandType.AmericanExpress
                                        if (newValue.length <= AmericanExpress.maxLength) {
                                            value.value = newValue.filter { it.isDigit() }
                                        }
                                    }

                                    else -> {
                                        brand.value = CardBrandType.Unknown
                                        // Numbers whose network is not recognized are allowed up
                                        // to 19 raw characters.
                                        if (newValue.length <= 19) {
                                            value.value = newValue.filter { it.isDigit() }
                                        }
                                    }
                                }
                            }
                        }

                        InputType.phoneNumber -> {
                            // Phone input is capped at 10 raw characters and then reduced to
                            // digits.
                            if (newValue.length <= 10) {
                                value.value = newValue.filter { it.isDigit() }
                            }
                        }

                        InputType.panEdit -> {
                            // Edited card numbers are stored as typed, with no cap or filtering.
                            value.value = newValue
                        }

                        else -> {
                            value.value = newValue
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { field ->
                    if (!field.isFocused && hasBeenFocused) {
                        // Validation runs only when focus is lost after the field has been focused
                        // at least once; a missing value is validated as an empty string.
                        errorState.value = !focusValidator(value.value ?: "")
                    }
                    // This flag is set after the blur check, so gaining focus never validates and
                    // only a later blur does.
                    if (field.isFocused) {
                        hasBeenFocused = true
                    }
                }
                .testTag(testTag),
            singleLine = true,
            isError = currentState!!,
            colors = TextFieldDefaults.colors(
                unfocusedContainerColor = Color.White,
                errorContainerColor = Color.White,
                disabledContainerColor = NeutralColorNeutral,
                focusedContainerColor = Color.White,
                unfocusedIndicatorColor = TextBox,
                errorIndicatorColor = errorTextBox
            ),
            placeholder = {
                Text(
                    text = placeHolder
                )
            },
            suffix = {
                if (inputType == InputType.pan && !isGiftPan) {
                    // The brand icon comes from CardBrandUtils and changes each time brand is
                    // updated.
                    Image(
                        painter = painterResource(id = CardBrandUtils.brandIcon(brand.value)),
                        contentDescription = "Card Brand",
                        modifier = Modifier.size(24.dp, 16.dp),
                        contentScale = ContentScale.Fit
                    )
                } else if (inputType == InputType.securityCode) {
                    // no suffix for security codes
                } else {
                    // Other types get a zero-size spacer, so nothing visible is added.
                    Spacer(modifier = Modifier.size(0.dp))
                }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = if (isNumeric) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
            enabled = enabled
        )

        Row {
            // The warning icon and the caller's error text appear only while errorState is true.
            if (errorState.value == true) {
                Row(
                    modifier = Modifier.padding(0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.pops_warning3),
                            contentDescription = "Error",
                            modifier = Modifier
                                .width(16.dp)
                                .height(16.dp),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(errorTextTitle)
                        )
                    }

                    Column(
                        modifier = Modifier.padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = error,
                            color = errorTextTitle
                        )
                    }
                }
            }
        }

        if (isCounted) {
            // The accessible description receives the current length, which is 0 when value is
            // null, and the fixed cap of 30.
            val countDescription = stringResource(
                R.string.character_count_description,
                value.value?.length ?: 0,
                30
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = "${value.value?.length ?: "0"}/30",
                    modifier = Modifier.semantics { contentDescription = countDescription },
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
