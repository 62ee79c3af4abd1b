/*
 * Checks that submitting the statements screen for patient 1001 saves a PDF statement and opens it
 * with a view intent. It signs in before launch, navigates straight to the statements destination
 * with the PATIENT_NUMBER argument, and waits for the screen to fill its dates. It then reads the
 * saved file back through the content resolver and looks for the patient's name and the date range
 * the screen showed. The @After hook stops the servers even when an assertion fails.
 */
package com.pelveno.pharmacyonline.statements

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatementsTest {

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun statementForTheDateRangeIsSavedAndOpened() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        // Navigating directly skips the patient list; the destination reads the patient from this
        // argument.
        nav.navigate(R.id.navigation_statements, bundleOf("PATIENT_NUMBER" to 1001))
        AppStart.settle(3) { false }
        // The range the screen offers: the last year, up to today.
        val range = activity.findViewById<TextView>(R.id.start_date).text.toString() + " - " +
            activity.findViewById<TextView>(R.id.end_date).text

        activity.findViewById<View>(R.id.submit_button).performClick()
        var opened: Intent? = null
        // nextStartedActivity removes the intent from the queue, so the first non-null one is kept
        // in opened for the assertions below.
        AppStart.settle { shadowOf(activity.application).nextStartedActivity?.also { opened = it } != null }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        assertEquals("application/pdf", opened?.type)
        // The saved bytes are read back from the intent's URI and searched as plain text.
        val saved = activity.contentResolver.openInputStream(opened!!.data!!)!!.readBytes()
        assertTrue(String(saved).contains("Patient statement: Jane Doe"))
        // The range is the two date fields joined with " - ", as read off the screen before
        // submitting.
        assertTrue(String(saved).contains(range))
    }
}
