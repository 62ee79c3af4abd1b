/*
 * Shared steps for the home tests: signing in from a fresh launch, leaving and re-entering the
 * home tab, feeding remote config values, finding home's dialog fragments, and finding views or
 * Compose nodes by their text. View searches walk the window's view tree depth first and return
 * the first match. Compose clicks go through the semantics tree of the first shown Compose root.
 */
package com.pelveno.pharmacyonline.home

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A signed-in customer's home tab, and what the home tests read and click on it. */
object HomeUi {

    /**
     * The home tab is ready once the pay shortcut text is shown. The controller is returned so
     * that tests can recreate the activity.
     */
    fun signedInHome(): ActivityController<Activity> {
        AppStart.startServers()
        AppStart.completeOnboarding()
        val controller = AppStart.launch()
        val activity = controller.get()
        withText(activity, activity.getString(R.string.sign_in))!!.performClick()
        // A sign-in opens the sign-up onboarding, which the customer skips.
        AppStart.settle { activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id == R.id.navigation_signup_onboarding }
        // The extra second lets the onboarding's Compose content appear before its skip button is
        // searched for.
        AppStart.settle(seconds = 1) { false }
        clickCompose(activity, "Skip For Now")
        AppStart.settle { withText(activity, activity.getString(R.string.home_pay)) != null }
        return controller
    }

    /** Leaves the home tab and comes back, as the customer does, so it reads its settings again. */
    fun reopenHome(activity: Activity) {
        // Spending two seconds on the prescriptions tab and then returning makes home load again.
        // The pay text marks it ready, with a wait of up to five seconds.
        activity.findViewById<View>(R.id.navigation_prescription).performClick()
        AppStart.settle(seconds = 2) { false }
        activity.findViewById<View>(R.id.navigation_home).performClick()
        AppStart.settle(seconds = 5) { withText(activity, activity.getString(R.string.home_pay)) != null }
    }

    /**
     * Remote config values as a fetch would bring them, beside the shipped ones; waits until the
     * app reads them.
     */
    fun remoteConfig(values: Map<String, Any>) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Values are set as defaults instead of fetched. The current values are kept as strings,
        // and the given ones are added on top, winning on clashing keys.
        remoteConfig.setDefaultsAsync(remoteConfig.all.mapValues { it.value.asString() } + values)
        // Only the first entry is polled, for up to ten seconds, with the main looper idled every
        // 20 ms. The loop ends without error on timeout.
        val (key, value) = values.entries.first()
        val end = System.currentTimeMillis() + 10_000
        while (remoteConfig.getString(key) != value.toString() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun resetRemoteConfig() = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)

    /**
     * Home's dialogs live in the child fragment manager of the nav host's primary fragment, so
     * they are looked up there by tag. The result is null when none is shown.
     */
    fun homeDialog(activity: Activity, tag: String): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag(tag)

    fun withText(activity: Activity, text: String, view: View = activity.window.decorView): View? {
        // Only shown TextViews with exactly equal text match, so hidden copies of a label are
        // skipped.
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) withText(activity, text, view.getChildAt(i))?.let { return it }
        return null
    }

    /** Clicks the Compose element that shows [text]. */
    fun clickCompose(activity: Activity, text: String) {
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val node = clickableWith(root, text)!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.settle(seconds = 1) { false }
    }

    private fun composeRoot(view: View): RootForTest? {
        if (view is RootForTest && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun clickableWith(node: SemanticsNode, text: String): SemanticsNode? {
        // Children are searched before the node itself, so the deepest clickable node showing the
        // text wins over its clickable ancestors.
        node.children.forEach { child -> clickableWith(child, text)?.let { return it } }
        return node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && shows(it, text) }
    }

    private fun shows(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { shows(it, text) }
}
