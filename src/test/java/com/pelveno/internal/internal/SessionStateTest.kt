/*
 * Checks that AppPreferences.clearSession removes the access token and the prescription summary
 * cache written through CacheService, while the onboarding flag survives. Both objects are built
 * on the same SharedPreferences file.
 */
package com.pelveno.internal.internal

import android.app.Application
import android.content.Context
import com.pelveno.pharmacyonline.ui.cache.RxCache
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStateTest {

    /**
     * AppPreferences and CacheService in the test are both constructed on this one file.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("session_state_test", Context.MODE_PRIVATE)

    @Test
    fun clearSessionEndsTheSessionAndDropsCachedDataButKeepsOnboarding() {
        val appPreferences = AppPreferences(prefs)
        val cache = CacheService(prefs)
        appPreferences.setAccessToken("token")
        appPreferences.setOnboardingComplete(true)
        RxCache.writeRxSummaryCache(cache, emptyList())
        // Confirms the cache write landed, so the null after clearSession shows removal rather
        // than a write that never happened.
        assertNotNull(cache.read("CACHE_RX_GET_SUMMARY"))

        appPreferences.clearSession()

        assertNull(appPreferences.getAccessToken())
        assertNull(cache.read("CACHE_RX_GET_SUMMARY"))
        assertTrue(appPreferences.isOnboardingComplete())
    }
}
