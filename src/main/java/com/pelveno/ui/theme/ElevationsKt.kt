/*
 * Makes an Elevations instance available through the composition, with the default instance used
 * where no provider sets one. As a static local, a new provided value recomposes the whole subtree
 * and not only its readers.
 */
package com.pelveno.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalElevations = staticCompositionLocalOf { Elevations() }
