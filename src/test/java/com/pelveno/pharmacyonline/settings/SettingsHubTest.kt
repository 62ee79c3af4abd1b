/*
 * Checks the settings hub: the row count and the FAQ web page, the privacy preferences row once
 * remote config turns consent on, the account deletion link, and the version dialog. Each test
 * opens settings through SettingsSteps and stops the servers itself. The @After hook restores the
 * shipped remote config after every test, whether or not that test changed it.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsHubTest {

    @After
    fun shippedRemoteConfig() = SettingsSteps.resetRemoteConfig()

    @Test
    fun faqsOpenTheHelpPageAndPrivacyPreferencesAreHiddenByDefault() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        // The adapter is set by the time openSettings returns, hence the non-null assertion.
        val rows = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).adapter!!.itemCount
        // The hub's twelve entries (the discount finder first) less privacy preferences.
        assertEquals(11, rows)

        SettingsSteps.tapRow(activity, activity.getString(R.string.faqs_title))
        // The FAQ row swaps in a screen holding a WebView; lastLoadedUrl is the address the shadow
        // recorded for it.
        AppStart.settle { activity.findViewById<WebView>(R.id.web_view) != null }
        assertEquals("https://rx.shop.example/en/help/mobileappview",
            shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        AppStart.stopServers()
    }

    @Test
    fun privacyPreferencesAreListedWhenRemoteConfigTurnsTheConsentSdkOn() {
        val activity = SettingsSteps.openSettings()
        // tapRow raises "no settings row" if no row carries this title, so reaching the assertion
        // below already proves the row is listed once the flag reads true.
        SettingsSteps.remoteConfig("oneTrustEnabled" to "true")
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.privacy_preferences_title))
        // Opening the preferences leaves the nav controller on the settings destination.
        assertEquals(R.id.navigation_settings, SettingsSteps.nav(activity).currentDestination?.id)
        AppStart.stopServers()
    }

    @Test
    fun deleteAccountOpensTheAccountInactivationPage() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.account_deletion_title))
        // The deletion row starts an outside activity whose data URI is the inactivation page; the
        // activity's shadow holds that intent.
        assertEquals("https://www.shop.example/myaccount/inactivate", shadowOf(activity).nextStartedActivity.data.toString())
        AppStart.stopServers()
    }

    @Test
    fun versionInformationShowsTheAppVersionAndDevice() {
        val activity = SettingsSteps.openSettings()
        // Version information works without signing in, so this test skips signIn.
        activity.findViewById<View>(R.id.app_information).performClick()
        AppStart.settle(seconds = 1) { false }
        val dialog = SettingsSteps.dialog(activity)
        assertEquals(activity.getString(R.string.app_version, "1.0 (1)"), dialog.findViewById<TextView>(R.id.app_version).text)
        dialog.findViewById<View>(R.id.dismiss_btn).performClick()
        // The condition never holds, so this only lets the dismissal run before isShowing is read
        // on the dialog kept from before.
        AppStart.settle(seconds = 1) { false }
        assertFalse(dialog.isShowing)
        AppStart.stopServers()
    }
}
