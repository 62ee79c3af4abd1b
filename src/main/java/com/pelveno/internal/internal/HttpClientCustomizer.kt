package com.pelveno.internal.internal

import okhttp3.OkHttpClient

/** The hook through which the host app may adjust the SDK's HTTP client before it is built; by default it is left as set up. */
object HttpClientCustomizer {
    var customizer: (OkHttpClient.Builder) -> Unit = {}

    fun customize(builder: OkHttpClient.Builder) = customizer(builder)
}
