/*
 * Declares, on top of nl2, the contract for an object that owns focus. It covers registering and
 * removing a FocusTargetNode, moving or searching focus by direction and rectangle, and routing
 * key, rotary and back events, each of which takes an onBack fallback and returns a Boolean.
 */
package com.pelveno.internal.internal

import android.view.KeyEvent
import androidx.compose.ui.focus.FocusTargetNode

interface KeyEventFocusHost : nl2 {

    fun clearFocus()

    fun lastFocusRect(): FloatRect?

    fun isFocused(): Boolean

    fun setFocusTarget(host: FocusTargetNode)

    fun focusTarget(): FocusTargetNode?

    fun removeFocusTarget(host: FocusTargetNode)

    fun setFocusState(state: el2)

    fun clearFocusState()

    fun focusOwner(): vh4

    fun focusTransactions(): wl2

    fun moveFocus(direction: androidx.compose.ui.focus.d, focusRect: FloatRect?): Boolean

    fun moveFocusWithin(
        wrapAround: Boolean,
        canFocusChildSubtree: Boolean,
        atHead: Boolean,
        focusDirection: Int
    ): Boolean

    /**
     * The nullable Boolean result allows a third outcome besides true and false, and onFound
     * receives each FocusTargetNode passed to it.
     */
    fun searchFocus(
        direction: Int,
        previouslyFocusedRect: FloatRect?,
        onFound: (FocusTargetNode) -> Boolean
    ): Boolean?

    fun requestFocusRestore()

    /**
     * onBack defaults to returning false, so callers may omit it here, while the rotary and back
     * variants require it.
     */
    fun dispatchKeyEvent(
        event: KeyEvent,
        onBack: () -> Boolean = { false }
    ): Boolean

    fun processRotaryEvent(
        event: xo6,
        onBack: () -> Boolean
    ): Boolean

    fun dispatchBackEvent(
        backEvent: ve3,
        onBack: () -> Boolean
    ): Boolean

    fun onPreKeyEvent(event: KeyEvent): Boolean

    val modifier: androidx.compose.ui.e
}
