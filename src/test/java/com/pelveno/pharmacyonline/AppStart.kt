package com.pelveno.pharmacyonline

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidkeystore.AndroidKeyStoreStandIn
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ServerEnvironmentConfig
import inmobileserver.InMobileServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import paymentsservice.PaymentsService
import pharmacybackend.PharmacyBackend
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the app as the launcher does: the Application Robolectric made from the manifest, and
 * the manifest's launcher activity, optionally with a deep-link URI and intent extras.
 */
object AppStart {

    fun application(): Application = ApplicationProvider.getApplicationContext()

    /** Starts the stand-in servers on localhost and points the app's server setting at them. */
    fun startServers() {
        AndroidKeyStoreStandIn.install() // the host has no Android keystore
        ServerEnvironmentConfig.serverUrl = PharmacyBackend.start()
        PaymentsService.start()
        // The device-security stand-in where the payments settings (the PROD lifecycle the app runs) point.
        val inAuthEndpoint = application().resources.getStringArray(R.array.PROD).first { it.startsWith("INAUTH_ENDPOINT|") }
        InMobileServer.start(Uri.parse(inAuthEndpoint.substringAfter('|')).port)
    }

    fun stopServers() {
        PharmacyBackend.stop()
        PaymentsService.stop()
        InMobileServer.stop()
        ServerEnvironmentConfig.serverUrl = null
    }

    fun launch(uri: String? = null, extras: Map<String, String> = emptyMap()): ActivityController<Activity> {
        val app = application()
        val intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "no launcher activity in the manifest"
        }
        if (uri != null) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(uri)
        }
        for ((key, value) in extras) {
            when (value) {
                "true", "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        val activity = controller.get()
        settle { activity.findViewById<View>(R.id.content)?.visibility == View.VISIBLE }
        // Let the first screen compose and draw.
        settle(seconds = 1) { false }
        return controller
    }

    /**
     * A prescription label's CODE 128 barcode (Rx number, store, fill) in the middle, as the
     * landscape camera of an upright phone sees it: turned a quarter.
     */
    fun label(raw: String): Bitmap {
        val bars = Code128Writer().encode(raw, BarcodeFormat.CODE_128, 400, 100)
        val picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        for (y in 0 until bars.height) for (x in 0 until bars.width) {
            if (bars.get(x, y)) picture.setPixel(590 + y, 160 + x, Color.BLACK)
        }
        return picture
    }

    /** Marks onboarding as done in the app's preferences, as finishing it does. */
    fun completeOnboarding() {
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(application())).setOnboardingComplete(true)
    }

    /** What the backend stand-in answers a signed-in customer's GET of [path]. */
    fun backend(path: String): String =
        (URL(ServerEnvironmentConfig.serverUrl + path).openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Bearer token") }.inputStream.bufferedReader().readText()

    /**
     * Runs the main looper while background work (network, Firebase, sign-in set-up) posts back
     * to it, until [done] or about [seconds] have passed.
     */
    fun settle(seconds: Int = 20, done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + seconds * 1000L
        var quietRounds = 0
        while (System.currentTimeMillis() < end) {
            looper.idle()
            if (done()) return
            Thread.sleep(50)
            quietRounds = if (looper.isIdle) quietRounds + 1 else 0
            if (quietRounds > 40) {
                // Nothing posted for a while: let time-outs on the main looper run.
                looper.idleFor(java.time.Duration.ofSeconds(1))
                quietRounds = 0
            }
        }
        looper.idle()
    }

    /** The texts on screen, top to bottom as the view tree holds them. */
    fun screenTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        collect(activity.window.decorView, texts)
        return texts
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is RootForTest) {
            collectCompose(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        }
        if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
        }
    }

    private fun collectCompose(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.children.forEach { collectCompose(it, texts) }
    }

    /** Draws the window as it is on screen into a PNG. */
    fun screenshot(activity: Activity, file: File): File {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
