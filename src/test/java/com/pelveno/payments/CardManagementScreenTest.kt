package com.pelveno.payments

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.pelveno.OnlinePayments.activities.CardManagementActivity
import com.pelveno.OnlinePayments.mobilesdk.R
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
        PaymentsSdk.configure()
        val request = PopsCreateSessionRequest().apply {
            systemId = "VS"; productType = "RX01"; sdkVersion = "4.2.0"; sessionType = "CARD_MGMT"; channel = "Mobile"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)
            .putExtra("UI-Code", 1)
            .putExtra("request", Gson().toJson(request))
            .putExtra("systemid", "VS")

        ActivityScenario.launch<CardManagementActivity>(intent).use { scenario ->
            var listed = 0
            PaymentsSdk.idleUntil {
                scenario.onActivity { listed = it.findViewById<RecyclerView?>(R.id.bankCardList)?.adapter?.itemCount ?: 0 }
                listed > 0
            }
            // The seeded user's four bank cards, the first of them on screen.
            assertEquals(4, listed)
            scenario.onActivity { assertTrue(it.window.decorView.texts().any { t -> t.startsWith("Citi") || t.startsWith("FirstBank") || t.startsWith("Mom") || t.startsWith("Carol") }) }
        }
    }
}
