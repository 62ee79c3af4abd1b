package com.pelveno.pharmacyonline.settings

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import pharmacybackend.PharmacyBackend

/** What a user does on the settings tab, for the account and settings tests. */
object SettingsSteps {

    fun nav(activity: FragmentActivity): NavController =
        activity.findNavController(R.id.nav_host_fragment_activity_main)

    /** Onboarded launch, then the Settings tab. */
    fun openSettings(): FragmentActivity {
        AppStart.startServers()
        AppStart.completeOnboarding()
        val activity = AppStart.launch().get() as FragmentActivity
        activity.findViewById<View>(R.id.navigation_settings).performClick()
        AppStart.settle { nav(activity).currentDestination?.id == R.id.navigation_settings }
        return activity
    }

    /** Taps Sign in on the settings tab and waits until the app has registered this device. */
    fun signIn(activity: FragmentActivity) {
        activity.findViewById<View>(R.id.login).performClick()
        AppStart.settle { PharmacyBackend.devices().isNotEmpty() }
    }

    /** Taps the settings row with this title, scrolling the list to it. */
    fun tapRow(activity: FragmentActivity, title: String) {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            AppStart.settle(seconds = 1) { false }
            val row = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title) }
                .firstOrNull { it.text == title }
            if (row != null) {
                row.performClick()
                AppStart.settle(seconds = 2) { false }
                return
            }
        }
        error("no settings row $title")
    }

    /** Sets remote config values as the app's shipped defaults would, keeping the others. */
    fun remoteConfig(vararg values: Pair<String, String>) {
        com.pelveno.internal.internal.FirebaseSetup.initialize(AppStart.application())
        val remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
        AppStart.settle { remoteConfig.getBoolean("environmentAvailable") }
        remoteConfig.setDefaultsAsync(remoteConfig.all.mapValues { it.value.asString() } + values)
        AppStart.settle { values.all { (key, value) -> remoteConfig.getString(key) == value } }
    }

    /**
     * Puts back the app's shipped remote config defaults. Firebase keeps them in memory for the
     * whole test run, so a test that changed them calls this when it ends.
     */
    fun resetRemoteConfig() {
        val done = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        AppStart.settle { done.isComplete }
    }

    /** The dialog on screen, as its title, body and buttons. */
    fun dialog(activity: FragmentActivity): android.app.Dialog =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog()
}
