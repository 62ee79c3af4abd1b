/*
 * Checks that Robolectric loads the app's resources by reading the app name string through the
 * test Application.
 */
package com.pelveno.pharmacyonline

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun resources() {
        val ctx = RuntimeEnvironment.getApplication()
        org.junit.Assert.assertEquals("Pharmacy Online", ctx.getString(R.string.app_name))
    }
}
