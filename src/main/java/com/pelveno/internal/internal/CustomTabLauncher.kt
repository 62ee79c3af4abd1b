/*
 * Opens a URL in a Chrome Custom Tab once the Custom Tabs service connects. bindCustomTabsService
 * replaces the connection, client and session given to the constructor with ones it creates. All
 * launch work runs later in onCustomTabsServiceConnected. That callback warms up the browser and
 * opens a session whose CustomTabNavigationCallback points back at this launcher. It then clears
 * cookies and launches the built intent through NavigationEvents. CustomTabNavigationCallback
 * reads navigationCallback and calls resetHelper, so both must stay reachable from that class. The
 * context must be an Activity and url must be non-null by the time the service connects.
 */
package com.pelveno.internal.internal

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import com.pelveno.OnlinePayments.interfaces.NavigationEventCallback
import com.pelveno.OnlinePayments.mobilesdk.R

class CustomTabLauncher(
    private val url: String?,
    private val toolbarColor: Int,
    private val activityHelper: NavigationEvents,
    private var customTabsClient: CustomTabsClient,
    private var customTabsSession: CustomTabsSession,
    private var serviceConnection: CustomTabsServiceConnection,
    private val context: Context,
    internal val navigationCallback: NavigationEventCallback
) {
    /**
     * Clears cookies through NavigationEvents and ignores the completion.
     * CustomTabNavigationCallback calls this when it sees event 5, the tab being shown.
     */
    fun resetHelper() {
        NavigationEvents.clearCookies {
        }
    }

    /**
     * Returns right after binding, before anything is launched. The tab only opens if the service
     * connects, so callers cannot assume the tab is visible when this method returns.
     */
    fun bindCustomTabsService() {
        serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                this@CustomTabLauncher.customTabsClient = client
                // Warmup flags are 0; the call only asks the browser to start early, and its
                // Boolean result is ignored.
                this@CustomTabLauncher.customTabsClient.warmup(0L)
                // newSession can return null, and the !! then throws inside the service callback.
                // The callback gets this launcher so navigation events reach navigationCallback
                // and resetHelper.
                customTabsSession = this@CustomTabLauncher.customTabsClient.newSession(CustomTabNavigationCallback(this@CustomTabLauncher))!!

                // Cookies are cleared once the session exists and again when the tab is shown.
                NavigationEvents.clearCookies { }

                CustomTabsIntent.Builder(customTabsSession)
                    .apply {
                        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build())
                        setShareState(2)
                        setShowTitle(false)
                        setUrlBarHidingEnabled(true)
                        // The close icon is the back-arrow drawable turned into a Bitmap by
                        // NavigationEvents. getDrawable returning null makes the !! throw.
                        setCloseButtonIcon(NavigationEvents.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.pops_ic_arrow_back_white_24dp)!!))
                        setInstantAppsEnabled(false)
                    }
                    .build().apply {
                        // Each of these options is written under several key prefixes for the same
                        // setting. A browser that reads only one of the names still receives the
                        // value.
                        with(intent) {
                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_ADD_TO_HOME_SCREEN",true)
                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_ENABLE_INSTANT_APPS",false)
                            putExtra("android.support.customtabs.extra.ENABLE_INSTANT_APPS",false)
                            putExtra("androidx.browser.customtabs.extra.ENABLE_INSTANT_APPS",false)
                        }
                        // This Bundle is stored in the intent under the ACTIVITY_OPTIONS_BUNDLE
                        // extra. Most of the same keys are also put directly on the intent in the
                        // next block, so changing one setting means editing both places.
                        Bundle().apply {
                            putBoolean("org.chromium.chrome.browser.customtabs.DISABLE_BACKGROUND_INTERACTION", true)
                            putBoolean("android.support.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true)
                            putBoolean("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true)
                            putBoolean("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)
                            putBoolean("android.support.customtabs.extra.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)
                            putBoolean("androidx.browser.customtabs.extra.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)

                            putBoolean("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_MINIMIZE_BUTTON", true)
                            putBoolean("android.support.customtabs.extra.EXTRA_DISABLE_MINIMIZE_BUTTON", true)
                            putBoolean("androidx.browser.customtabs.extra.EXTRA_DISABLE_MINIMIZE_BUTTON", true)

                            putBoolean("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)
                            putBoolean("android.support.customtabs.extra.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)
                            putBoolean("androidx.browser.customtabs.extra.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)
                        }.run { intent.putExtra("android.support.customtabs.extra.ACTIVITY_OPTIONS_BUNDLE", this) }

                        with(intent) {
                            putExtra("org.chromium.chrome.browser.customtabs.DISABLE_BACKGROUND_INTERACTION", true)
                            putExtra("android.support.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true)
                            putExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", true)
                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)
                            putExtra("android.support.customtabs.extra.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)
                            putExtra("androidx.browser.customtabs.extra.EXTRA_DISABLE_BACKGROUND_INTERACTION", true)

                            putExtra("androidx.browser.customtabs.extra.ACTIVITY_SIDE_SHEET_ENABLE_MAXIMIZATION", true)
                            putExtra("androidx.browser.customtabs.extra.ENABLE_BACKGROUND_INTERACTION", false)

                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_MINIMIZE_BUTTON", true)
                            putExtra("android.support.customtabs.extra.EXTRA_DISABLE_MINIMIZE_BUTTON", true)
                            putExtra("androidx.browser.customtabs.extra.EXTRA_DISABLE_MINIMIZE_BUTTON", true)

                            putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)
                            putExtra("android.support.customtabs.extra.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)
                            putExtra("androidx.browser.customtabs.extra.EXTRA_DISABLE_PICTURE_IN_PICTURE", true)

                        }
                    }
                    .apply {
                        // NO_HISTORY keeps the tab activity out of the back stack once the user
                        // leaves it. CLEAR_TOP and NEW_TASK control which task the tab lands in.
                        with(intent) {
                            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }.run {
                        // The context cast throws ClassCastException for a non-Activity context,
                        // and url!! throws if the url is null. Both failures happen at connect
                        // time, not when the launcher is built.
                        NavigationEvents.launchCustomTab((context as Activity), this, Uri.parse(url!!))
                    }
            }

            // Disconnection is ignored, so the fields keep the last client and session.
            override fun onServiceDisconnected(name: ComponentName) = Unit
        }
        // Binds only to the com.android.chrome package. The Boolean result is ignored, so without
        // that browser nothing connects and no tab opens.
        CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", serviceConnection)
    }
}
