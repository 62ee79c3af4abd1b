/*
 * Copies the given flag into the shared hideMe state, where Compose readers of that state see the
 * new value.
 */
package com.pelveno.ui.views.components

import androidx.compose.runtime.MutableState

/** Updates the tooltip's hide state. */
internal class GiftCardAccountItemHideMeAction(
    private val hideMe: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        hideMe.value = value
    }
}
