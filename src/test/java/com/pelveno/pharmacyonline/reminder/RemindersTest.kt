/*
 * Sets a dosage reminder from a prescription's details in Robolectric and follows it through. The
 * alarm is scheduled, firing it posts the reminder notification, and Done returns to the details.
 * Servers start and the user signs in before launch, and the AlarmManager shadow is told that
 * exact alarms may be scheduled. firstShown picks the first visible Details button, because
 * findViewById returns the first match in the tree whether it is shown or not.
 */
package com.pelveno.pharmacyonline.reminder

import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import androidx.navigation.findNavController
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemindersTest {

    @Test
    fun reminderSetFromPrescriptionDetailsRingsAndShowsItsNotification() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = AppStart.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        activity.findViewById<View>(R.id.navigation_prescription).performClick()
        // A Details button may sit in rows that aren't shown, so the wait is for one that is.
        AppStart.settle { firstShown(activity.window.decorView, R.id.button_details) != null }
        firstShown(activity.window.decorView, R.id.button_details)!!.performClick()
        AppStart.settle { activity.findViewById<View>(R.id.reminder_button)?.isShown == true }

        activity.findViewById<View>(R.id.reminder_button).performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_dosage_reminder_setup }
        // Save is pressed with the form untouched, so the form's defaults are what get scheduled.
        activity.findViewById<View>(R.id.save_btn).performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_dosage_reminder_confirmation }
        assertEquals(R.id.navigation_dosage_reminder_confirmation, nav.currentDestination?.id)

        // Daily at the default 12:00: the alarm is set, and when it rings the reminder is shown.
        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        alarm.operation!!.send()
        AppStart.settle(seconds = 2) { false }
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any {
            // The notification text pairs the patient's name and the medicine as "name: medicine".
            it.extras.getString("android.text") == "Jane Doe: Lisinopril 10 mg tablet"
        })

        // Done leaves the finished reminder: back on the prescription's details, not on the filled-in form.
        activity.findViewById<View>(R.id.button).performClick()
        AppStart.settle { nav.currentDestination?.id != R.id.navigation_dosage_reminder_confirmation }
        assertEquals(R.id.navigation_prescription_details, nav.currentDestination?.id)
        AppStart.stopServers()
    }

    /**
     * Depth-first, pre-order. A view is returned only if it has the id and isShown, which also
     * requires every ancestor to be visible, so the first shown match in tree order wins.
     */
    private fun firstShown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstShown(view.getChildAt(i), id)?.let { return it }
        return null
    }
}
