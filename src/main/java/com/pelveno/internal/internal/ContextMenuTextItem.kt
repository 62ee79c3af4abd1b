package com.pelveno.internal.internal

import androidx.compose.runtime.Composable

// Label of a context menu text item, resolved from its source when composed.
internal fun contextMenuTextItemLabel(textSource: TextSource): @Composable () -> String =
    { textSource.resolveText() }
