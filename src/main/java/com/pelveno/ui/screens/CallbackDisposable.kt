/*
 * Adapts a back callback to DisposableResult, removing the callback when disposed.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.DisposableResult

private class CallbackDisposable(private val callback: BackCallback) :
    DisposableResult {
    override fun dispose() {
        callback.remove()
    }

}
