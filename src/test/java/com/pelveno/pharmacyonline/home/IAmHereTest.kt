package com.pelveno.pharmacyonline.home

import android.provider.Settings
import androidx.navigation.findNavController
import com.google.gson.JsonParser
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.net.URL
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IAmHereTest {

    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        TimeZone.setDefault(zone)
        AppStart.stopServers()
    }

    @Test
    fun checkingInAtTheStoreWithPrescriptionsReady() {
        // Noon on this device, while the store is open.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))
        // The same id is the last path segment of the status request below, so the check-in is
        // looked up for this device.
        Settings.Secure.putString(AppStart.application().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val activity = HomeUi.signedInHome().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)

        AppStart.settle { HomeUi.withText(activity, "I'm here") != null }
        HomeUi.withText(activity, "I'm here")!!.performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_i_am_here }
        HomeUi.clickCompose(activity, activity.getString(R.string.i_am_here_yes))
        HomeUi.clickCompose(activity, activity.getString(R.string.i_am_here_check_in))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_i_am_here_success }

        assertEquals(R.id.navigation_i_am_here_success, nav.currentDestination?.id)
        // The check-in is read straight from the server rather than from the screen, so a success
        // screen without a stored check-in still fails.
        val status = JsonParser.parseString(URL(ServerEnvironmentConfig.serverUrl + "/api/pharmacy/checkin/device-1").readText())
            .asJsonObject.getAsJsonObject("model")
        assertTrue(status.get("isCheckedIn").asBoolean)
        assertEquals("1101", status.get("storeNumber").asString)
    }
}
