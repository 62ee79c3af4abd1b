/*
 * Walks the prescription transfer flow from its deep link through each navigation destination to
 * the backend's record of the request. Before each test the servers start and onboarding is marked
 * done, and afterwards they stop. signIn stores an access token in preferences before launch so
 * the patient form comes prefilled. click and pick act on a view, wait for the nav controller to
 * reach the expected destination and assert it, so a wrong screen fails at the step that led
 * there. The tests cover another pharmacy with two entered prescriptions and a pharmacy change on
 * review, a transfer of all prescriptions with no list, and signed-out validation.
 */
package com.pelveno.pharmacyonline.transfer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TransferFlowTest {

    /**
     * Set by each test's launch; destination, view, click and pick all read it, so none of them
     * can run before launch.
     */
    private lateinit var activity: Activity

    @Before
    fun start() {
        AppStart.startServers()
        AppStart.completeOnboarding()
    }

    /** Signed in, the patient details come prefilled from the backend. */
    private fun signIn() =
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application())).setAccessToken("token")

    @After
    fun stop() = AppStart.stopServers()

    private fun destination() = activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * When next is the current destination, this checks that the tap did not navigate, as for
     * option cards that only select.
     */
    private fun click(id: Int, next: Int) {
        view<View>(id).performClick()
        AppStart.settle { destination() == next }
        // Asserting after the wait turns a wait that ended on the wrong screen into a failure
        // naming both ids.
        assertEquals(next, destination())
    }

    /**
     * Collects the text of every TextView under v, depth first, including EditText contents; a row
     * with name and address views gives [name, address].
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Searches the map picker for [query] and picks the listed pharmacy named [name]. */
    private fun pick(query: String, name: String, next: Int) {
        // Sending IME_ACTION_DONE triggers the search as the keyboard's done key would.
        view<EditText>(R.id.edit_text_search).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        val list = view<RecyclerView>(R.id.recycler_view_pharmacies)
        // Only rows currently attached to the list are searched, and a row matches if any of its
        // texts contains name, so name may be part of a longer text.
        fun row() = list.children.firstOrNull { row -> texts(row).any { name in it } }
        AppStart.settle { row() != null }
        // On failure the message lists every text in the list, to show what the search returned.
        val row = checkNotNull(row()) { "$name not listed: ${texts(list)}" }
        (row.findViewById<View>(R.id.select_pharmacy) ?: row.findViewById(R.id.ada_select_view)).performClick()
        AppStart.settle { destination() == next }
        assertEquals(next, destination())
    }

    @Test
    fun transferOfTwoPrescriptionsFromAnotherPharmacyReachesTheBackend() {
        signIn()
        activity = AppStart.launch("pharmacyonline://transfer").get()
        assertEquals(R.id.navigation_transfer, destination())
        // The form is filled asynchronously from the backend, so the wait is on the first name
        // appearing.
        AppStart.settle { view<CustomInputView>(R.id.first_name_input_view).getText().isNotEmpty() }
        assertEquals("Jane", view<CustomInputView>(R.id.first_name_input_view).getText().toString())
        assertEquals("04/12/1985", view<CustomInputView>(R.id.date_of_birth_input_view).getText().toString())
        click(R.id.submit_button, R.id.navigation_transfer_method_selection)

        click(R.id.other_pharmacy_option, R.id.navigation_transfer_method_selection)
        click(R.id.continue_button, R.id.navigation_transfer_map_picker)
        // The first pick, after the other-pharmacy option, is the pharmacy to transfer from;
        // review later shows it as txt_from_pharmacy_title.
        pick("Springfield", "Corner Drug", R.id.navigation_transfer_location_details)
        click(R.id.continue_button, R.id.navigation_transfer_map_picker)
        pick("Springfield", "Springfield Main", R.id.navigation_transfer_rx_method_selection)

        // Choosing individual prescriptions only selects the card and leaves the screen where it
        // is.
        click(R.id.individual_rx_card, R.id.navigation_transfer_rx_method_selection)
        click(R.id.continue_button, R.id.navigation_transfer_enter_rx)
        view<CustomInputView>(R.id.medication_name_input).setText("Lisinopril 10mg")
        view<CustomInputView>(R.id.rx_number_input).setText("7001234")
        click(R.id.save_button, R.id.navigation_transfer_individual_rx)
        // Adding another prescription returns to the entry screen with empty inputs for the second
        // one.
        click(R.id.add_rx_button, R.id.navigation_transfer_enter_rx)
        view<CustomInputView>(R.id.medication_name_input).setText("Metformin 500mg")
        view<CustomInputView>(R.id.rx_number_input).setText("7005678")
        click(R.id.save_button, R.id.navigation_transfer_individual_rx)
        click(R.id.transfer_button, R.id.navigation_transfer_review)
        // Changing the pharmacy on review comes back to review with the new one.
        click(R.id.img_change, R.id.navigation_transfer_map_picker)
        // From review, picking a pharmacy returns straight to review instead of the location
        // details.
        pick("Springfield", "Capitol Apothecary", R.id.navigation_transfer_review)
        assertEquals("Capitol Apothecary", view<TextView>(R.id.txt_from_pharmacy_title).text.toString())
        assertTrue(view<TextView>(R.id.txt_from_pharmacy_address).text.startsWith("77 N 6th St"))
        click(R.id.btn_submit, R.id.navigation_transfer_confirmation)
        assertEquals(View.VISIBLE, view<View>(R.id.transfer_result_view).visibility)

        // single() fails unless exactly one transfer reached the backend.
        val request = PharmacyBackend.transfers().single()
        assertEquals("1101", request.getAsJsonObject("request").get("facilityId").asString)
        assertEquals("Capitol Apothecary", request.getAsJsonObject("request").get("sourceName").asString)
        assertEquals("2175550477", request.getAsJsonObject("request").get("sourcePhone").asString)
        assertEquals("Jane Doe", request.getAsJsonObject("request").get("patientName").asString)
        // The prescriptions array keeps the order the two numbers were entered in.
        assertEquals(listOf("7001234", "7005678"),
            request.getAsJsonArray("prescriptions").map { it.asJsonObject.get("rxNumber").asString })
    }

    @Test
    fun allPrescriptionsFromAPelvenoPharmacyAreSentWithoutAListAndWithThatPharmacysPhone() {
        signIn()
        // The rxtransfer deep link opens the same transfer form.
        activity = AppStart.launch("pharmacyonline://rxtransfer").get()
        AppStart.settle { view<CustomInputView>(R.id.first_name_input_view).getText().isNotEmpty() }
        click(R.id.submit_button, R.id.navigation_transfer_method_selection)
        click(R.id.pelveno_pharmacy_option, R.id.navigation_transfer_method_selection)
        click(R.id.continue_button, R.id.navigation_transfer_map_picker)
        pick("Springfield", "Springfield West", R.id.navigation_transfer_location_details)
        click(R.id.continue_button, R.id.navigation_transfer_map_picker)
        pick("Springfield", "Springfield Main", R.id.navigation_transfer_rx_method_selection)
        // With this source option, Continue on the prescription method screen goes straight to
        // review, with no prescriptions entered.
        click(R.id.continue_button, R.id.navigation_transfer_review)
        assertEquals(View.VISIBLE, view<View>(R.id.txt_transfer_all).visibility)
        click(R.id.btn_submit, R.id.navigation_transfer_confirmation)

        val request = PharmacyBackend.transfers().single()
        assertEquals(1, request.getAsJsonObject("request").get("typeId").asInt)
        // This phone number is not typed anywhere in the test, so it comes from the picked
        // Springfield West listing.
        assertEquals("2175550200", request.getAsJsonObject("request").get("sourcePhone").asString)
        assertEquals(0, request.getAsJsonArray("prescriptions").size())
    }

    @Test
    fun signedOutTheDetailsAreTypedAndEmptyOnesKeepTheUserThere() {
        // No signIn here, so no token is stored and the form starts empty.
        activity = AppStart.launch("pharmacyonline://transfer").get()
        val firstName = view<CustomInputView>(R.id.first_name_input_view)
        assertEquals("", firstName.getText().toString())
        // Submitting with empty details must leave the user on the form.
        click(R.id.submit_button, R.id.navigation_transfer)
        assertEquals(View.VISIBLE, firstName.findViewById<View>(R.id.error_text).visibility)
        // Validation stops the flow before any request reaches the backend.
        assertTrue(PharmacyBackend.transfers().isEmpty())
    }
}
