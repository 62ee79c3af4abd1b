/*
 * Registers 22 device-data services with a dependency container and reads them back as one list.
 * The serviceModule getter builds a cf4 in which every service gets its own definition: a factory
 * lambda that looks up constructor arguments by class from the scope and casts them. getServices
 * then resolves those same 22 classes from a jq3 and casts each to SensorProvider, so it relies on
 * that jq3 being able to resolve all of them. enabledLogs is a separate fixed set of Logs
 * categories that nothing in this object reads.
 */
package app.di

import android.content.Context
import com.belnevio.MMEConstants.Logs
import com.pelveno.internal.internal.CollectorDependencies
import com.pelveno.internal.internal.ContextProbe
import com.pelveno.internal.internal.DeviceIdSource
import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.FridaDetector
import com.pelveno.internal.internal.RootDetector
import com.pelveno.internal.internal.SensorProvider
import com.pelveno.internal.internal.SystemPropertySource
import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.df4
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.i95
import com.pelveno.internal.internal.jq3
import com.pelveno.internal.internal.k07
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7

/**
 * Holds three members that share no state: the enabledLogs set, the serviceModule getter and the
 * getServices lookup. The same 22 classes appear in both the module and getServices, so adding or
 * removing a service means editing both places.
 */
object ServiceModules {

    /**
     * Fifteen Logs values. setOf gives a read-only set that keeps insertion order for iteration,
     * and any duplicate entry would collapse, so the order here only affects iteration, not
     * membership checks.
     */
    val enabledLogs: Set<Logs> = setOf(
            Logs.ACCELEROMETER,
            Logs.BATTERY_INFO,
            Logs.BLUETOOTH_INFO,
            Logs.CAMERA_INFO,
            Logs.DEVICE_INFO,
            Logs.GRANTED_PERMISSIONS,
            Logs.MALWARE_INFO,
            Logs.NETWORK_DATA_USAGE,
            Logs.POWER_MANAGER,
            Logs.ROOT_DEEP_INFO,
            Logs.ROOT_INFO,
            Logs.SPOOF_HISTORY,
            Logs.SCREEN_INFO,
            Logs.SYSTEM_SETTINGS,
            Logs.TELEPHONY_INFO
        )

