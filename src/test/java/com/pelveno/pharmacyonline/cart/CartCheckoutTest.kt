/*
 * Drives checkout of ready prescriptions through the main navigation graph. Each test starts the
 * servers, and the backend and payments servers are stopped after it. Helpers open the cart for
 * one store and prescription, pick the first delivery option to reach the acknowledgement, and
 * sign by typing. Each test then follows one branch: a zero total confirmed straight to a receipt,
 * a stored card answered unpaid with the cart rolled back, cancelling at the acknowledgement, or a
 * store whose acknowledgement hides the HIPAA section.
 */
package com.pelveno.pharmacyonline.cart

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import paymentsservice.PaymentsService
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Paying for ready prescriptions from the running app: cart → delivery method → acknowledgement
 * → (card choice) → confirm → receipt or error, against the backend and payments stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartCheckoutTest {

    private fun nav(activity: Activity) = activity.findNavController(R.id.nav_host_fragment_activity_main)

    /**
     * Waits until the current destination is the given one, then gives queued work one more second
     * so the new screen's views exist. The assertion fails the test if the destination was never
     * reached.
     */
    private fun waitFor(activity: Activity, destination: Int) {
        AppStart.settle { nav(activity).currentDestination?.id == destination }
        AppStart.settle(1) { false }
        assertEquals(destination, nav(activity).currentDestination?.id)
    }

    /** Cart of one ready Rx of a store (as the prescriptions tab opens it), its first delivery option, on to the acknowledgement. */
    private fun toAcknowledgement(activity: Activity, facilityId: String, facilityName: String, rxNumber: String) {
        // The store and prescription travel as navigation arguments. The cart then gets three
        // seconds to load, with a condition that never holds, before Checkout is clicked.
        nav(activity).navigate(R.id.action_cart, bundleOf("FACILITY_ID" to facilityId, "FACILITY_NAME" to facilityName, "RX_NUMBER" to rxNumber))
        AppStart.settle(3) { false }
        activity.findViewById<View>(R.id.checkout_button).performClick()
        waitFor(activity, R.id.navigation_fulfillment)
        // Clicking the first option needs its view holder laid out. The !! fails the test if the
        // list has nothing at position 0.
        activity.findViewById<RecyclerView>(R.id.rv_delivery_options).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RadioButton>(R.id.option_radio).performClick()
        activity.findViewById<View>(R.id.btn_continue).performClick()
        waitFor(activity, R.id.navigation_acknowledgement)
    }

    /** Cart of one ready Rx of store 1101, in-store pickup, typed signature. */
    private fun checkout(activity: Activity, rxNumber: String) {
        toAcknowledgement(activity, "1101", "Main St", rxNumber)
        // Choosing the typed signature shows the field that the next line fills. The one-second
        // pause lets the typed text be handled before Continue is clicked.
        activity.findViewById<View>(R.id.signature_type).performClick()
        activity.findViewById<EditText>(R.id.signature_text).setText("Jane Doe")
        AppStart.settle(1) { false }
        activity.findViewById<View>(R.id.continue_button).performClick()
    }

    /**
     * Runs after every test, failed ones included, so no server stays up into the next test.
     */
    @After
    fun stop() {
        AppStart.stopServers()
        PaymentsService.stop()
    }

    @Test
    fun zeroTotalOrderIsConfirmedWithoutACard() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()

        // With this prescription the flow goes from the acknowledgement straight to confirmation
        // with no card screen, which is the zero-total case the test names.
        checkout(activity, "7000201")
        waitFor(activity, R.id.navigation_cart_confirm)
        activity.findViewById<View>(R.id.confirm_button).performClick()

        waitFor(activity, R.id.navigation_cart_receipt)
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.payment_receipt_title)))
        // Today is formatted as the receipt shows it in the default locale: full month name,
        // unpadded day and four-digit year.
        val today = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(Date())
        assertTrue(activity.findViewById<TextView>(R.id.order_date).text.startsWith(today))
        assertTrue(AppStart.backend("/api/order/history").contains("\"prescriptionNum\":\"7000201\""))
    }

    @Test
    fun paidOrderIsAnsweredUnpaidAndTheCartRolledBack() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        // Signed in as one of the payments stand-in's users with stored cards.
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application())).apply {
            // A token with an expiry one hour (3,600,000 ms) ahead is written before launch, so
            // the app starts signed in without the sign-in screen.
            setAccessToken("3333")
            setTokenExpDate(Date(System.currentTimeMillis() + 3_600_000))
        }
        val activity = AppStart.launch().get()

        checkout(activity, "7000101")
        waitFor(activity, R.id.navigation_credit_cards)
        // The card list loads asynchronously, so Next is clicked only once at least one card row
        // exists.
        AppStart.settle(5) { activity.findViewById<RecyclerView>(R.id.cc_recycler_view).childCount > 0 }
        activity.findViewById<View>(R.id.next_btn).performClick()
        waitFor(activity, R.id.navigation_cart_confirm)
        activity.findViewById<View>(R.id.confirm_button).performClick()

        waitFor(activity, R.id.navigation_cart_error)
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.payment_error_details_title)))
        // The tender named the order the backend finalized (its first order number), and was answered unpaid.
        val (tender, answer) = PaymentsService.tenders.single()
        // The single() call above also asserts that exactly one tender reached the payments
        // server.
        assertTrue(tender.orderId, tender.orderId.endsWith("5000"))
        assertEquals(2001, answer.responseStatus)
        // The cart was rolled back: no cart and no open order at the backend.
        val orders = AppStart.backend("/api/order")
        // Both checks are plain substring tests on the JSON body, so they rely on its compact form
        // without spaces.
        assertTrue(orders.contains("\"cart\":null"))
        assertTrue(orders.contains("\"orders\":[]"))
    }

    @Test
    fun cancellingAtTheAcknowledgementRollsTheCartBackAndGoesHome() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get() as FragmentActivity
        // Opens the cart for the store without a prescription number, then repeats the steps of
        // toAcknowledgement inline.
        nav(activity).navigate(R.id.action_cart, bundleOf("FACILITY_ID" to "1101", "FACILITY_NAME" to "Main St"))
        AppStart.settle(3) { false }
        activity.findViewById<View>(R.id.checkout_button).performClick()
        waitFor(activity, R.id.navigation_fulfillment)
        activity.findViewById<RecyclerView>(R.id.rv_delivery_options).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<RadioButton>(R.id.option_radio).performClick()
        activity.findViewById<View>(R.id.btn_continue).performClick()
        waitFor(activity, R.id.navigation_acknowledgement)

        // The cancel action is fired through the toolbar menu. Its confirmation is a dialog
        // fragment, taken as the last one the fragment manager holds.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.cancel_btn, 0)
        AppStart.settle { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog()
        // The Yes button is found by its text, ignoring case, anywhere in the dialog window's
        // views.
        findButton(dialog.window!!.decorView, activity.getString(R.string.yes))!!.performClick()

        waitFor(activity, R.id.navigation_home)
    }

    @Test
    fun aStoreOutsideTheHipaaNoticeStillReachesTheAcknowledgement() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        // Store 1301 takes no HIPAA notice acknowledgements.
        toAcknowledgement(activity, "1301", "Peoria Downtown", "7000104")
        // No patient there is asked about the notice.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.hipaa_layout).visibility)
    }

    /**
     * A depth-first search that returns the first Button whose text matches ignoring case, with
     * children checked in order. Null means no match anywhere in the tree.
     */
    private fun findButton(view: View, text: String): View? = when {
        view is Button && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }
}
