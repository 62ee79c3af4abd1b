/*
 * Renders the entry at a given index of items as small body text with 2 dp vertical padding.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class StringItemContent(
    private val items: List<Any?>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The cast requires the entry to be a String; a null or non-String entry makes it throw,
        // as does an index outside items.
        val text = items[index] as String
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 2.dp),
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurface
            )
        )
    }
}
