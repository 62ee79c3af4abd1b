/*
 * Tests the purchase history screen, whose list is drawn with Compose. Local helpers collect the
 * text of semantics nodes, click a node through its OnClick action, and draw the window each frame
 * so lazy lists lay out. The test waits for an order's row, taps it, and checks that the details
 * show the item and the paid status.
 */
package com.pelveno.pharmacyonline.history

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PurchaseHistoryTest {

    private fun nav(activity: Activity) = activity.findNavController(R.id.nav_host_fragment_activity_main)

    /**
     * Gathers the text of a node and of all its descendants, depth first, with the parent's texts
     * before its children's. A node without Text adds nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /** Taps the clickable Compose element showing [text], as a finger on it would. */
    private fun tap(view: View, text: String): Boolean {
        // In a Compose root, the first node in unmerged semantics that is clickable and shows the
        // text in itself or a descendant is taken, checked parent before children. Otherwise the
        // search goes on into child views, and false means nothing matched.
        if (view is RootForTest) {
            fun find(node: SemanticsNode): SemanticsNode? =
                if (node.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(node)) node
                else node.children.firstNotNullOfOrNull { find(it) }
            find(view.semanticsOwner.unmergedRootSemanticsNode)?.let {
                // The click action is invoked directly. A null action is skipped but still counts
                // as a tap.
                it.config[SemanticsActions.OnClick].action?.invoke()
                return true
            }
        }
        return view is ViewGroup && (0 until view.childCount).any { tap(view.getChildAt(it), text) }
    }

    /**
     * Runs the main looper and draws the window, as a phone does each frame (Compose lays lazy
     * lists out when drawn; Robolectric draws nothing by itself), until [done].
     */
    private fun frames(activity: Activity, done: () -> Boolean) {
        // A 1×1 bitmap is enough, because drawing only needs to trigger layout; the pixels are
        // never read.
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        AppStart.settle { activity.window.decorView.draw(canvas); done() }
    }

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun historyListsTheSeedsOrderAndOpensItsDetails() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        nav(activity).navigate(R.id.action_home_purchase_history)
        // The row text is the details title resource filled with 4001, so it equals what the list
        // shows for that order.
        val row = activity.getString(R.string.rx_purchase_history_details_title, 4001)
        frames(activity) { row in AppStart.screenTexts(activity) }

        assertTrue(tap(activity.window.decorView, row))
        AppStart.settle { nav(activity).currentDestination?.id == R.id.navigation_purchase_history_details }
        assertEquals(R.id.navigation_purchase_history_details, nav(activity).currentDestination?.id)
        frames(activity) { "Metformin 500 mg tablet" in AppStart.screenTexts(activity) }
        val details = AppStart.screenTexts(activity)
        assertTrue(details.contains("Metformin 500 mg tablet"))
        assertTrue(details.contains(activity.getString(R.string.pay_status_paid)))
    }
}
