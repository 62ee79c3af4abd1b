/*
 * Checks the payments URL and version tables as the configuration provider returns them once it is
 * built from the test Application. Lookups take a key path: the configuration group's name, then
 * for LIFECYCLE the lifecycle name, then the entry key.
 */
package com.pelveno.payments

import com.pelveno.core.config.ConfigurationGroups
import com.pelveno.core.config.ConfigurationProviderBuilder
import com.pelveno.core.config.ConfigurationProviderService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payments URL tables (R.array.DEV1…PROD) as the SDK loads them at configure time. */
@RunWith(RobolectricTestRunner::class)
class PaymentsConfigTest {

    @Test
    fun lifecycleTablesPointAtTheLocalPaymentsService() {
        // The provider is installed first because every retrieveConfigItem call below reads from
        // it.
        ConfigurationProviderService.initializeConfg(
            ConfigurationProviderBuilder.createInstance().buildConfigurationProvider(RuntimeEnvironment.getApplication()))

        // The LIFECYCLE group's name heads each lifecycle key path, so it is computed once and
        // reused.
        val lifecycle = ConfigurationGroups.LIFECYCLE.toString()
        assertEquals("http://localhost:18790", ConfigurationProviderService.retrieveConfigItem(arrayOf(lifecycle, "PROD", "BASE_URL"), ""))
        assertEquals("/pops/v1/session", ConfigurationProviderService.retrieveConfigItem(arrayOf(lifecycle, "STAGE", "POPS_SESSION_URL"), ""))
        // STUB has no table of its own and takes DEV1's entries.
        assertEquals(
            ConfigurationProviderService.retrieveConfigItem(arrayOf(lifecycle, "DEV1", "POPS_TENDER_URL"), ""),
            ConfigurationProviderService.retrieveConfigItem(arrayOf(lifecycle, "STUB", "POPS_TENDER_URL"), ""))
        // The GENERAL group has no lifecycle level, so its path has only two parts.
        assertEquals("4.2.0", ConfigurationProviderService.retrieveConfigItem(arrayOf(ConfigurationGroups.GENERAL.toString(), "VERSION"), ""))
    }
}
