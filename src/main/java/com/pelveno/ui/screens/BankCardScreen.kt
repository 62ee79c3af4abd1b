/*
 * Renders the legal disclaimer for a bank card form as hyperlinked text in a centred, full-width
 * row. The link target comes from configuration when a payment context exists. The disclaimer text
 * and the link phrase both come from string resources.
 */
package com.pelveno.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.config.ConfigurationGroups
import com.pelveno.core.config.ConfigurationProviderService
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.theme.hyperLink
import com.pelveno.ui.theme.legalTextColor
import com.pelveno.ui.theme.replyTypography
import com.pelveno.ui.views.components.HyperlinkText
import kotlin.collections.mutableMapOf

@Composable
fun CardLegal(){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 20.dp)
    ) {

        // Terms of service URL for the current lifecycle; the fallback is used when no environment is set
        var linkToOpen = "Google.com"
        // getInstance is checked here and called again inside the lookup, so the lookup runs only
        // when a payment context exists; otherwise linkToOpen keeps its initial value.
        if (PaymentContext.getInstance() != null) {
            // The key path is the lifecycle group, then the current lifecycle name, then TOS_URL,
            // so each lifecycle can name its own terms page; the result is cast to String.
            linkToOpen = ConfigurationProviderService.retrieveConfigItem(
                arrayOf(
                    ConfigurationGroups.LIFECYCLE.toString(),
                    PaymentContext.getInstance().getLifecycle().toString(),
                    "TOS_URL"
                ),
                ""
            ) as String
        }

        AppTheme {
            // linkText is a one-entry map pairing the link phrase from resources with the URL
            // chosen above, drawn in hyperLink colour over the bodySmall style recoloured with
            // legalTextColor.
            HyperlinkText(
                fullText = stringResource(R.string.pops_add_card_section_disclaimer),
                linkText = mutableMapOf(stringResource(R.string.pops_add_card_section_disclaimer_link) to linkToOpen),
                style = replyTypography.bodySmall.copy(color = legalTextColor),
                linkTextColor = hyperLink,
                textAlign = TextAlign.Center,
            )
        }
    }
}
