/*
 * Top app bar content for the card management screen, with a single-line title and a back icon.
 * Colors come from the shared screen palette. The title carries a focus requester and heading
 * semantics for accessibility. The back icon reports the end of card management to the payment
 * context and then finishes the host activity.
 */
package com.pelveno.ui.screens

import android.app.Activity
import androidx.compose.foundation.focusable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.pelveno.internal.internal.Color2
import com.pelveno.internal.internal.Icon
import com.pelveno.internal.internal.IconButton
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.internal.internal.Text
import com.pelveno.internal.internal.TextRules
import com.pelveno.internal.internal.TopAppBar
import com.pelveno.internal.internal.TopAppBarDefaults
import com.pelveno.internal.internal.TopAppBarScrollBehavior
import com.pelveno.internal.internal.heading
import com.pelveno.internal.internal.label
import com.pelveno.internal.internal.semantics
import com.pelveno.ui.theme.replyTypography

/**
 * Composable for the top app bar content, ensuring the title is focusable.
 */
private class CardMgmtTopAppBarContent(private val scrollBehavior: TopAppBarScrollBehavior,
                                       private val titleFocusRequester : FocusRequester,
                                       private val titleText: String,
                                       private val activity : Activity?
        ) :(@Composable () -> Unit){
    @Composable
    override
    fun invoke() {

        val rtBarColors = TopAppBarDefaults
        val rtScreenColors = Color2.ColorValues

        // The same background is used for the normal and the scrolled container, so the bar keeps
        // one color whether or not content has scrolled under it.
        val rtBackgroundColor = rtScreenColors.background()

        val topAppBarColors = rtBarColors.colors(
            containerColor = rtBackgroundColor,
            scrolledContainerColor = rtBackgroundColor,
            titleContentColor = rtScreenColors.foreground()
        )


        // Long titles are cut to one line by the truncating overflow rule.
        TopAppBar(
            title = {

                Text(text = titleText,
                    modifier = Modifier
                        .focusRequester(titleFocusRequester)
                        .focusable(true)
                        .semantics {
                            // Heading plus label let screen readers announce the title as a
                            // section heading with its own text, and the focus requester lets
                            // callers move focus here.
                            heading()
                            label(titleText)
                        },
                    overflow = TextRules.truncate(),
                    maxLines = 1,
                    style = replyTypography.title())
            },
            navigationIcon = {
                IconButton(onClick = {
                    PaymentContext.getInstance().onManageCardsFinished()
                    activity?.finish()
                }) {
                    // The button's onClick reports completion to the payment context before
                    // finishing the activity; when the activity is null, only the report happens.
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }

            },
            scrollBehavior = scrollBehavior,
            colors = topAppBarColors
        )
    }
}
