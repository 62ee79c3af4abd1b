/*
 * Tests sign-in from the settings screen. The customer record is fetched into the
 * preferences-backed cache and the account hub appears. The application also hands the payments
 * SDK a token and renews one that has expired. Each test starts from settings and stops the
 * servers at its end.
 */
package com.pelveno.pharmacyonline.account

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.settings.SettingsSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {

    @Test
    fun signingInFromSettingsShowsTheAccountHubAndFetchesTheCustomer() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        val cache = CacheService(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))
        // The customer arrives asynchronously, so the test waits on the cache instead of reading
        // it at once.
        AppStart.settle { CustomerCache.getCustomer(cache) != null }
        assertEquals("jane.doe@example.com", CustomerCache.getCustomer(cache)?.email)
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.contact_title)))
        AppStart.stopServers()
    }

    /** The payments SDK asks the app for the user's token; an expired one is renewed without the user. */
    @Test
    fun anExpiredTokenIsRenewedSilentlyWhenThePaymentsSdkAsksForIt() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        val prefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))
        val app = activity.application as PelvenoRxApplication
        val tokens = mutableListOf<String>()

        // While the token is still valid, the callback runs before this call returns, so exactly
        // one token is collected: the stored access token.
        app.onAuthorizationTokenRequested { tokens += it.token }
        assertEquals(prefs.getAccessToken(), tokens.single())

        // An expiry one second (1000 ms) in the past makes the stored token count as expired for
        // the next request.
        prefs.setTokenExpDate(Date(System.currentTimeMillis() - 1000))
        app.onAuthorizationTokenRequested { tokens += it.token }
        // The renewed token arrives later, so the test waits for the second callback. The new
        // token must differ from the first, be the one now stored, and carry an expiry in the
        // future.
        AppStart.settle { tokens.size == 2 }
        assertNotEquals(tokens[0], tokens[1])
        assertEquals(tokens[1], prefs.getAccessToken())
        assertTrue(prefs.getTokenExpDate()!!.after(Date()))
        AppStart.stopServers()
    }
}
