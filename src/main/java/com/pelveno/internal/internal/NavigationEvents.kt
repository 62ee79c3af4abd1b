/*
 * Static helpers for custom-tab navigation: rendering a Drawable into a Bitmap, turning navigation
 * event codes and Bundles into readable strings, launching a URI in a custom tab, and clearing
 * WebView cookies. The class implements NavigationEventCallback, but its body holds only the
 * companion object, so every helper is called without an instance.
 */
package com.pelveno.internal.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

import com.pelveno.OnlinePayments.interfaces.NavigationEventCallback

class NavigationEvents : NavigationEventCallback {

    companion object {

        fun drawableToBitmap(drawable: Drawable): Bitmap {
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is raised to at least 1; a plain color drawable yields a 1x1 bitmap.
            val width = drawable.intrinsicWidth.coerceAtLeast(1)
            val height = drawable.intrinsicHeight.coerceAtLeast(1)
            // The bounds are copied before drawing and restored afterward, so the drawable keeps
            // its layout wherever else it is shown.
            val oldBounds = Rect(drawable.bounds)

            val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            drawable.bounds = oldBounds

            return bitmap
        }

        // Codes follow the custom tabs navigation event values.
        @JvmStatic
        fun navigationEventName(navigationEvent: Int): String {
            // For example, 3 maps to NAVIGATION_FAILED, while 0 or 7 maps to Unknown Event.
            return when (navigationEvent) {
                1 -> "NAVIGATION_STARTED"
                2 -> "NAVIGATION_FINISHED"
                3 -> "NAVIGATION_FAILED"
                4 -> "NAVIGATION_ABORTED"
                5 -> "TAB_SHOWN"
                6 -> "TAB_HIDDEN"
                else -> "Unknown Event"
            }
        }

        @JvmStatic
        fun bundleToString(bundle: Bundle?): String {
            val strBuilder = StringBuilder("{")
            // A null bundle gives "{}"; values are read with getString, so any non-string value
            // prints as null.
            bundle?.let {
                strBuilder.append(bundle.keySet().joinToString(
                    separator = ", ",
                    transform = { "$it: ${bundle.getString(it)}" })
                )
            }
            strBuilder.append("}")
            return strBuilder.toString()
        }

        fun launchCustomTab(
            activity: Activity,
            customTabsIntent: CustomTabsIntent,
            uri: Uri
        ) {
            val packageName = CustomTabsClient.getPackageName(activity, null)
            // With no custom-tabs provider on the device, the activity result is set to canceled
            // and nothing is launched.
            packageName ?: run {
                activity.setResult(Activity.RESULT_CANCELED)
                return
            }

            // Pinning the package sends the intent to the provider found above instead of letting
            // the system choose.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri)
        }

        fun clearCookies(callback: (Boolean) -> Unit) {
            CookieManager.getInstance().run {
                this.setAcceptCookie(false)
                // Cookie acceptance is switched off before removal and stays off afterward. The
                // callback receives whether any cookies were removed, and the store is flushed
                // only after the callback runs.
                this.removeAllCookies { cookiesRemoved ->
                    callback(cookiesRemoved)
                    this.flush()
                }
            }
        }
    }
}
