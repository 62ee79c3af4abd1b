/*
 * Checks both routes of Contact us from Settings. A pharmacy question lists the favourite store,
 * whose call button dials the store's number. A technical question opens a generic page whose
 * button dials customer service. Opening Settings, signing in and tapping a row go through
 * SettingsSteps. Dialing is checked from the intent the activity started, read through its
 * Robolectric shadow, so no call is made. Each test stops the servers as its last step.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactUsTest {

    @Test
    fun aPharmacyQuestionShowsTheFavouriteStoreAndDialsItsNumber() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.contact_us_title))
        assertEquals(R.id.navigation_contact_us_selection, SettingsSteps.nav(activity).currentDestination?.id)

        activity.findViewById<View>(R.id.pharmacy_question_button).performClick()
        // The pharmacy list belongs to the screen that opens after the tap, so it is awaited
        // before being looked up.
        AppStart.settle { activity.findViewById<View>(R.id.pharmacy_list) != null }
        val list = activity.findViewById<RecyclerView>(R.id.pharmacy_list)
        // Both counts are needed: items in the adapter don't mean rows are attached yet, and
        // getChildAt(0) below needs an attached row.
        AppStart.settle { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertTrue(AppStart.screenTexts(activity).contains("2175550100"))

        list.getChildAt(0).findViewById<View>(R.id.call_button).performClick()
        // The number shown in the list, "2175550100", must be the one in the tel: URI of the
        // started intent.
        assertEquals("tel:2175550100", shadowOf(activity).nextStartedActivity.data.toString())
        AppStart.stopServers()
    }

    @Test
    fun aTechnicalQuestionDialsCustomerService() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.contact_us_title))
        activity.findViewById<View>(R.id.technical_question_button).performClick()
        AppStart.settle { SettingsSteps.nav(activity).currentDestination?.id == R.id.navigation_contact_us_generic }

        activity.findViewById<View>(R.id.call_customer_service_button).performClick()
        assertEquals("tel:8005550100", shadowOf(activity).nextStartedActivity.data.toString())
        AppStart.stopServers()
    }
}
