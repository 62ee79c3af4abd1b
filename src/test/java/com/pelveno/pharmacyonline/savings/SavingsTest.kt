/*
 * Covers the coupon path from the savings list in Robolectric. It opens the savings destination,
 * taps See coupons on the first discount, passes the discount-finder notice and lands on a
 * WebView. It also checks that the notice is dismissed when the activity is recreated. Each test
 * starts the servers, completes onboarding and signs in before launch, and stop() shuts the
 * servers down after each test. Dialogs are found through ShadowDialog, and the loaded page is
 * read from the WebView's shadow.
 */
package com.pelveno.pharmacyonline.savings

import android.view.View
import android.webkit.WebView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SavingsTest {

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun savingsListOpensTheCouponInTheDiscountWebView() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        // Navigating by the action id reaches the savings list without tapping through the screens
        // in between.
        nav.navigate(R.id.action_open_save_rx_sense)
        AppStart.settle { "Atorvastatin 20 mg tablet" in AppStart.screenTexts(activity) }

        // findViewHolderForAdapterPosition returns null until the first row is laid out. This line
        // relies on the wait above for the first discount's text.
        activity.findViewById<RecyclerView>(R.id.discounts_recycler_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.button_see_coupons).performClick()
        // The discount finder's notice first; proceeding opens the page.
        AppStart.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.button_proceed) != null }
        // The latest dialog is the notice that the wait above found holding the proceed button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_proceed).performClick()

        AppStart.settle { nav.currentDestination?.id == R.id.navigation_discount_webview }
        assertEquals(R.id.navigation_discount_webview, nav.currentDestination?.id)
        // Two more seconds let the WebView load before its last URL is read.
        AppStart.settle(2) { false }
        val page = shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        // Only a prefix is compared, so parameters after utm_source=android don't affect the
        // check.
        assertTrue(page.startsWith("https://rx.shop.example/en/savings/7000102?utm_source=android"))
    }

    @Test
    fun discountFinderNoticeClosesWhenTheActivityIsRebuilt() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val controller = AppStart.launch()
        controller.get().findNavController(R.id.nav_host_fragment_activity_main).navigate(R.id.action_open_save_rx_sense)
        AppStart.settle { "Atorvastatin 20 mg tablet" in AppStart.screenTexts(controller.get()) }
        controller.get().findViewById<RecyclerView>(R.id.discounts_recycler_view).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.button_see_coupons).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.button_proceed) != null }

        // A settings change such as dark mode rebuilds the activity while the notice shows.
        controller.recreate()
        // The wait reads through controller.get(), which is the rebuilt activity, not the one from
        // before recreate.
        AppStart.settle { "Atorvastatin 20 mg tablet" in AppStart.screenTexts(controller.get()) }

        assertTrue(AppStart.screenTexts(controller.get()).contains("Atorvastatin 20 mg tablet"))
        // Only a showing dialog that holds the proceed button counts, so any other open dialog
        // doesn't fail the check.
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.button_proceed) != null })
    }
}
