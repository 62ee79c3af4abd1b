/*
 * Connects back callbacks to one BackEventDispatcher that is created on first use. Callbacks can
 * live as long as a LifecycleOwner or for the whole app. addCallback wraps a BackCallback in a
 * handle, and a LifecycleCallbackObserver adds, enables or disables that handle as the owner
 * starts, stops and is destroyed. DebugFlags.debugEnabled chooses the mode: either the handle is
 * added once and toggled, or it is added again on each start. Enabled changes are passed on to
 * enabledListener.
 */
package com.pelveno.internal.internal

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BackPressHandler(private val fallbackCallback: Runnable?, private val enabledListener: BooleanConsumer?) {
    private var enabled = false
    /**
     * Built on first access through getDispatcher or refreshEnabled. Building it also registers it
     * as an input of its own dispatcher.
     */
    private val handlerLazy = kotlin.lazy { createHandler() }
    private val handler: EnabledBackCallback by handlerLazy

    constructor(fallbackCallback: Runnable?) : this(fallbackCallback, null)

    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: BackCallback) {
        val lifecycle = owner.lifecycle
        // A destroyed owner sends no further events, so nothing is added or observed.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }

        val callback = onBackPressedCallback.createNavigationEventHandler(CallbackLifecycleAdapter(onBackPressedCallback, owner))
        if (DebugFlags.debugEnabled) {
            // The handle is added at once but disabled. The observer then switches it with
            // ON_START and ON_STOP instead of adding it again.
            callback.setEnabled(false)
            getDispatcher().addCallback(callback)
        }

        val observer = LifecycleCallbackObserver(callback, this, lifecycle)
        // addObserver replays events up to the current state, so an owner that has already started
        // gets the handle added or enabled right away.
        lifecycle.addObserver(observer)
        // Closing the BackCallback then removes the observer from the lifecycle.
        onBackPressedCallback.addCloseable(observer)
    }

    fun addGlobalCallback(onBackPressedCallback: BackCallback) {
        val navigationEventHandler =
            onBackPressedCallback.createNavigationEventHandler(CallbackLifecycleAdapter(onBackPressedCallback))
        getDispatcher().addCallback(navigationEventHandler)
    }

    fun getDispatcher(): BackEventDispatcher {
        return handler.dispatcher
    }

    fun refreshEnabled() {
        handler.recheckEnabled()
    }

    public fun registerWithDispatcher(invoker: OnBackInvokedDispatcher) {
        getDispatcher().addInput(DefaultBackInvokedCallback(invoker), 1)
        getDispatcher().addInput(OverlayBackInvokedCallback(invoker), 0)
    }

    private fun createHandler(): EnabledBackCallback {
        return EnabledBackCallback()
    }

    private inner class EnabledBackCallback internal constructor() : EnabledCallback() {
        val dispatcher: BackEventDispatcher

        init {
            this.dispatcher = BackEventDispatcher { invokeFallback() }
            dispatcher.registerInput(this)
        }

        override fun onEnabledChanged(enabled: Boolean) {
            this@BackPressHandler.enabled = enabled
            if (enabledListener != null) {
                enabledListener.accept(enabled)
            }
        }

        fun recheckEnabled() {
            updateEnabled()
        }

        private fun invokeFallback() {
            if (fallbackCallback != null) {
                fallbackCallback.run()
            }
        }
    }

    private class LifecycleCallbackObserver(
        private val handle: BackCallback.BackPressedHandle,
        private val backPressHandler: BackPressHandler,
        private val lifecycle: Lifecycle
    ) :
        LifecycleEventObserver,
        AutoCloseable {
        override fun close() {
            lifecycle.removeObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (DebugFlags.debugEnabled) {
                if (event == Lifecycle.Event.ON_START) {
                    handle.setEnabled(true)
                } else if (event == Lifecycle.Event.ON_STOP) {
                    handle.setEnabled(false)
                }
            } else if (event == Lifecycle.Event.ON_START) {
                backPressHandler.getDispatcher().addCallback(this.handle)
            } else if (event == Lifecycle.Event.ON_STOP) {
                this.handle.disable()
            }

            // This check runs after either branch, so in both modes destroy disables the handle
            // and the observer removes itself.
            if (event == Lifecycle.Event.ON_DESTROY) {
                handle.disable()
                lifecycle.removeObserver(this)
            }
        }
    }
}
