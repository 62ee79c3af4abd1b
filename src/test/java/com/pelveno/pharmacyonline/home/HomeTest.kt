/*
 * Tests the signed-in home tab: navigating shortcuts, accepting a shared profile, the review
 * prompt, the marketing popup and message banner driven by remote config, ready prescriptions
 * while the backend is down, and coupon pricing. Before each test HomeUi signs in and keeps the
 * activity controller. After each test, remote config returns to its shipped defaults and the
 * servers stop, so no test's values reach the next.
 */
package com.pelveno.pharmacyonline.home

import android.app.Activity
import android.widget.TextView
import androidx.navigation.findNavController
import com.google.gson.JsonParser
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.home.MarketingPopupDialogFragment
import com.pelveno.pharmacyonline.ui.main.home.RateOurAppDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {

    /**
     * Kept so that a test can recreate the activity and then read the new one from it.
     */
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: Activity

    @Before
    fun signIn() {
        controller = HomeUi.signedInHome()
        activity = controller.get()
    }

    @After
    fun stop() {
        HomeUi.resetRemoteConfig()
        AppStart.stopServers()
    }

    /**
     * Built anew on each call over the default preferences, so each read sees what the app last
     * wrote.
     */
    private fun prefs() = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))

    @Test
    fun remindersShortcutOpensTheReminders() {
        HomeUi.withText(activity, activity.getString(R.string.quick_opt_reminders))!!.performClick()
        AppStart.settle { activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id == R.id.navigation_dosage_reminders }
        assertEquals(R.id.navigation_dosage_reminders,
            activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
    }

    @Test
    fun acceptingASharedProfileAddsItsPatient() {
        // The pending share shows on home after sign-in. Accepting it must add patient 1004 at the
        // backend and remove every share message.
        assertTrue(AppStart.screenTexts(activity).contains("Ann Roe shared a profile with you"))
        activity.findViewById<android.view.View>(R.id.accept_pending_patient).performClick()
        AppStart.settle { patientNumbers().contains(1004) }

        assertTrue(patientNumbers().contains(1004))
        assertTrue(AppStart.screenTexts(activity).none { it.contains("shared a profile") })
    }

    @Test
    fun reviewIsAskedForOnceEnoughOrdersSucceeded() {
        // A success count of three makes the reopened home show the rate dialog and reset the
        // count to zero.
        prefs().setSuccessCount(3)
        HomeUi.reopenHome(activity)

        assertTrue(HomeUi.homeDialog(activity, "RateOurApp") is RateOurAppDialogFragment)
        assertEquals(0, prefs().getSuccessCount())
    }

    @Test
    fun dismissedMarketingPopupStaysDismissed() {
        HomeUi.remoteConfig(mapOf("marketingPopUpBannerPayload" to
            """{"id":"flu-2026","message":{"title":"Flu shots are here","dismiss_button_title":"No thanks"}}"""))
        HomeUi.reopenHome(activity)
        val popup = HomeUi.homeDialog(activity, "MarketingPopup") as MarketingPopupDialogFragment
        // Dismissing stores the popup's id in preferences. The second reopen must then find no
        // fragment under the popup's tag.
        popup.dialog!!.findViewById<android.view.View>(R.id.tv_marketing_dismiss).performClick()
        AppStart.settle(seconds = 1) { false }

        assertTrue(prefs().matchesDismissedBannerId("flu-2026"))
        HomeUi.reopenHome(activity)
        assertNull(HomeUi.homeDialog(activity, "MarketingPopup"))
    }

    @Test
    fun marketingPopupShowsOnceAfterTheActivityIsRebuilt() {
        HomeUi.remoteConfig(mapOf("marketingPopUpBannerPayload" to
            """{"id":"flu-2026","message":{"title":"Flu shots are here","dismiss_button_title":"No thanks"}}"""))
        HomeUi.reopenHome(activity)
        // A settings change such as dark mode rebuilds the activity while the popup shows.
        controller.recreate()
        // Recreation builds a new activity object, so the field is reassigned and every later read
        // uses the new one.
        activity = controller.get()
        AppStart.settle { HomeUi.withText(activity, activity.getString(R.string.home_pay)) != null }

        assertNotNull(HomeUi.withText(activity, activity.getString(R.string.home_pay)))
        // Exactly one showing dialog may carry the popup title, so recreation must neither drop
        // the popup nor show a second copy.
        assertEquals(1, ShadowDialog.getShownDialogs().count {
            it.isShowing && it.findViewById<TextView>(R.id.tv_marketing_title)?.text == "Flu shots are here"
        })
    }

    @Test
    fun tappingTheMessageBannerOpensItsLink() {
        HomeUi.remoteConfig(mapOf("userMessageBanner" to
            """{"id":"delay","message":{"title":"Refills are delayed today","type":"warning"},"action":{"type":"url","url":"https://pharmacy.example/status"}}""",
            "showUserMessageBanner" to true))
        HomeUi.reopenHome(activity)
        AppStart.settle { HomeUi.withText(activity, "Refills are delayed today") != null }
        HomeUi.withText(activity, "Refills are delayed today")!!.performClick()

        // The link leaves the app as an outgoing intent, which is read back from the shadow.
        assertEquals("https://pharmacy.example/status", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun payingForReadyPrescriptionsOpensTheCart() {
        HomeUi.withText(activity, activity.getString(R.string.home_pay))!!.performClick()
        AppStart.settle { activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id == R.id.navigation_cart }
        assertEquals(R.id.navigation_cart, activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
    }

    @Test
    fun readyPrescriptionsStayShownWhileTheServiceCannotBeReached() {
        // With the backend stopped, the reload after reopening fails, yet the pay shortcut must
        // still be shown.
        PharmacyBackend.stop()
        HomeUi.reopenHome(activity)
        AppStart.settle(seconds = 3) { false }

        assertNotNull(HomeUi.withText(activity, activity.getString(R.string.home_pay)))
    }

    @Test
    fun couponPricingListsTheDiscountsFound() {
        // Setting this flag and reopening home brings up the save shortcut that the test then
        // clicks.
        prefs().setRxSenseId(true)
        HomeUi.reopenHome(activity)
        HomeUi.withText(activity, activity.getString(R.string.quick_opt_save))!!.performClick()
        AppStart.settle { AppStart.screenTexts(activity).any { it.contains("Atorvastatin") } }

        assertEquals(R.id.navigation_save_rx_sense, activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
        // The screen texts form the failure message, so a failing run shows what was on screen.
        assertTrue(AppStart.screenTexts(activity).toString(), AppStart.screenTexts(activity).any { it.contains("Atorvastatin") })
    }

    /**
     * Maps each entry of the backend's model array to its patientNumber.
     */
    private fun patientNumbers() =
        JsonParser.parseString(AppStart.backend("/api/patient")).asJsonObject
            .getAsJsonArray("model").map { it.asJsonObject.get("patientNumber").asInt }
}
