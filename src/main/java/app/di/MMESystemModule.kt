package app.di

import android.content.Context
import com.belnevio.InMobileConfig

/**
 * Starts the SDK for MessagingSession: InMobileCore's Koin for [context] and, given a config, the device's
 * initialisation (DeviceRegistrar, which first verifies the server keys).
 */
internal object MMESystemModule {
    suspend fun startSystem(context: Context, serviceKey: String?, config: InMobileConfig?): MessagingSession {
        val koin = InMobileCore.init(context).requireKoin()
        if (config != null) koin.get<DeviceRegistrar>().initialize(signingKey = serviceKey, config = config)
        return koin.get()
    }
}
