/*
 * Wraps an SDK messaging session in a singleton object. Each callback-style entry point hands its
 * work to launchWithCallback, which calls the matching suspend overload, and each suspend overload
 * runs its steps inside awaitBlock. start builds a config, opens the session, and then either
 * collects signatures into a map or submits a payload. The session and loader are resolved lazily
 * through InMobileCore.requireKoin() on first use, so that container must be ready before start or
 * sendDeviceData runs.
 */
package com.belnevio

import android.content.Context
import app.di.InMobileConfigLoader
import app.di.InMobileCore
import app.di.MessagingSession
import app.di.awaitBlock
import app.di.initialize
import app.di.launchWithCallback
import kotlinx.coroutines.CoroutineScope
import org.koin.mp.KoinPlatformTools

@Suppress("unused")
object MMEWrapper {
    // Each dependency is resolved from the SDK's container on first use.
    private val inMobile: MessagingSession by lazy(KoinPlatformTools.defaultLazyMode()) {
        InMobileCore.requireKoin()
            .get<MessagingSession>(MessagingSession::class, null, null)
    }
    private val scope: CoroutineScope by lazy(KoinPlatformTools.defaultLazyMode()) {
        InMobileCore.requireKoin()
            .get<CoroutineScope>(CoroutineScope::class, null, null)
    }
    private val apiHelper: InMobileConfigLoader by lazy(KoinPlatformTools.defaultLazyMode()) {
        InMobileCore.requireKoin()
            .get<InMobileConfigLoader>(InMobileConfigLoader::class, null, null)
    }
    private val context: Context by lazy(KoinPlatformTools.defaultLazyMode()) {
        InMobileCore.requireKoin()
            .get<Context>(Context::class, null, null)
    }

    @JvmOverloads
    fun start(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null, callback: MMEWrapperCallback) {
        // This calls the suspend overload and passes the value initialize returns as that
        // overload's context.
        launchWithCallback(3001, callback) {
            start(initialize(context), wrapperConfig)
        }
    }

    /**
     * @param context - usage context.
     * @param wrapperConfig Configuration object. This object can be null, in that case the configuration is loaded with the context.
     */
    suspend fun start(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null): Map<String, String?> =
        awaitBlock(3002) {

            initialize(context)

            // A non-null wrapperConfig is converted by apiHelper; when it is null, the config is
            // loaded from assets using the context.
            val config = if (wrapperConfig != null) apiHelper.toInMobileConfig(wrapperConfig)
                else apiHelper.loadFromAssets(context)

            MessagingSession.initializeSession(context, null, config)
        // The block's result depends on fetchConfig: true yields the signature map, and false
        // yields what submitPayload returns.
        if (inMobile.fetchConfig()) {
            linkedMapOf<String, String?>().apply {
                val signatures = inMobile.loadSignatures(
                    listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"),
                    config.sigListUpdateInterval
                )

                // A signature that is absent or null is skipped, so the ordered map holds zero to
                // three entries; with only ROOT_SIG present, it is {root=...}.
                signatures["ROOT_SIG"]?.let { put("root", it) }

                signatures["MW_SIG"]?.let { put("malware", it) }

                signatures["LOG_CONFIG"]?.let { put("log_config", it) }
            }
        } else {
                inMobile.submitPayload()
            }

        }

    /**
     * The suspend overload's defaults apply here, so no transaction id or disclosures are sent.
     */
    fun sendDeviceData(context: Context?, callback: MMEWrapperCallback) {
        launchWithCallback(3003, callback) {
            sendDeviceData(initialize(context))
        }
    }

    fun sendDeviceData(context: Context?, transactionId: String? = null,
                       disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null, callback: MMEWrapperCallback) {
        launchWithCallback(3004, callback) {
            sendDeviceData(initialize(context), transactionId, disclosureMap)
        }
    }

    suspend fun sendDeviceData(context: Context?, transactionId: String? = null,
               disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null) : Any? =
        awaitBlock(3005) {
            initialize(context)
            // transactionId is submitted as identifierForVendor, and disclosureMap is submitted as
            // disclosureEvents.
            inMobile.submitDeviceData(identifierForVendor = transactionId, disclosureEvents = disclosureMap)
        }

}
