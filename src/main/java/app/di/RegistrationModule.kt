package app.di

import android.content.Context
import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.DisclosureService
import com.pelveno.internal.internal.EmulatorDetector
import com.pelveno.internal.internal.OperatingSystemInfo
import com.pelveno.internal.internal.PayloadDebugger
import com.pelveno.internal.internal.PrescriptionUploader
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.module

/**
 * The SDK's registration core for MMEController's Koin application: the key vault (ContextModule),
 * SecureStorage and its boxes (CoreModule), the serializer (SerializationModule), and the services
 * DeviceRegistrar and SecureTransport are built from. ServiceModule's own definitions of these are not in the tree.
 */
internal fun registrationModule(context: Context, scope: CoroutineScope) = module {
    single<Context> { context }
    ContextModule(this)
    CoreModule()
    SerializationModule()
    single { ConfigStore(get()) }
    single { ConfigMigrator(get(), get(), get()) }
    single { SettingsStore(get(), get(), get(), get(), get()) }
    single { DeviceIdentifier(get()) }
    single { DisclosureService() }
    single { DeviceRegistrar(scope, get(), get(), get(), get(), get(), get(), get()) }
    RuntimeInfoModule()
    single { DataManager(get(), get()) }
    single { EmulatorDetector(get()) }
    single { OperatingSystemInfo() }
    single { MetadataCollector(get(), get(), get(), get(), get()) }
    single { PayloadDebugger() }
    single { SecureTransport(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { PrescriptionUploader() }
    single { InAuthRepository(get(), get(), get()) }
}
