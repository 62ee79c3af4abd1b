package com.pelveno.payments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.pelveno.OnlinePayments.activities.AccountRecyclerViewAdapter
import com.pelveno.OnlinePayments.activities.CardManagementActivity
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.PopsCreateSessionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Texts shown in a view tree. */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/**
 * The older view-based card management screen, opened with the intent CardManagement.ManageCards
 * builds: it creates a card management session and lists the stored cards.
 */
@RunWith(RobolectricTestRunner::class)
class CardManagementScreenTest {
    @Test
    fun listsTheStoredCards() {
        val (scenario, list) = openBankCards("3333")
        scenario.use {
            // The seeded user's four bank cards, the first of them on screen.
            assertEquals(4, list.adapter!!.itemCount)
            scenario.onActivity { assertTrue(it.window.decorView.texts().any { t -> t.startsWith("Citi") || t.startsWith("FirstBank") || t.startsWith("Mom") || t.startsWith("Carol") }) }
        }
    }

    /** Opens the screen for this user and waits until its bank card list is filled. */
    private fun openBankCards(user: String): Pair<ActivityScenario<CardManagementActivity>, RecyclerView> {
        PaymentsSdk.configure(user)
        val request = PopsCreateSessionRequest().apply {
            systemId = "VS"; productType = "RX01"; sdkVersion = "4.2.0"; sessionType = "CARD_MGMT"; channel = "Mobile"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)
            .putExtra("UI-Code", 1)
            .putExtra("request", Gson().toJson(request))
            .putExtra("systemid", "VS")
        val scenario = ActivityScenario.launch<CardManagementActivity>(intent)
        var list: RecyclerView? = null
        PaymentsSdk.idleUntil {
            scenario.onActivity { list = it.findViewById(R.id.bankCardList) }
            (list?.adapter?.itemCount ?: 0) > 0
        }
        return scenario to list!!
    }

    /** The row shown at this position, once the list has scrolled to it. */
    private fun row(scenario: ActivityScenario<CardManagementActivity>, list: RecyclerView, position: Int): AccountRecyclerViewAdapter.ViewHolder {
        var holder: AccountRecyclerViewAdapter.ViewHolder? = null
        PaymentsSdk.idleUntil {
            scenario.onActivity { list.scrollToPosition(position) }
            holder = list.findViewHolderForAdapterPosition(position) as AccountRecyclerViewAdapter.ViewHolder?
            holder != null
        }
        return holder!!
    }

    @Test
    fun visaCardShowsTheVisaLogo() {
        val (scenario, list) = openBankCards("7788")
        scenario.use {
            val visa = (0 until list.adapter!!.itemCount).map { row(scenario, list, it) }
                .single { it.mItem.cardDescription == "Visa 7779" }
            assertTrue(visa.itemView.findViewById<View>(R.id.card_photo).contentDescription.toString(),
                visa.itemView.findViewById<View>(R.id.card_photo).contentDescription.endsWith("VISA"))
        }
    }

    @Test
    fun preferredLabelFollowsTheDefaultCardWhenTheListChanges() {
        val (scenario, list) = openBankCards("3333")
        scenario.use {
            val cards = (0 until list.adapter!!.itemCount).map { row(scenario, list, it).mItem }
            // The list the screen gets after a change, here the same cards in the other order.
            scenario.onActivity { (list.adapter as AccountRecyclerViewAdapter).ReplaceList(cards.reversed()) }
            val shown = (0 until cards.size).map { row(scenario, list, it) }
            val preferred = shown.single { (it.mItem as BankCardAccount).defaultAccountFlag }
            assertEquals(View.VISIBLE, preferred.itemView.findViewById<View>(R.id.tv_preferred_card).visibility)
        }
    }
}
