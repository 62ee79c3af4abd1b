package com.pelveno.pharmacyonline

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.pelveno.pharmacyonline.home.HomeUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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

        // Written to preferences before the second launch, so that launch reads onboarding as
        // done.
        AppStart.completeOnboarding()
        val next = AppStart.launch().get()
        assertEquals(R.id.navigation_home,
            next.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
        // On home, the bottom navigation view must be visible.
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.nav_view).visibility)
        AppStart.stopServers()
    }

    @Test
    fun signedOutHomeListsItsButtonsInAColourThatShowsOnTheList() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        val activity = AppStart.launch().get()
        for (title in listOf(R.string.quick_opt_refill, R.string.quick_opt_transfer, R.string.quick_opt_locations,
            R.string.sign_in, R.string.create_account)) {
            // The cast fails if a title is shown by something other than a TextView, such as a
            // Compose node.
            val button = HomeUi.withText(activity, activity.getString(title)) as TextView
            // Text buttons on the list's white: their text is dark enough to read.
            assertTrue(button.text.toString(), Color.luminance(button.currentTextColor) < 0.5f)
        }
        // Signed out, home asks for no customer data, so no error dialog greets a new user.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        AppStart.stopServers()
    }
}
