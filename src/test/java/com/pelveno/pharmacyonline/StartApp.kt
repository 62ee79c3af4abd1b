package com.pelveno.pharmacyonline

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the app as a phone would and shows what is on screen.
 * Named so that surefire's default run leaves it out; run it with
 * mvn -q -B test -Dtest=StartApp [-Dstart.uri=pharmacyonline://refill] [-Dstart.extras=KEY=value,...]
 * [-Dstart.onboarded=true]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        AppStart.startServers()
        if (System.getProperty("start.onboarded") == "true") AppStart.completeOnboarding()
        val extras = System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val controller = AppStart.launch(System.getProperty("start.uri"), extras)
        val activity = controller.get()
        println("== ${activity.javaClass.name}: texts on screen")
        AppStart.screenTexts(activity).forEach { println(it) }
        val png = AppStart.screenshot(activity, File("target/start-screenshot.png"))
        println("== screenshot: ${png.absolutePath}")
        AppStart.stopServers()
    }
}
