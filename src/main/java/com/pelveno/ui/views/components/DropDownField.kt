/*
 * A labelled, read-only dropdown picker built on Material 3's exposed dropdown menu, with an error
 * line shown beneath it when needed. The selected code is kept in a MutableLiveData supplied by
 * the caller. It is written on menu clicks and on text changes, and onValueChange is told each
 * time. A second MutableLiveData of Boolean drives the error display: the title colour, the
 * field's error state and the warning row under the field all read it. That flag is set whenever
 * the field loses focus after having been focused once, by running focusValidator on the current
 * value.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData

import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.theme.errorTextBox
import com.pelveno.ui.theme.errorTextTitle
import com.pelveno.ui.theme.NeutralColorNeutral
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.TextBox

/**
 * Each codeList pair is shown by its second element and stored by its first, so for ("DE",
 * "Germany") the menu shows Germany and value becomes "DE". The defaults for value and errorState
 * are remembered, so a caller that passes neither still keeps the selection and error flag across
 * recompositions. expandedList only sets whether the menu starts open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropDownField(
    modifier: Modifier = Modifier,
    title: String,
    error: String,
    value: MutableLiveData<String?> = remember { MutableLiveData<String?>("") },
    errorState: MutableLiveData<Boolean?> = remember { MutableLiveData<Boolean?>(false) },
    expandedList: Boolean= false,
    codeList: List<Pair<String, String>> = emptyList(),
    focusRequester: FocusRequester,
    focusValidator: (String) -> Boolean = { true },
    onValueChange: (String) -> Unit = {},
) {
    // Seeded once from expandedList. Because remember has no key, later changes to that parameter
    // are not picked up.
    var expandedListState by remember { mutableStateOf(expandedList) }
    // Guards validation so that the unfocused state reported when the field first attaches does
    // not flag a field the user never touched.
    var hasBeenFocused by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The row's only child is the title text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title turns errorTextTitle only when the flag is exactly true. Null and false
            // both give black.
            Text(
                text = title,
                style = replyTypography.labelMedium,
                color = if (errorState.value == true) errorTextTitle else Color.Black
            )
        }
        // onExpandedChange ignores the boolean it is given and flips the local state instead, so
        // each tap on the anchor toggles the menu open or shut.
        ExposedDropdownMenuBox(
            expanded = expandedListState,
            onExpandedChange = {
                expandedListState = !expandedListState
            },
            content = {
                OutlinedTextField(
                    value = value.value ?: "",
                    onValueChange = { value.value = it; onValueChange(it) },
                    readOnly = true,
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded = expandedListState
                        )
                    },
                    colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(
                        focusedContainerColor = Color.White,
                        unfocusedContainerColor = Color.White,
                        disabledContainerColor = NeutralColorNeutral,
                        errorContainerColor = Color.White,
                        focusedBorderColor = TextBox,
                        unfocusedBorderColor = TextBox,
                        errorBorderColor = errorTextBox,
                    ),
                    isError = errorState.value ?: false,
                    modifier = Modifier
                        .clip(shapes.small)
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            // Validate only once the field has been focused at least once
                            if (it.isFocused) {
                                // Only records the focus. No check runs while the user is still on
                                // the field.
                                hasBeenFocused = true
                            } else if (hasBeenFocused) {
                                // Runs on every blur after the first focus, not just the first
                                // one. A validator returning false sets the flag to true, and one
                                // returning true clears it. A null value is validated as an empty
                                // string, so a required-field validator sees "".
                                errorState.value = !focusValidator(value.value ?: "")
                            }
                        }
                        .semantics { contentDescription = title }
                        .menuAnchor(
                            type = MenuAnchorType.PrimaryNotEditable,
                            enabled = true
                        )
                )
                ExposedDropdownMenu(
                    expanded = expandedListState,
                    onDismissRequest = {
                        expandedListState = false
                    },
                    modifier = Modifier.background(Color.White),
                    content = {
                        codeList.forEach { itemPair ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = itemPair.second,
                                        style = replyTypography.labelMedium,
                                    )
                                },
                                onClick = {
                                    value.value = itemPair.first
                                    onValueChange(itemPair.first)
                                    expandedListState = false
                                }
                            )
                        }
                    }
                )
            }
        )
        // The inner content is emitted only while the flag is exactly true. Otherwise this Row is
        // empty and takes no height, so the layout shrinks when the error clears.
        Row {
            if (errorState.value == true) {
                // Lays out the icon and the message side by side, both vertically centred.
                Row(
                    modifier = Modifier.padding(0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A 16 by 16 dp warning icon, tinted with the same errorTextTitle colour
                        // as the title so the two match.
                        Image(
                            painter = painterResource(R.drawable.pops_warning3),
                            contentDescription = "Error",
                            modifier = Modifier
                                .width(16.dp)
                                .height(16.dp),
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(errorTextTitle)
                        )
                    }
                    // The 5 dp start padding is the only gap between the icon and the message.
                    Column(
                        modifier = Modifier.padding(start = 5.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.Top),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Shows the caller's error string as given. This component never changes
                        // the message; it only decides whether it is visible.
                        Text(
                            text = error,
                            color = errorTextTitle,
                        )
                    }
                }
            }
        }
    }
}
