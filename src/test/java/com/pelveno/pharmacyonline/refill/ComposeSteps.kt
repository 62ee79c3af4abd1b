/*
 * Finds Compose semantics nodes by the text they show and invokes their click or set-text actions,
 * so tests act on Compose screens without view ids. Every lookup goes through find. It lets the
 * main looper run briefly, then collects the shown Compose roots of the activity window and of
 * each showing dialog. It searches each root's semantics tree depth-first and returns the first
 * node the predicate accepts. Matching is by substring, so the first node in that order whose text
 * contains the label wins. After an action, click and type settle for a fixed time so that
 * recomposition and navigation can finish before the next step.
 */
package com.pelveno.pharmacyonline.refill

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.pelveno.pharmacyonline.AppStart
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Taps and typing on the app's Compose screens, the way a user does, through their semantics. */
object ComposeSteps {

    /**
     * Fails with the screen's texts in the message when no clickable node contains label. Because
     * matching is by substring, a label "Next" also matches a node reading "Next step", whichever
     * comes first in search order.
     */
    fun click(activity: Activity, label: String) {
        val node = find(activity) { it.texts().any { t -> t.contains(label) } && SemanticsActions.OnClick in it.config }
        checkNotNull(node) { "nothing to tap labelled '$label' on ${AppStart.screenTexts(activity)}" }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // The condition is always false, so the wait runs its full two seconds and lets the tap's
        // effects, such as a navigation, complete.
        AppStart.settle(seconds = 2) { false }
    }

    /**
     * Only nodes carrying SetText qualify, so a plain text that contains the same label is passed
     * over in favour of the field.
     */
    fun type(activity: Activity, label: String, text: String) {
        val node = find(activity) { it.texts().any { t -> t.contains(label) } && SemanticsActions.SetText in it.config }
        checkNotNull(node) { "no field labelled '$label'" }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppStart.settle(seconds = 1) { false }
    }

    /** What the field labelled [label] holds. */
    fun fieldText(activity: Activity, label: String): String? =
        find(activity) { it.texts().any { t -> t.contains(label) } && SemanticsActions.SetText in it.config }
            ?.config?.getOrNull(SemanticsProperties.EditableText)?.text

    /**
     * Gathers every string a node shows: its Text entries, its EditableText if any, and its
     * content descriptions, so a label can match any of them. A node with Text ["Next"] and
     * nothing else yields ["Next"].
     */
    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText))).map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun find(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Let a frame pass, so lists lay out what arrived since the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Roots are gathered main window first, then dialogs. That order decides which node wins
        // when a label appears in both.
        val roots = mutableListOf<RootForTest>()
        collect(activity.window.decorView, roots)
        // Then the sheets and dialogs on top of it.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { collect(it.window!!.decorView, roots) }
        for (root in roots) {
            val found = search(root.semanticsOwner.rootSemanticsNode, match)
            if (found != null) return found
        }
        return null
    }

    /**
     * Pre-order search: a node is tested before its children, so a matching parent is returned
     * ahead of any matching child.
     */
    private fun search(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        if (match(node)) return node
        for (child in node.children) search(child, match)?.let { return it }
        return null
    }

    /**
     * A view that isn't shown is skipped together with its whole subtree, so Compose content
     * inside hidden or gone views is never searched.
     */
    private fun collect(view: View, roots: MutableList<RootForTest>) {
        if (!view.isShown) return
        if (view is RootForTest) roots += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), roots)
    }
}
