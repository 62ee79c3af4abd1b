/*
 * Checks how DeepLinkRoute.fromUrl maps URIs to routes: app schemes route by their host, and https
 * links route by path.
 */
package com.pelveno.pharmacyonline

import android.net.Uri
import com.pelveno.internal.internal.DeepLinkRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouteTest {

    private fun route(url: String) = DeepLinkRoute.fromUrl(Uri.parse(url))

    @Test
    fun appSchemesRouteByHost() {
        assertEquals(DeepLinkRoute.RefillRoute, route("pharmacyonline://refillasguest"))
        assertEquals(DeepLinkRoute.TransferRoute, route("examplepharmacyonline://rxtransfer"))
        assertEquals(DeepLinkRoute.PharmacyRoute, route("pharmacyonline://locations"))
    }

    @Test
    fun webLinksNeedALanguagePrefix() {
        assertEquals(DeepLinkRoute.PharmacyRoute, route("https://app.pharmacy.example/es/pharmacy/search"))
        // An unmatched link on a known web host comes back as UnknownRoute carrying just its path.
        // One from another host carries the whole URL.
        assertEquals(DeepLinkRoute.UnknownRoute("/fr/refill"), route("https://staging.pharmacy.example/fr/refill"))
        assertEquals(DeepLinkRoute.UnknownRoute("https://elsewhere.example/en/refill"),
            route("https://elsewhere.example/en/refill"))
    }
}
