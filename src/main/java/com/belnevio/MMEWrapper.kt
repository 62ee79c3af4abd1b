package com.belnevio

import android.content.Context
import app.di.CallbackBridge
import app.di.InMobileConfigLoader
import app.di.InMobileCore
import app.di.MessagingSession
import com.pelveno.internal.internal.d91
import com.pelveno.internal.internal.oq3

@Suppress("unused")
object MMEWrapper {
    // Each dependency is resolved from the SDK's container on first use.
    private val inMobile: MessagingSession by lazy(oq3.a.a()) {
        InMobileCore.koin(InMobileCore.extensions).d().b()
            .b<MessagingSession>(MessagingSession::class, null, null)
    }
    private val scope: d91 by lazy(oq3.a.a()) {
        InMobileCore.koin(InMobileCore.extensions).d().b()
            .b<d91>(d91::class, null, null)
    }
    private val apiHelper: InMobileConfigLoader by lazy(oq3.a.a()) {
        InMobileCore.koin(InMobileCore.extensions).d().b()
            .b<InMobileConfigLoader>(InMobileConfigLoader::class, null, null)
    }
    private val context: Context by lazy(oq3.a.a()) {
        InMobileCore.koin(InMobileCore.extensions).d().b()
            .b<Context>(Context::class, null, null)
    }

    @JvmOverloads
    fun start(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null, callback: MMEWrapperCallback) {
        CallbackBridge.launchWithCallback(3001, callback) {
            // Runs the suspend overload below and hands its result or failure to callback under
            // code 3001.
            start(CallbackBridge.initialize(context), wrapperConfig)
        }
    }

    /**
     * @param context - usage context.
     * @param wrapperConfig Configuration object. This object can be null, in that case the configuration is loaded with the context.
     */
    suspend fun start(context: Context?, wrapperConfig: MMEWrapperConfiguration? = null): Map<String, String?> =
        CallbackBridge.awaitBlock(3002) {

            // Called before apiHelper is first read, so every lazy container lookup happens after
            // it.
            CallbackBridge.initialize(context)

            // A null wrapperConfig means the configuration is loaded from assets with the context.
            val config = if (wrapperConfig != null) apiHelper.toInMobileConfig(wrapperConfig)
                else apiHelper.loadFromAssets(context)

            MessagingSession.initializeSession(context, null, config)
        // The signature map is built only when fetchConfig returns true; otherwise the block's
        // result comes from submitPayload.
        if (inMobile.fetchConfig()) {
            // Insertion order is root, malware, log_config; a signature that is null or missing
            // leaves its key out.
            linkedMapOf<String, String?>().apply {
                // config.sigListUpdateInterval is passed through as the refresh interval.
                val signatures = inMobile.loadSignatures(
                    listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"),
                    config.sigListUpdateInterval
                )

                signatures["ROOT_SIG"]?.let { put("root", it) }

                signatures["MW_SIG"]?.let { put("malware", it) }

                signatures["LOG_CONFIG"]?.let { put("log_config", it) }
            }
        } else {
                inMobile.submitPayload()
            }

        }

    fun sendDeviceData(context: Context?, callback: MMEWrapperCallback) {
        CallbackBridge.launchWithCallback(3003, callback) {
            sendDeviceData(CallbackBridge.initialize(context))
        }
    }

    fun sendDeviceData(context: Context?, transactionId: String? = null,
                       disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null, callback: MMEWrapperCallback) {
        CallbackBridge.launchWithCallback(3004, callback) {
            sendDeviceData(CallbackBridge.initialize(context), transactionId, disclosureMap)
        }
    }

    suspend fun sendDeviceData(context: Context?, transactionId: String? = null,
               disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null) : Any? =
        CallbackBridge.awaitBlock(3005) {
            CallbackBridge.initialize(context)
            // transactionId is sent as identifierForVendor; both arguments may be null.
            inMobile.submitDeviceData(identifierForVendor = transactionId, disclosureEvents = disclosureMap)
        }

}
