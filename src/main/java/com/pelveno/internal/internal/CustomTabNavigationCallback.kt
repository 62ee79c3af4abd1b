/*
 * Relays each Custom Tab navigation event to the launcher's NavigationEventCallback, with a
 * readable name from NavigationEvents, and then acts on the PaymentContext singleton. The app
 * callback fires before the null check, so it runs even when no PaymentContext exists. Events 1
 * and 2 only log.
 */
package com.pelveno.internal.internal

import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import android.util.Log

class CustomTabNavigationCallback(private val launcher: CustomTabLauncher) : CustomTabsCallback() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        val navigationEventName = NavigationEvents.navigationEventName(navigationEvent)

        launcher.navigationCallback.onNavigationEvent(navigationEvent, navigationEventName)
        val paymentContext: PaymentContext? = PaymentContext.getInstance()

        if (paymentContext != null) {
            // Events 3, 4 and 6 all finish the payment's custom tab. Event 5 clears cookies via
            // the launcher. Any other code matches no branch and does nothing.
            when (navigationEvent) {
                1 -> {
                    Log.d("CustomTabsContext", "NAVIGATION_STARTED")
                }

                2 -> {
                    Log.d("CustomTabsContext", "NAVIGATION_FINISHED")
                }

                3 -> {
                    Log.d("CustomTabsContext", "NAVIGATION_FAILED")
                    paymentContext.completeCustomTab()
                }

                4 -> {
                    Log.d("CustomTabsContext", "NAVIGATION_ABORTED")
                    paymentContext.completeCustomTab()
                }

                5 -> {
                    Log.d("CustomTabsContext", "TAB_SHOWN")
                    launcher.resetHelper()
                }

                6 -> {
                    Log.d("CustomTabsContext", "TAB_HIDDEN")
                    paymentContext.completeCustomTab()
                }

            }
        }else{
            Log.e("CustomTabsContext", "PaymentContext is null")
        }
    }

    override fun extraCallback(callbackName: String, args: Bundle?) = Unit
}
