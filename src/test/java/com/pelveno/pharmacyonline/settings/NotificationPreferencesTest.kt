/*
 * Turns off one notification channel for one patient, saves, and checks that Jane Doe's
 * contact-details summary changes from "Email, Text message" to "Text message". Before saving, the
 * list is made to rebind Jane's row to the second patient and back. The saved choice therefore has
 * to survive view-holder reuse instead of living only in the checkbox. The summary is read as the
 * text that directly follows "Jane Doe" in screen order.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.internal.internal.NotificationPreferencesAdapter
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
class NotificationPreferencesTest {

    @Test
    fun aChannelTurnedOffIsSavedAndShownInTheContactDetails() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.contact_title))
        AppStart.settle { AppStart.screenTexts(activity).contains("Jane Doe") }
        assertTrue(AppStart.screenTexts(activity).contains("Ready for pickup: Email, Text message"))

        activity.findViewById<View>(R.id.btn_notification_settings).performClick()
        // More than one row must be attached, because position 1 is bound into Jane's holder
        // below.
        AppStart.settle { activity.findViewById<RecyclerView>(R.id.recycler_view_patients)?.childCount ?: 0 > 1 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_patients)
        val jane = list.getChildAt(0)
        // This tap turns off the ready-for-pickup email box, which the summary above showed as on.
        jane.findViewById<CheckBox>(R.id.rx_ready_email).performClick()
        // The list reuses Jane's row for Sam, whose email box is on, and then gives it back to Jane.
        val adapter = list.adapter as NotificationPreferencesAdapter
        val holder = list.getChildViewHolder(jane) as NotificationPreferencesAdapter.ContactViewHolder
        // Binding position 1 and then 0 into the same holder shows whether the unchecked state
        // comes back from the adapter's data.
        adapter.bindViewHolder(holder, 1)
        adapter.bindViewHolder(holder, 0)
        // This button saves the preferences, and the wait below expects a return to the contact
        // settings.
        activity.findViewById<View>(R.id.button).performClick()

        AppStart.settle { SettingsSteps.nav(activity).currentDestination?.id == R.id.navigation_contact_settings &&
            AppStart.screenTexts(activity).contains("Jane Doe") }
        // indexOf finds Jane's name, and the next text is her summary. If the name is at index 3,
        // the summary read is at index 4.
        assertEquals("Ready for pickup: Text message", AppStart.screenTexts(activity).let { it[it.indexOf("Jane Doe") + 1] })
        AppStart.stopServers()
    }
}
