/*
 * Opens Settings and taps the app version three times to reach the environment picker. It then
 * switches the environment once and checks that the new one is both shown and saved in
 * AppPreferences. The assertion after two taps shows that fewer than three taps leave Settings in
 * place. PROD is expected on screen first, and STG after a single tap of the environment button.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import androidx.navigation.findNavController
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ServerEnvironment
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnvironmentPickerTest {

    @Test
    fun threeTapsOnTheVersionOpenThePickerAndThePickIsStored() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        val activity = AppStart.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        activity.findViewById<View>(R.id.navigation_settings).performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_settings }

        val version = activity.findViewById<View>(R.id.app_version)
        version.performClick()
        version.performClick()
        assertEquals(R.id.navigation_settings, nav.currentDestination?.id)
        version.performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_env_picker }
        assertEquals(R.id.navigation_env_picker, nav.currentDestination?.id)
        // The picker shows the current environment by its toString text.
        assertTrue(AppStart.screenTexts(activity).contains(ServerEnvironment.PROD.toString()))

        // The assertions follow the tap without settling, so the new label and the stored code are
        // expected at once.
        activity.findViewById<View>(R.id.environment_button).performClick()
        assertTrue(AppStart.screenTexts(activity).contains(ServerEnvironment.STG.toString()))
        val prefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))
        // Preferences hold the environment's code, not its display text.
        assertEquals(ServerEnvironment.STG.code, prefs.getEnvironment())
        AppStart.stopServers()
    }
}
