package com.pelveno.pharmacyonline.account

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.settings.SettingsSteps
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateAccountTest {

    /**
     * Sets the whole text at once on the wrapper's edit field rather than typing it key by key.
     */
    private fun View.type(id: Int, text: String) = findViewById<CustomInputView>(id).getEditText().setText(text)

    /** Taps the Compose element showing [text]. */
    private fun clickComposeText(view: View, text: String): Boolean {
        // A Compose root is searched through its unmerged semantics, so a text node is visited
        // apart from the clickable node that contains it.
        if (view is RootForTest) return clickNode(view.semanticsOwner.unmergedRootSemanticsNode, text)
        // any stops at the first subtree where a click happened; a plain view that is not a group
        // yields false.
        return view is ViewGroup && (0 until view.childCount).any { clickComposeText(view.getChildAt(it), text) }
    }

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        var n: SemanticsNode? = node
        // A matching text node may not be clickable itself, so the walk climbs parents to the
        // nearest node with an OnClick action and invokes it. If no ancestor has one, this node
        // reports false and the search goes on with the remaining siblings.
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
            return n != null
        }
        return node.children.any { clickNode(it, text) }
    }

    /** Settings tab, Create account, the form filled in with [email], Create account tapped. */
    private fun signUp(email: String): androidx.fragment.app.FragmentActivity {
        val activity = SettingsSteps.openSettings()
        val nav = SettingsSteps.nav(activity)
        activity.findViewById<View>(R.id.register).performClick()
        // Waits until the registration destination is current and its first-name field exists, so
        // the lookups below find their views.
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_registration && activity.findViewById<View>(R.id.first_name) != null }

        val form = activity.findViewById<View>(R.id.reg_fields)
        form.type(R.id.first_name, "Ada")
        form.type(R.id.last_name, "Lovelace")
        form.type(R.id.email, email)
        form.type(R.id.zip_code, "62704")
        // Both password fields get the same value, so across the tests only the email decides the
        // outcome.
        form.type(R.id.password, "Engine1843")
        form.type(R.id.confirm_password, "Engine1843")
        // Returns right after the tap, without waiting; each test settles on its own expected
        // result.
        activity.findViewById<View>(R.id.create_account_button).performClick()
        return activity
    }

    @Test
    fun createAnAccountThenSignInAndSkipTheSignUpOnboarding() {
        val activity = signUp("ada@example.com")
        val nav = SettingsSteps.nav(activity)
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_email_verification }
        assertTrue(AppStart.screenTexts(activity).any { it.contains("ada@example.com") })
        assertTrue(PharmacyBackend.outbox.last().startsWith("To ada@example.com"))
        // Resend: the account is not verified yet, so the mail goes again.
        activity.findViewById<View>(R.id.btn_resend).performClick()
        // settle also returns on time-out, so the equality check below is what reports a missing
        // second mail.
        AppStart.settle { PharmacyBackend.outbox.count { it.startsWith("To ada@example.com") } == 2 }
        assertEquals(2, PharmacyBackend.outbox.count { it.startsWith("To ada@example.com") })

        activity.findViewById<View>(R.id.btn_login_with_b2_c).performClick()
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_signup_onboarding }
        // A short settle whose condition never holds just runs the looper for about a second, so
        // the onboarding content is composed before its semantics are searched.
        AppStart.settle(seconds = 1) { false }
        assertTrue(clickComposeText(activity.window.decorView, "Skip For Now"))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_home }
        assertEquals(R.id.navigation_home, nav.currentDestination?.id)
        val prefs = AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(activity))
        assertTrue(prefs.isSignupOnboardingComplete())
        // The finished onboarding is no longer under the home.
        activity.onBackPressedDispatcher.onBackPressed()
        // Runs the looper briefly after the back press so that navigation has taken effect before
        // the destination is read.
        AppStart.settle(seconds = 1) { false }
        assertNotEquals(R.id.navigation_signup_onboarding, nav.currentDestination?.id)
        AppStart.stopServers()
    }

    @Test
    fun aBadEmailIsToldInWordsAndPasswordsAreHidden() {
        val activity = signUp("ada.example.com")
        val error = activity.findViewById<CustomInputView>(R.id.email).findViewById<TextView>(R.id.error_text)
        // The error is read after a one-second settle, because validation shows it after the tap
        // rather than during it.
        AppStart.settle(seconds = 1) { false }

        assertTrue(error.isShown)
        assertEquals(activity.getString(R.string.email_error), error.text.toString())
        assertTrue(activity.findViewById<CustomInputView>(R.id.password).getEditText().transformationMethod is PasswordTransformationMethod)
        AppStart.stopServers()
    }

    @Test
    fun anExistingAccountIsOfferedSignInInstead() {
        val activity = signUp("jane.doe@example.com")
        // An email the backend already knows keeps the user on registration and shows a dialog
        // instead of moving on.
        AppStart.settle(seconds = 3) { false }
        assertEquals(R.id.navigation_registration, SettingsSteps.nav(activity).currentDestination?.id)
        SettingsSteps.dialog(activity).findViewById<View>(R.id.primaryButton).performClick()
        // The backend registers a device once sign-in through the dialog has gone through, so the
        // test waits for that before checking the session.
        AppStart.settle { PharmacyBackend.devices().isNotEmpty() }
        assertTrue(com.pelveno.internal.internal.SessionHelper.sessionManager.isLoggedIn())
        AppStart.stopServers()
    }
}
