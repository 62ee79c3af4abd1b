package com.pelveno.internal.internal

import android.net.Uri

sealed class DeepLinkRoute {
    data class UnknownRoute(val path: String) : DeepLinkRoute()

    object RefillRoute : DeepLinkRoute()
    object TransferRoute : DeepLinkRoute()
    object PharmacyRoute : DeepLinkRoute()

    companion object {
        val deepLinkSchemes: Set<String> = setOf("pharmacyonline", "examplepharmacyonline")

        /**
         * Matching is exact and case-sensitive; any other path is kept inside UnknownRoute.
         */
        fun fromPath(path: String): DeepLinkRoute =
                when (path) {
                    "refill", "refillasguest" -> RefillRoute
                    "transfer", "rxtransfer" -> TransferRoute
                    "locations", "pharmacy/search" -> PharmacyRoute
                    else -> UnknownRoute(path)
                }

        fun fromUrl(url: Uri): DeepLinkRoute =
                when {
                    url.scheme in deepLinkSchemes -> fromPath(url.host.orEmpty())
                    url.host == "app.pharmacy.example" || url.host == "staging.pharmacy.example" -> {
                        val path = url.path.orEmpty()
                        when {
                            // Web links need a language prefix: "/en/refill" maps to RefillRoute,
                            // while "/refill" or "/fr/refill" stays UnknownRoute with the full path.
                            path.startsWith("/en/") -> fromPath(path.removePrefix("/en/"))
                            path.startsWith("/es/") -> fromPath(path.removePrefix("/es/"))
                            else -> UnknownRoute(path)
                        }
                    }
                    else -> UnknownRoute(url.toString())
                }
    }
}
