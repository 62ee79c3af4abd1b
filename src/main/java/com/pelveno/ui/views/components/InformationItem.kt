/*
 * Renders two Material 3 outlined cards, one for validation errors and one for information, each
 * with a small leading icon, a title line and body text laid out in a row. ErrorCard takes a list
 * of ValidationError items, shows each message as an underlined bold line and reports taps back
 * through a callback with the item's position. It also folds the header and every message into one
 * accessibility description on the card. InformationCard shows a single header and body string in
 * the info colour scheme and accepts an outer modifier from the caller.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.theme.infoBackground
import com.pelveno.ui.theme.infoBorder
import com.pelveno.ui.theme.infoTextTitle
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.theme.shapes
import com.pelveno.ui.theme.spacingAfterErrorLine
import com.pelveno.ui.theme.warningBackground
import com.pelveno.ui.theme.warningBorder
import com.pelveno.ui.theme.warningTextBody
import com.pelveno.ui.theme.warningTextTitle
import com.pelveno.ui.viewmodels.ValidationError

/**
 * The Int passed to onErrorMessageClick is the tapped message's position in inputInfoText, so the
 * caller can map it back to the same list it supplied.
 */
@Composable
fun ErrorCard(
    inputHeaderText: String,
    inputInfoText: List<ValidationError>,
    onErrorMessageClick: (Int) -> Unit,
) {
    val shape = shapes.extraLarge
    OutlinedCard(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().semantics(mergeDescendants = true) {
            // The header comes first and each message follows after ", ". For example, header
            // "Check fields" with messages "Bad date" and "Bad CVV" gives "Check fields, Bad date,
            // Bad CVV"; an empty list leaves just the header.
            contentDescription = StringBuilder()
                .append(inputHeaderText)
                .apply {
                    inputInfoText.forEach { error ->
                        append(", ")
                        append(error.errorMessage)
                    }
                }.toString()
        },
        shape = shape,
        colors = CardDefaults.outlinedCardColors(
            containerColor = warningBackground,
            contentColor = warningTextTitle,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = warningBorder
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(8.dp)
        ) {
            // The warning icon is tinted with the same colour as the title, so it follows
            // warningTextTitle rather than the drawable's own colours.
            Image(
                painter = painterResource(R.drawable.pops_warning2),
                contentDescription = "Error",
                modifier = Modifier
                    .width(16.dp)
                    .height(16.dp)
                    .padding(1.dp),
                colorFilter = ColorFilter.tint(warningTextTitle)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(
                    text = inputHeaderText,
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    style = replyTypography.bodyLarge,
                    color = warningTextTitle
                )
                inputInfoText.forEachIndexed { index, errorItem ->
                    CompositionLocalProvider(
                        LocalContentColor provides Color.Unspecified
                    ) {
                        Text(
                            text = AnnotatedString(errorItem.errorMessage),
                            style = replyTypography.displaySmall.copy(
                                color = warningTextBody,
                                fontWeight = FontWeight.Bold,
                                textDecoration = TextDecoration.Underline
                            ),
                            modifier = Modifier.padding(bottom = spacingAfterErrorLine).clickable { onErrorMessageClick.invoke(index) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The "header" and "info" defaults are placeholder text shown when the caller passes nothing. The
 * caller's modifier is applied first, and full width with wrapped height is then added on top of
 * it.
 */
@Composable
fun InformationCard(
    modifier: Modifier = Modifier,
    inputHeaderText: String = "header",
    inputInfoText: String = "info",
) {
    OutlinedCard(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = shapes.extraLarge,
        colors = CardDefaults.outlinedCardColors(
            containerColor = infoBackground,
            contentColor = infoTextTitle,
        ),
        border = BorderStroke(
            width = 1.dp,
            color = infoBorder
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier.padding(8.dp)
        ) {
            // Unlike the error icon, this one has no tint and is drawn 16 by 18 dp, with its
            // description taken from a string resource.
            Image(
                painter = painterResource(R.drawable.pops_ic_information),
                contentDescription = stringResource(R.string.pops_information),
                modifier = Modifier
                    .width(16.dp)
                    .height(18.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(
                    text = inputHeaderText,
                    modifier = Modifier
                        .padding(bottom = 4.dp),
                    style = replyTypography.bodyLarge,
                    color = infoTextTitle
                )
                // Full width keeps long info text wrapping inside the column beside the icon
                // instead of growing the row sideways.
                Text(
                    text = inputInfoText,
                    modifier = Modifier.fillMaxWidth(),
                    style = replyTypography.displaySmall,
                    color = infoTextTitle
                )
            }
        }
    }
}
