/*
 * Checks the e-mail verification screen. After a sign-in through settings, opening the screen
 * makes the backend send a confirmation mail to the signed-in address, and tapping the check
 * button finishes the screen and starts the main activity.
 */
package com.pelveno.pharmacyonline.account

import android.view.View
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.settings.SettingsSteps
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.MainActivity
import com.pelveno.pharmacyonline.ui.main.service.EmailVerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmailVerificationTest {

    /** The screen the app opens when the backend answers that the e-mail is not verified yet. */
    @Test
    fun theVerificationMailIsSentAndOnceVerifiedTheAppStartsAgain() {
        SettingsSteps.signIn(SettingsSteps.openSettings())
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java).setup().get()
        // Waits until any mail in the backend outbox holds the confirmation phrase. The next check
        // reads only the last mail, so the confirmation must be the newest one.
        AppStart.settle { PharmacyBackend.outbox.any { it.contains("confirm your e-mail address:") } }
        assertTrue(PharmacyBackend.outbox.last().startsWith("To jane.doe@example.com"))

        activity.findViewById<View>(R.id.check_verified_button).performClick()
        AppStart.settle { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        AppStart.stopServers()
    }
}
