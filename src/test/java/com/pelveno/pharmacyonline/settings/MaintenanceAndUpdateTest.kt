/*
 * Uses remote-config values set before launch to steer the app. An unavailable environment leads
 * to the maintenance destination. A required update replaces the main activity with
 * ForceUpdateActivity, whose button opens the store listing. The @After step restores the shipped
 * remote config, so the overrides don't leak into later tests. The update screen is built
 * separately from the intent the main activity started, because Robolectric does not launch
 * started activities by itself.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.service.ForceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaintenanceAndUpdateTest {

    @After
    fun shippedRemoteConfig() = SettingsSteps.resetRemoteConfig()

    @Test
    fun anUnavailableEnvironmentShowsTheMaintenanceScreen() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        SettingsSteps.remoteConfig("environmentAvailable" to "false")
        val activity = AppStart.launch().get() as FragmentActivity
        AppStart.settle { SettingsSteps.nav(activity).currentDestination?.id == R.id.navigation_maintenance }
        // The maintenance text is formatted with "900", so the expected string is built from the
        // same resource and argument.
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.maintenance_code, "900")))
        AppStart.stopServers()
    }

    @Test
    fun aRequiredUpdateLeavesOnlyTheUpdateScreenWhichOpensTheStore() {
        AppStart.startServers()
        SettingsSteps.remoteConfig("forceUpdateRequired" to "true")
        val main = AppStart.launch().get()
        // The main activity must start the update screen and finish itself, leaving only that
        // screen.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ForceUpdateActivity::class.java.name, started.component?.className)
        assertTrue(main.isFinishing)

        val update = Robolectric.buildActivity(ForceUpdateActivity::class.java, started).setup().get()
        update.findViewById<View>(R.id.update_button).performClick()
        // The store link names the app's package in its id parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.pelveno.pharmacyonline",
            shadowOf(update).nextStartedActivity.data.toString())
        AppStart.stopServers()
    }
}
