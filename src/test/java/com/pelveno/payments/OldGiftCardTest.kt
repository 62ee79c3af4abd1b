/*
 * Tests adding a gift card through the older screens, including the barcode scanner.
 * clickAndFollow clicks a view once it exists and returns the intent it started for a result. The
 * test uses it to go from card management to the add-gift-card form, and from there to the
 * scanner. The scanner is built by hand with Robolectric so that its context type can be set
 * before it starts. Its result is then handed back to the form, which is filled and saved, and the
 * saved list comes back as JSON in the cardData extra.
 */
package com.pelveno.payments

import android.Manifest
import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.pelveno.OnlinePayments.activities.AddGiftCardActivity
import com.pelveno.OnlinePayments.activities.BarcodeScanningActivity
import com.pelveno.OnlinePayments.activities.CardManagementActivity
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Adding a gift card on the older screens: card management's Add Gift Card button, the add gift
 * card form, and its camera button's barcode scanner, which fills in the card number.
 */
@RunWith(RobolectricTestRunner::class)
class OldGiftCardTest {

    @After
    fun coverLens() {
        // ProcessCameraProvider.scene is static state, so it is cleared after each test to keep a
        // picture from reaching later tests.
        ProcessCameraProvider.scene = null
    }

    /** Clicks the view, once it is there, and returns the activity it starts for a result. */
    private fun <A : Activity> clickAndFollow(scenario: ActivityScenario<A>, id: Int): Intent {
        var view: View? = null
        // The view is looked up again on each pass until it is found; clicking before that would
        // fail on the null.
        PaymentsSdk.idleUntil { scenario.onActivity { view = it.findViewById(id) }; view != null }
        var started: Intent? = null
        // The click and the read of the started intent happen in one onActivity call, so the
        // intent read is the one this click started.
        scenario.onActivity { view!!.performClick(); started = shadowOf(it).nextStartedActivityForResult.intent }
        return started!!
    }

    @Test
    fun addGiftCardByScanningItsBarcode() {
        PaymentsSdk.configure("1200")
        val request = PopsCreateSessionRequest().apply {
            // System PG is used both in the request and in the systemid extra below.
            systemId = "PG"; productType = "RX01"; sdkVersion = "4.2.0"; sessionType = "CARD_MGMT"; channel = "Mobile"
        }
        val manage = Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)
            .putExtra("UI-Code", 1).putExtra("request", Gson().toJson(request)).putExtra("systemid", "PG")
        val addGiftCard = ActivityScenario.launch<CardManagementActivity>(manage).use { clickAndFollow(it, R.id.btn_add_gift_card_cm) }
        assertEquals(AddGiftCardActivity::class.java.name, addGiftCard.component!!.className)

        ActivityScenario.launchActivityForResult<AddGiftCardActivity>(addGiftCard).use { scenario ->
            val scan = clickAndFollow(scenario, R.id.gc_camera)
            assertEquals(BarcodeScanningActivity::class.java.name, scan.component!!.className)

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            ProcessCameraProvider.scene = PaymentsSdk.giftCardPicture("6006495923500021007" + "4321")
            // buildActivity creates the activity without running its lifecycle, which leaves room
            // to change the context type before setup.
            val scanner = Robolectric.buildActivity(BarcodeScanningActivity::class.java, scan)
            // The scanner sizes its frames from its display; Robolectric's activity context is not
            // marked as an activity's (ContextImpl.CONTEXT_TYPE_ACTIVITY), so it would refuse one.
            Class.forName("android.app.ContextImpl").getDeclaredField("mContextType").apply { isAccessible = true }
                .setInt(scanner.get().baseContext, 2)
            // setup drives the scanner through its lifecycle only after the context type has been
            // changed.
            scanner.setup()
            // The test expects the scanner to finish by itself after reading the scene.
            PaymentsSdk.idleUntil { scanner.get().isFinishing }
            // The result is copied from the shadow before the scanner is torn down.
            val scanned = shadowOf(scanner.get()).let { Instrumentation.ActivityResult(it.resultCode, it.resultIntent) }
            scanner.pause().stop().destroy()
            assertEquals(Activity.RESULT_OK, scanned.resultCode)

            scenario.onActivity {
                // Hands the scanner's result to the form as the answer to the scan intent; this is
                // what fills the number field.
                shadowOf(it).receiveResult(scan, scanned.resultCode, scanned.resultData)
                // Spaces are stripped before the comparison, so the check does not depend on how
                // the field groups digits; the appended 4321 must not be in the number.
                assertEquals("6006495923500021007", it.findViewById<EditText>(R.id.et_gc_number).text.toString().replace(" ", ""))
                it.findViewById<EditText>(R.id.et_gc_pin).setText("1234")
                it.findViewById<EditText>(R.id.et_gc_description).setText("Scanned")
                // Save is a menu item, so it is clicked through the activity's shadow.
                shadowOf(it).clickMenuItem(R.id.btn_save_gift_card)
            }
            // The same finishing poll: if onActivity throws, finishing stays true and the wait
            // ends.
            PaymentsSdk.idleUntil { var finishing = true; runCatching { scenario.onActivity { finishing = it.isFinishing } }; finishing }
            val saved = Gson().fromJson(scenario.result.resultData.getStringExtra("cardData"), PopsCreateCardResponse::class.java)
            assertEquals(1000, saved.responseStatus)
            // Last four 1007 come from the scanned card number.
            assertTrue(saved.giftCards.any { it.cardDescription == "Scanned" && it.cardLastFour == "1007" })
        }
    }
}
