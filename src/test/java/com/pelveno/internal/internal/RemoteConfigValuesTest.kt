package com.pelveno.internal.internal

import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigValuesTest {

    private fun useCase(): Pair<GetRemoteConfigValueUseCase, FirebaseRemoteConfig> {
        val context = RuntimeEnvironment.getApplication()
        FirebaseSetup.initialize(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // An earlier test may have left the shipped defaults in place: clear them, and wait for the
        // clear itself (Firebase's writes may run out of order), so that the wait below sees this
        // repository's own write land.
        val cleared = remoteConfig.setDefaultsAsync(emptyMap<String, Any>())
        await { cleared.isComplete }
        val repository = RemoteConfigRepository(remoteConfig)
        val prefs = AppPreferences(context.getSharedPreferences("remote_config_test", Context.MODE_PRIVATE))
        awaitDefault(remoteConfig, "environmentAvailable", "true")
        return GetRemoteConfigValueUseCase(repository, prefs, Gson()) to remoteConfig
    }

    /** Defaults are written on Firebase's own executor; wait until [key] reads [expected]. */
    private fun awaitDefault(remoteConfig: FirebaseRemoteConfig, key: String, expected: String) =
        await { remoteConfig.getString(key) == expected }

    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun shippedDefaultsKeepTheAppOpenUntilAFetchSaysOtherwise() {
        val (values, _) = useCase()

        // Every screen shows the maintenance dialog when the environment is unavailable, and the
        // app stops at the update screen when an update is required.
        assertTrue(values.isEnvironmentAvailable())
        assertFalse(values.isForceUpdateRequired())
    }

    @Test
    fun checkinStoresAreReadFromJsonAndMalformedJsonReadsAsNone() {
        val (values, remoteConfig) = useCase()
        remoteConfig.setDefaultsAsync(mapOf<String, Any>("allowedCheckinStores" to "[\"0042\",\"0107\"]"))
        awaitDefault(remoteConfig, "allowedCheckinStores", "[\"0042\",\"0107\"]")
        assertEquals(listOf("0042", "0107"), values.getAllowedCheckinStores())

        remoteConfig.setDefaultsAsync(mapOf<String, Any>("allowedCheckinStores" to "[\"0042\", "))
        awaitDefault(remoteConfig, "allowedCheckinStores", "[\"0042\", ")
        assertEquals(emptyList<String>(), values.getAllowedCheckinStores())
    }
}
