package com.pelveno.pharmacyonline

import android.view.View
import androidx.navigation.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun firstStartShowsOnboardingThenHomeOnceItIsDone() {
        AppStart.startServers()
        val first = AppStart.launch().get()
        assertEquals(R.id.navigation_onboarding,
            first.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
        assertTrue(AppStart.screenTexts(first).contains(first.getString(R.string.onboarding_welcome_title)))

        AppStart.completeOnboarding()
        val next = AppStart.launch().get()
        assertEquals(R.id.navigation_home,
            next.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.nav_view).visibility)
        AppStart.stopServers()
    }
}
