/*
 * Builds one annotated string from fullText and attaches a URL link to each mapped phrase it
 * finds, then shows it in a single Text. Link color and decoration apply only to the linked
 * ranges; style and textAlign apply to the whole text.
 */
package com.pelveno.ui.views.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * Shows fullText with each key of linkText, where it occurs, as a link that opens the mapped URL.
 */
@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    fullText: String,
    linkText: Map<String, String>,
    style: TextStyle = TextStyle.Default,
    linkTextColor: Color = Color.Blue,
    linkTextDecoration: TextDecoration = TextDecoration.None,
    textAlign: TextAlign? = null
) {
    val linkStyle = TextLinkStyles(SpanStyle(color = linkTextColor, textDecoration = linkTextDecoration))
    val text = buildAnnotatedString {
        append(fullText)
        linkText.forEach { (phrase, url) ->
            val start = fullText.indexOf(phrase)
            if (start >= 0) {
                // The end is exclusive: in "Read the terms", "terms" starts at 9 and runs to 14.
                addLink(LinkAnnotation.Url(url, linkStyle), start, start + phrase.length)
            }
        }
    }
    Text(text = text, modifier = modifier, style = style, textAlign = textAlign)
}
