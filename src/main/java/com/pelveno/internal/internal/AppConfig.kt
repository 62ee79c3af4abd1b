package com.pelveno.internal.internal

import android.app.Application

/**
 * Start-up settings MainActivity gives: the Rx site's base URL and the log level.
 */
object AppConfig {
    var application: Application? = null
        private set
    var baseUrl: String = ""
        private set
    var logLevel: Int = 0
        private set

    fun setBaseUrl(application: Application, rsUrl: String) {
        this.application = application
        baseUrl = rsUrl
    }

    fun setLogLevel(level: Int) {
        logLevel = level
    }
}
