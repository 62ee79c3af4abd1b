/*
 * Tests the find-pharmacy screen reached through deep links. Before each test the servers start,
 * onboarding is completed and an access token is stored, so the app runs signed in; after each
 * test the servers stop. Searches are typed and submitted with the Done action. Results are read
 * from the screen texts, and favourites are checked against the backend's own JSON.
 */
package com.pelveno.pharmacyonline.findpharmacy

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.findPharmacy.StoreDetailsBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class FindPharmacyTest {

    @Before
    fun start() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        // A signed-in customer.
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application())).setAccessToken("token")
    }

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun searchListsTheStoresAndTheFavouriteIsTakenOff() {
        // Launching with the app's scheme link must land on find-pharmacy without any navigation
        // by the test.
        val activity = AppStart.launch("pharmacyonline://locations").get() as FragmentActivity
        assertEquals(R.id.navigation_find_pharmacy,
            activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)

        val search = activity.findViewById<EditText>(R.id.search_input)
        search.setText("Springfield, IL")
        // Firing IME_ACTION_DONE acts as the keyboard's Done key, which starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val list = activity.findViewById<RecyclerView>(R.id.pharmacy_list)
        AppStart.settle { (list.adapter?.itemCount ?: 0) > 0 }
        // After the first rows appear, one more second lets the remaining rows bind before their
        // texts are read.
        AppStart.settle(seconds = 1) { false }
        val texts = AppStart.screenTexts(activity)
        assertTrue(texts.any { it.contains("Springfield Main") })
        assertTrue(texts.any { it.contains("Springfield West") })

        // Springfield Main, the customer's favourite: its store details, then Favorite.
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { row -> arrayListOf<View>().also { row.findViewsWithText(it, "Springfield Main", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        // The row being clicked was found through the view holder of each adapter position, so
        // every position must be laid out (the !! fails otherwise). It is the first row whose
        // views contain the store name.
        row.performClick()
        AppStart.settle(seconds = 2) { false }
        val details = activity.supportFragmentManager.fragments.filterIsInstance<StoreDetailsBottomSheetFragment>().single()
        // The store is a favourite at the backend before the tap, so Favorite toggles it off. The
        // wait polls the backend until the store is gone.
        assertTrue("1101" in favourites())
        details.requireView().findViewById<Button>(R.id.favorite_button).performClick()
        AppStart.settle { "1101" !in favourites() }
        assertFalse("1101" in favourites())
    }

    @Test
    fun theWebLinkOpensItAndAStoreNumberFindsThatStore() {
        val activity = AppStart.launch("https://app.pharmacy.example/en/pharmacy/search").get()
        assertEquals(R.id.navigation_find_pharmacy,
            activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id)
        val search = activity.findViewById<EditText>(R.id.search_input)
        search.setText("1201")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val list = activity.findViewById<RecyclerView>(R.id.pharmacy_list)
        AppStart.settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(AppStart.screenTexts(activity).any { it.contains("Chicago Loop") })
    }

    @Test
    fun aCityWithOneStoreNearbyListsThatStore() {
        val activity = AppStart.launch("pharmacyonline://locations").get()
        val search = activity.findViewById<EditText>(R.id.search_input)
        search.setText("Chicago, IL")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val list = activity.findViewById<RecyclerView>(R.id.pharmacy_list)
        // This wait is on the store's name being shown, not merely on rows existing, before the
        // count of exactly one is checked.
        AppStart.settle { AppStart.screenTexts(activity).any { it.contains("Chicago Loop") } }
        assertEquals(1, list.adapter?.itemCount)
        assertTrue(AppStart.screenTexts(activity).any { it.contains("Chicago Loop") })
    }

    /** The customer's favourite pharmacies as the backend stand-in now holds them. */
    private fun favourites(): List<String> {
        // Walks model, pharmacies, pharmacySummary and facilityID in the body. A missing key
        // throws and fails the test instead of giving an empty list.
        val body = AppStart.backend("/api/customer/favepharmacy")
        return JsonParser.parseString(body).asJsonObject["model"].asJsonObject.getAsJsonArray("pharmacies")
            .map { it.asJsonObject["pharmacySummary"].asJsonObject["facilityID"].asString }
    }
}