    // Builds a new module on every access; each service is registered as a singleton definition
    val serviceModule: cf4
        get() = df4.b(false) { module: cf4 ->
            val scopeQualifiers = o07.e
            // This one value goes into every k10 call below, so changing it changes the kind of
            // all 22 definitions at once rather than of a single service.
            val kind = hq3.Singleton

            // Unlike the other services, SigFileFetcher is not constructed here. The factory looks
            // up MalwareScanner and returns whatever its sigFileFetcher() gives, so MalwareScanner
            // must be resolvable from the scope. No definition for MalwareScanner appears in this
            // module.
            val sigFileFetcherFactory = ph7(
                k10(scopeQualifiers.a(), MalwareScanner.SigFileFetcher::class, null, { scope: k07, _: cf5 ->
                    (scope.b(MalwareScanner::class, null, null) as MalwareScanner).sigFileFetcher()
                }, kind, emptyList())
            )
            // Each service follows the same fixed sequence, and a new service should copy it in
            // this order: build the k10 definition wrapped in ph7, pass it to module.g, call
            // module.i only when module.e() is true, then pass the module and the wrapper to mq3.
            module.g(sigFileFetcherFactory)
            // Definitions are only prepared for eager creation when the module is created at start
            if (module.e()) {
                // module.i is called only inside this module.e() check. Moving it out of the check
                // would run it for every module, not just those where e() returns true.
                module.i(sigFileFetcherFactory)
            }
            // Here the mq3 result is used directly. In the 21 definitions that follow, it is
            // handed to i95.a together with null.
            mq3(module, sigFileFetcherFactory)

            // SensorCollector needs only the Context. Like every factory in this module, it
            // ignores the cf5 argument, so no definition here takes parameters at creation time.
            val sensorCollectorFactory = ph7(
                k10(scopeQualifiers.a(), SensorCollector::class, null, { scope: k07, _: cf5 ->
                    SensorCollector(scope.b(Context::class, null, null) as Context)
                }, kind, emptyList())
            )
            module.g(sensorCollectorFactory)
            if (module.e()) {
                module.i(sensorCollectorFactory)
            }
            // Every lookup inside these lambdas passes the class plus two nulls and then casts
            // with as. A failed cast, or a null result, throws when the lambda runs, not when it
            // is passed to k10.
            i95.a(mq3(module, sensorCollectorFactory), null)

            // CollectionAction gets DataManager and CollectorDependencies but no Context. The
            // arguments are positional, so any change to its constructor order must be mirrored
            // here.
            val collectionActionFactory = ph7(
                k10(scopeQualifiers.a(), CollectionAction::class, null, { scope: k07, _: cf5 ->
                    CollectionAction(
                        scope.b(DataManager::class, null, null) as DataManager,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(collectionActionFactory)
            if (module.e()) {
                module.i(collectionActionFactory)
            }
            i95.a(mq3(module, collectionActionFactory), null)

            // ContextDataCollector takes Context first and DataManager second. Swapping the two
            // lookups would fail the cast, because each lookup is keyed by its own class.
            val contextDataCollectorFactory = ph7(
                k10(scopeQualifiers.a(), ContextDataCollector::class, null, { scope: k07, _: cf5 ->
                    ContextDataCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(DataManager::class, null, null) as DataManager
                    )
                }, kind, emptyList())
            )
            module.g(contextDataCollectorFactory)
            if (module.e()) {
                module.i(contextDataCollectorFactory)
            }
            i95.a(mq3(module, contextDataCollectorFactory), null)

            // SystemPropertyReader has four dependencies. SettingsReader is shared with
            // SettingsProvider further down, and SystemPropertySource is used only here, so both
            // must be resolvable for this service to be created.
            val systemPropertyReaderFactory = ph7(
                k10(scopeQualifiers.a(), SystemPropertyReader::class, null, { scope: k07, _: cf5 ->
                    SystemPropertyReader(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies,
                        scope.b(SystemPropertySource::class, null, null) as SystemPropertySource,
                        scope.b(SettingsReader::class, null, null) as SettingsReader
                    )
                }, kind, emptyList())
            )
            module.g(systemPropertyReaderFactory)
            if (module.e()) {
                module.i(systemPropertyReaderFactory)
            }
            i95.a(mq3(module, systemPropertyReaderFactory), null)

            // BatteryCollector uses the most common shape in this module: Context plus
            // CollectorDependencies. The Bluetooth, camera, context, device-attribute, network,
            // power and telephony services follow the same shape.
            val batteryCollectorFactory = ph7(
                k10(scopeQualifiers.a(), BatteryCollector::class, null, { scope: k07, _: cf5 ->
                    BatteryCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(batteryCollectorFactory)
            if (module.e()) {
                module.i(batteryCollectorFactory)
            }
            i95.a(mq3(module, batteryCollectorFactory), null)

            val bluetoothStateCollectorFactory = ph7(
                k10(scopeQualifiers.a(), BluetoothStateCollector::class, null, { scope: k07, _: cf5 ->
                    BluetoothStateCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(bluetoothStateCollectorFactory)
            if (module.e()) {
                module.i(bluetoothStateCollectorFactory)
            }
            i95.a(mq3(module, bluetoothStateCollectorFactory), null)

            // CameraRangeProbe takes the same two arguments in the same order as the battery and
            // Bluetooth collectors above.
            val cameraRangeProbeFactory = ph7(
                k10(scopeQualifiers.a(), CameraRangeProbe::class, null, { scope: k07, _: cf5 ->
                    CameraRangeProbe(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(cameraRangeProbeFactory)
            if (module.e()) {
                module.i(cameraRangeProbeFactory)
            }
            i95.a(mq3(module, cameraRangeProbeFactory), null)

            // DeviceIdProvider is the only service here that asks for DeviceIdSource,
            // DeviceIdentifier and ConfigStore. None of those three is defined in this module, so
            // each must come from another definition known to the scope.
            val deviceIdProviderFactory = ph7(
                k10(scopeQualifiers.a(), DeviceIdProvider::class, null, { scope: k07, _: cf5 ->
                    DeviceIdProvider(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(DeviceIdSource::class, null, null) as DeviceIdSource,
                        scope.b(DeviceIdentifier::class, null, null) as DeviceIdentifier,
                        scope.b(ConfigStore::class, null, null) as ConfigStore
                    )
                }, kind, emptyList())
            )
            module.g(deviceIdProviderFactory)
            if (module.e()) {
                module.i(deviceIdProviderFactory)
            }
            i95.a(mq3(module, deviceIdProviderFactory), null)

            val contextCollectorFactory = ph7(
                k10(scopeQualifiers.a(), ContextCollector::class, null, { scope: k07, _: cf5 ->
                    ContextCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(contextCollectorFactory)
            if (module.e()) {
                module.i(contextCollectorFactory)
            }
            i95.a(mq3(module, contextCollectorFactory), null)

            // ContextProbe is imported from com.pelveno.internal.internal rather than declared
            // alongside the app types. Its factory resolves only the Context.
            val contextProbeFactory = ph7(
                k10(scopeQualifiers.a(), ContextProbe::class, null, { scope: k07, _: cf5 ->
                    ContextProbe(scope.b(Context::class, null, null) as Context)
                }, kind, emptyList())
            )
            module.g(contextProbeFactory)
            if (module.e()) {
                module.i(contextProbeFactory)
            }
            i95.a(mq3(module, contextProbeFactory), null)

            // FridaDetector is built with a no-argument constructor, so both lambda parameters are
            // ignored and it has no dependency on the scope.
            val fridaDetectorFactory = ph7(
                k10(scopeQualifiers.a(), FridaDetector::class, null, { _: k07, _: cf5 ->
                    FridaDetector()
                }, kind, emptyList())
            )
            module.g(fridaDetectorFactory)
            if (module.e()) {
                module.i(fridaDetectorFactory)
            }
            i95.a(mq3(module, fridaDetectorFactory), null)

            val deviceAttributeCollectorFactory = ph7(
                k10(scopeQualifiers.a(), DeviceAttributeCollector::class, null, { scope: k07, _: cf5 ->
                    DeviceAttributeCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(deviceAttributeCollectorFactory)
            if (module.e()) {
                module.i(deviceAttributeCollectorFactory)
            }
            i95.a(mq3(module, deviceAttributeCollectorFactory), null)

            // MalwareLogReporter is separate from the SigFileFetcher definition at the top and
            // does not look up MalwareScanner. It needs only DataManager and
            // CollectorDependencies.
            val malwareLogReporterFactory = ph7(
                k10(scopeQualifiers.a(), MalwareLogReporter::class, null, { scope: k07, _: cf5 ->
                    MalwareLogReporter(
                        scope.b(DataManager::class, null, null) as DataManager,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(malwareLogReporterFactory)
            if (module.e()) {
                module.i(malwareLogReporterFactory)
            }
            i95.a(mq3(module, malwareLogReporterFactory), null)

            val networkAttributeCollectorFactory = ph7(
                k10(scopeQualifiers.a(), NetworkAttributeCollector::class, null, { scope: k07, _: cf5 ->
                    NetworkAttributeCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(networkAttributeCollectorFactory)
            if (module.e()) {
                module.i(networkAttributeCollectorFactory)
            }
            i95.a(mq3(module, networkAttributeCollectorFactory), null)

            val powerStateSourceFactory = ph7(
                k10(scopeQualifiers.a(), PowerStateSource::class, null, { scope: k07, _: cf5 ->
                    PowerStateSource(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(powerStateSourceFactory)
            if (module.e()) {
                module.i(powerStateSourceFactory)
            }
            i95.a(mq3(module, powerStateSourceFactory), null)

            // RootDetectionChecker and the RootDetectionCollector below are built from the same
            // two lookups, RootDetector and CollectorDependencies. A change to what RootDetector
            // resolves to affects both.
            val rootDetectionCheckerFactory = ph7(
                k10(scopeQualifiers.a(), RootDetectionChecker::class, null, { scope: k07, _: cf5 ->
                    RootDetectionChecker(
                        scope.b(RootDetector::class, null, null) as RootDetector,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(rootDetectionCheckerFactory)
            if (module.e()) {
                module.i(rootDetectionCheckerFactory)
            }
            i95.a(mq3(module, rootDetectionCheckerFactory), null)

            val rootDetectionCollectorFactory = ph7(
                k10(scopeQualifiers.a(), RootDetectionCollector::class, null, { scope: k07, _: cf5 ->
                    RootDetectionCollector(
                        scope.b(RootDetector::class, null, null) as RootDetector,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(rootDetectionCollectorFactory)
            if (module.e()) {
                module.i(rootDetectionCollectorFactory)
            }
            i95.a(mq3(module, rootDetectionCollectorFactory), null)

            // SessionBootstrap and EnvironmentInfo take the same three arguments in the same
            // order: Context, DataManager, CollectorDependencies.
            val sessionBootstrapFactory = ph7(
                k10(scopeQualifiers.a(), SessionBootstrap::class, null, { scope: k07, _: cf5 ->
                    SessionBootstrap(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(DataManager::class, null, null) as DataManager,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(sessionBootstrapFactory)
            if (module.e()) {
                module.i(sessionBootstrapFactory)
            }
            i95.a(mq3(module, sessionBootstrapFactory), null)

            val environmentInfoFactory = ph7(
                k10(scopeQualifiers.a(), EnvironmentInfo::class, null, { scope: k07, _: cf5 ->
                    EnvironmentInfo(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(DataManager::class, null, null) as DataManager,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(environmentInfoFactory)
            if (module.e()) {
                module.i(environmentInfoFactory)
            }
            i95.a(mq3(module, environmentInfoFactory), null)

            // SettingsProvider reads SettingsReader, the same type SystemPropertyReader resolves,
            // paired with CollectorDependencies.
            val settingsProviderFactory = ph7(
                k10(scopeQualifiers.a(), SettingsProvider::class, null, { scope: k07, _: cf5 ->
                    SettingsProvider(
                        scope.b(SettingsReader::class, null, null) as SettingsReader,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(settingsProviderFactory)
            if (module.e()) {
                module.i(settingsProviderFactory)
            }
            i95.a(mq3(module, settingsProviderFactory), null)

            // Telephony is the last of the 22 definitions. Any new service added after it still
            // needs the same g, conditional i and mq3 steps.
            val telephonyCollectorFactory = ph7(
                k10(scopeQualifiers.a(), TelephonyCollector::class, null, { scope: k07, _: cf5 ->
                    TelephonyCollector(
                        scope.b(Context::class, null, null) as Context,
                        scope.b(CollectorDependencies::class, null, null) as CollectorDependencies
                    )
                }, kind, emptyList())
            )
            module.g(telephonyCollectorFactory)
            if (module.e()) {
                module.i(telephonyCollectorFactory)
            }
            i95.a(mq3(module, telephonyCollectorFactory), null)
        }

    /**
     * Resolves each registered class through koin.d().b(), in a fixed order that differs from the
     * order of registration (SigFileFetcher is registered first but is thirteenth here), and casts
     * it to SensorProvider. The chain is evaluated again for every element. A class that does not
     * implement SensorProvider, or that the jq3 cannot resolve, makes the whole call throw, and no
     * partial list is returned.
     */
    fun getServices(koin: jq3): List<SensorProvider> = listOf(
        koin.d().b().b(SensorCollector::class, null, null) as SensorProvider,
        koin.d().b().b(CollectionAction::class, null, null) as SensorProvider,
        koin.d().b().b(ContextDataCollector::class, null, null) as SensorProvider,
        koin.d().b().b(SystemPropertyReader::class, null, null) as SensorProvider,
        koin.d().b().b(BatteryCollector::class, null, null) as SensorProvider,
        koin.d().b().b(BluetoothStateCollector::class, null, null) as SensorProvider,
        koin.d().b().b(CameraRangeProbe::class, null, null) as SensorProvider,
        koin.d().b().b(DeviceIdProvider::class, null, null) as SensorProvider,
        koin.d().b().b(ContextCollector::class, null, null) as SensorProvider,
        koin.d().b().b(ContextProbe::class, null, null) as SensorProvider,
        koin.d().b().b(FridaDetector::class, null, null) as SensorProvider,
        koin.d().b().b(DeviceAttributeCollector::class, null, null) as SensorProvider,
        koin.d().b().b(MalwareScanner.SigFileFetcher::class, null, null) as SensorProvider,
        koin.d().b().b(MalwareLogReporter::class, null, null) as SensorProvider,
        koin.d().b().b(NetworkAttributeCollector::class, null, null) as SensorProvider,
        koin.d().b().b(PowerStateSource::class, null, null) as SensorProvider,
        koin.d().b().b(RootDetectionChecker::class, null, null) as SensorProvider,
        koin.d().b().b(RootDetectionCollector::class, null, null) as SensorProvider,
        koin.d().b().b(SessionBootstrap::class, null, null) as SensorProvider,
        koin.d().b().b(EnvironmentInfo::class, null, null) as SensorProvider,
        koin.d().b().b(SettingsProvider::class, null, null) as SensorProvider,
        koin.d().b().b(TelephonyCollector::class, null, null) as SensorProvider
    )
}
