package app.di

import com.pelveno.internal.internal.bx
import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.d89
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.i95
import com.pelveno.internal.internal.ib9
import com.pelveno.internal.internal.id9
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.k23
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7
import com.pelveno.internal.internal.rc9
import com.pelveno.internal.internal.v13
import com.pelveno.internal.internal.vj8
import com.pelveno.internal.internal.x13
import com.pelveno.internal.internal.za9
import kotlin.jvm.internal.Lambda

/**
 * Passing a cf4 fills it with definitions only when dispatch lands on branch 4. Any other branch
 * leaves the argument untouched and yields null or Unit.
 */
object ServiceModule : Lambda<Any?>(1), Function1<cf4, Any?> {
    override fun invoke(p1: cf4): Any? {
        // invoke and defineModules use different selectors, so which of them reaches the
        // definitions depends on the divisor from DispatchKeys.seed().
        return dispatch(42883, p1)
    }

    fun defineModules(module: cf4) {
        dispatch(13940, module)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Kotlin's % takes the sign of the dividend, so these positive selectors never give a
        // negative branch. A zero divisor throws ArithmeticException. For example, a divisor of 10
        // turns 13940 into 0, which returns null.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        // Branch 3 forwards to defineModules, which runs dispatch again with its own selector.
        // Only branch 4 builds the definitions.
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            // A non-cf4 argument throws ClassCastException here. The included modules are passed
            // to f before any of this module's own definitions are built.
            val module = args[0] as cf4

            // Included modules
            module.f(
                ScopeModule, NetworkModule, DataModule, StorageModule
            )

            // Services
            val koin = o07.e
            // Every definition below shares this kind, a null third argument and an empty list.
            // Only the class and the definition object differ.
            val kind = hq3.Singleton

            // Each block runs the same four steps in order: build with ph7(k10(...)), pass to g,
            // pass to i when e() is true, then hand mq3(module, factory) to i95.a. A new service
            // should copy all four.
            val providerFactory = ph7(k10(
                koin.a(),
                vj8::class,
                null,
                ProviderDefinition(),
                kind,
                emptyList()
            ))
            // g runs for every factory, whatever e() returns.
            module.g(providerFactory)
            // i receives the factory only while e() is true.
            if (module.e())
                module.i(providerFactory)
            i95.a(mq3(module, providerFactory), null)

            // ProviderFactory and ComposedFactory both resolve SignatureManager from the scope, so
            // removing this definition breaks them.
            val signatureManagerFactory = ph7(k10(
                koin.a(),
                SignatureManager::class,
                null,
                SignatureManagerDefinition(),
                kind,
                emptyList()
            ))
            module.g(signatureManagerFactory)
            if (module.e())
                module.i(signatureManagerFactory)
            i95.a(mq3(module, signatureManagerFactory), null)

            val appObjectProviderFactory = ph7(k10(
                koin.a(),
                AppObjectProvider::class,
                null,
                AppObjectProviderDefinition(),
                kind,
                emptyList()
            ))
            module.g(appObjectProviderFactory)
            if (module.e())
                module.i(appObjectProviderFactory)
            i95.a(mq3(module, appObjectProviderFactory), null)

            val packageFactory = ph7(k10(
                koin.a(),
                za9::class,
                null,
                PackageDefinition(),
                kind,
                emptyList()
            ))
            module.g(packageFactory)
            if (module.e())
                module.i(packageFactory)
            i95.a(mq3(module, packageFactory), null)

            val keyFactory = ph7(k10(
                koin.a(),
                id9::class,
                null,
                KeyDefinition(),
                kind,
                emptyList()
            ))
            module.g(keyFactory)
            if (module.e())
                module.i(keyFactory)
            i95.a(mq3(module, keyFactory), null)

            val dataManagerFactory = ph7(k10(
                koin.a(),
                DataManager::class,
                null,
                DataManagerDefinition(),
                kind,
                emptyList()
            ))
            module.g(dataManagerFactory)
            if (module.e())
                module.i(dataManagerFactory)
            i95.a(mq3(module, dataManagerFactory), null)

            val emulatorDetectorFactory = ph7(k10(
                koin.a(),
                v13::class,
                null,
                EmulatorDetectorDefinition(),
                kind,
                emptyList()
            ))
            module.g(emulatorDetectorFactory)
            if (module.e())
                module.i(emulatorDetectorFactory)
            i95.a(mq3(module, emulatorDetectorFactory), null)

            val inAuthRepositoryFactory = ph7(k10(
                koin.a(),
                InAuthRepository::class,
                null,
                InAuthRepositoryDefinition(),
                kind,
                emptyList()
            ))
            module.g(inAuthRepositoryFactory)
            if (module.e())
                module.i(inAuthRepositoryFactory)
            i95.a(mq3(module, inAuthRepositoryFactory), null)

            // ComposedFactory resolves DeviceRegistrar and casts it at once.
            val deviceRegistrarFactory = ph7(k10(
                koin.a(),
                DeviceRegistrar::class,
                null,
                DeviceRegistrarDefinition(),
                kind,
                emptyList()
            ))
            module.g(deviceRegistrarFactory)
            if (module.e())
                module.i(deviceRegistrarFactory)
            i95.a(mq3(module, deviceRegistrarFactory), null)

            val logCollectorFactory = ph7(k10(
                koin.a(),
                LogCollector::class,
                null,
                LogCollectorDefinition(),
                kind,
                emptyList()
            ))
            module.g(logCollectorFactory)
            if (module.e())
                module.i(logCollectorFactory)
            i95.a(mq3(module, logCollectorFactory), null)

            val modelManagerFactory = ph7(k10(
                koin.a(),
                MLModelManager::class,
                null,
                MLModelManagerDefinition(),
                kind,
                emptyList()
            ))
            module.g(modelManagerFactory)
            if (module.e())
                module.i(modelManagerFactory)
            i95.a(mq3(module, modelManagerFactory), null)

            val malwareScannerFactory = ph7(k10(
                koin.a(),
                MalwareScanner::class,
                null,
                MalwareScannerDefinition(),
                kind,
                emptyList()
            ))
            module.g(malwareScannerFactory)
            if (module.e())
                module.i(malwareScannerFactory)
            i95.a(mq3(module, malwareScannerFactory), null)

            val metadataCollectorFactory = ph7(k10(
                koin.a(),
                MetadataCollector::class,
                null,
                MetadataCollectorDefinition(),
                kind,
                emptyList()
            ))
            module.g(metadataCollectorFactory)
            if (module.e())
                module.i(metadataCollectorFactory)
            i95.a(mq3(module, metadataCollectorFactory), null)

            val configMigratorFactory = ph7(k10(
                koin.a(),
                ConfigMigrator::class,
                null,
                ConfigMigratorDefinition(),
                kind,
                emptyList()
            ))
            module.g(configMigratorFactory)
            if (module.e())
                module.i(configMigratorFactory)
            i95.a(mq3(module, configMigratorFactory), null)

            val configLoaderFactory = ph7(k10(
                koin.a(),
                InMobileConfigLoader::class,
                null,
                InMobileConfigLoaderDefinition(),
                kind,
                emptyList()
            ))
            module.g(configLoaderFactory)
            if (module.e())
                module.i(configLoaderFactory)
            i95.a(mq3(module, configLoaderFactory), null)

            // ServiceWrapperFactory and ComposedFactory both resolve this ib9 definition.
            val securityFactory = ph7(k10(
                koin.a(),
                ib9::class,
                null,
                SecurityDefinition(),
                kind,
                emptyList()
            ))
            module.g(securityFactory)
            if (module.e())
                module.i(securityFactory)
            i95.a(mq3(module, securityFactory), null)

            val secureTransportFactory = ph7(k10(
                koin.a(),
                SecureTransport::class,
                null,
                SecureTransportDefinition(),
                kind,
                emptyList()
            ))
            module.g(secureTransportFactory)
            if (module.e())
                module.i(secureTransportFactory)
            i95.a(mq3(module, secureTransportFactory), null)

            val reportingFactory = ph7(k10(
                koin.a(),
                d89::class,
                null,
                ReportingDefinition(),
                kind,
                emptyList()
            ))
            module.g(reportingFactory)
            if (module.e())
                module.i(reportingFactory)
            i95.a(mq3(module, reportingFactory), null)

            val featureFactory = ph7(k10(
                koin.a(),
                k23::class,
                null,
                FeatureDefinition(),
                kind,
                emptyList()
            ))
            module.g(featureFactory)
            if (module.e())
                module.i(featureFactory)
            i95.a(mq3(module, featureFactory), null)

            val settingsStoreFactory = ph7(k10(
                koin.a(),
                SettingsStore::class,
                null,
                SettingsStoreDefinition(),
                kind,
                emptyList()
            ))
            module.g(settingsStoreFactory)
            if (module.e())
                module.i(settingsStoreFactory)
            i95.a(mq3(module, settingsStoreFactory), null)

            val deviceIdentifierFactory = ph7(k10(
                koin.a(),
                x13::class,
                null,
                DeviceIdentifierDefinition(),
                kind,
                emptyList()
            ))
            module.g(deviceIdentifierFactory)
            if (module.e())
                module.i(deviceIdentifierFactory)
            i95.a(mq3(module, deviceIdentifierFactory), null)

            val rootDetectorFactory = ph7(k10(
                koin.a(),
                bx::class,
                null,
                RootDetectorDefinition(),
                kind,
                emptyList()
            ))
            module.g(rootDetectorFactory)
            if (module.e())
                module.i(rootDetectorFactory)
            i95.a(mq3(module, rootDetectorFactory), null)

            val configStoreFactory = ph7(k10(
                koin.a(),
                ConfigStore::class,
                null,
                ConfigStoreDefinition(),
                kind,
                emptyList()
            ))
            module.g(configStoreFactory)
            if (module.e())
                module.i(configStoreFactory)
            i95.a(mq3(module, configStoreFactory), null)

            val inboxFactory = ph7(k10(
                koin.a(),
                rc9::class,
                null,
                InboxDefinition(),
                kind,
                emptyList()
            ))
            module.g(inboxFactory)
            if (module.e())
                module.i(inboxFactory)
            i95.a(mq3(module, inboxFactory), null)
            // The definition path returns null, while the branch-3 path returns Unit, so the
            // result depends on the route taken.
            return null
        }
        // This line returns Unit whatever the nested dispatch produced.
        defineModules(args[0] as cf4)
        return Unit
    }
}
