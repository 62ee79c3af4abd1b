/*
 * Tests logout from settings end to end. After a sign-in the customer is cached and one device is
 * registered at the backend. Tapping the log-out row shows a confirmation dialog. Confirming ends
 * the session, clears the customer cache, removes the device and starts the main activity again.
 */
package com.pelveno.pharmacyonline.account

import android.widget.TextView
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.SessionHelper
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.settings.SettingsSteps
import com.pelveno.pharmacyonline.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest {

    @Test
    fun loggingOutAsksFirstThenClearsTheCachesRemovesTheDeviceAndRestarts() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        val cache = CacheService(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))
        AppStart.settle { CustomerCache.getCustomer(cache) != null }
        assertNotNull(CustomerCache.getCustomer(cache))
        // Sign-in registers this device at the backend. This count of one is the baseline that the
        // logout must bring to zero.
        assertEquals(1, PharmacyBackend.devices().size)

        SettingsSteps.tapRow(activity, activity.getString(R.string.log_out_title))
        val dialog = SettingsSteps.dialog(activity)
        assertEquals(activity.getString(R.string.confirm_logout_copy), dialog.findViewById<TextView>(R.id.title).text)
        // The dialog's title must be the logout confirmation copy before its primary button is
        // clicked to confirm.
        dialog.findViewById<TextView>(R.id.primaryButton).performClick()
        // The app restarts as the session ends; the caches are cleared beside it.
        AppStart.settle { activity.isFinishing && CustomerCache.getCustomer(cache) == null }

        // Each effect is checked on its own: the session manager, the cache, the backend's device
        // list and the next started activity. The wait above covered only the finishing activity
        // and the cache.
        assertFalse(SessionHelper.sessionManager.isLoggedIn())
        assertNull(CustomerCache.getCustomer(cache))
        assertTrue(PharmacyBackend.devices().isEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AppStart.stopServers()
    }
}
