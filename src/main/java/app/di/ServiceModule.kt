/*
 * Builds the SDK's Koin graph: registerModules loads five modules into a KoinApplication, and the
 * last of them is built by calling ServiceModule on its own Module. dispatch then decides whether
 * that Module is filled. On branch 4 the Module includes four sub-modules and registers 23
 * root-scope singletons, each of a distinct primary type with no qualifier and no secondary types,
 * so each is looked up by its type alone. ProviderFactory, ComposedFactory and
 * ServiceWrapperFactory resolve SignatureManager, DeviceRegistrar and PrescriptionUploader from
 * these definitions, so those types have to stay registered here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.DisclosureService
import com.pelveno.internal.internal.EmulatorDetector
import com.pelveno.internal.internal.LogEvaluator
import com.pelveno.internal.internal.OperatingSystemInfo
import com.pelveno.internal.internal.PayloadDebugger
import com.pelveno.internal.internal.PrescriptionUploader
import com.pelveno.internal.internal.RootDetector
import kotlin.jvm.internal.Lambda
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

/**
 * Passing a Module fills it with definitions only when dispatch lands on branch 4. Any other branch
 * leaves the argument untouched and yields null or Unit.
 */
@OptIn(KoinInternalApi::class)
object ServiceModule : Lambda<Any?>(1), Function1<Module, Any?> {
    /**
     * Koin's module { } block passes the Module under construction as p1, so anything dispatch
     * adds lands in that Module before app.modules loads it; the Unit or null returned is ignored
     * there.
     */
    override fun invoke(p1: Module): Any? {
        // invoke and defineModules use different selectors, so which of them reaches the
        // definitions depends on the divisor from DispatchKeys.seed().
        return dispatch(42883, p1)
    }

    /**
     * The result of dispatch is dropped, so the only sign that definitions were added is the
     * contents of module afterwards.
     */
    fun defineModules(module: Module) {
        dispatch(13940, module)
    }

    // The SDK's modules for InMobileCore's Koin application: the Android context and the key
    // vaults first, then the services (which include the scope, networking, serializer and storage).
    // Both key vault modules bind KeyVault; the later one, ContextModule's KeyStoreCrypto2, is the one resolved.
    fun registerModules(app: KoinApplication, context: Context) {
        // Each module(...) call here leaves createdAtStart at Koin's default of false. In the
        // ServiceModule module every _createdAtStart check below is therefore false and no factory
        // is queued for eager creation, so each singleton is built the first time something
        // resolves its type. Passing createdAtStart = true to the last module(...) would make all
        // 23 eager.
        app.modules(
            module(moduleDeclaration = AndroidModule(context)), module(moduleDeclaration = SingletonModule),
            module(moduleDeclaration = ContextModule), module(moduleDeclaration = RuntimeInfoModule),
            module { ServiceModule(this) }
        )
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Kotlin's % takes the sign of the dividend, so for these positive selectors branch is
        // never negative. Only the values 3 and 4 are acted on, and a divisor of zero throws
        // ArithmeticException before any branch is tested.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        // As a trace, invoke's selector 42883 reaches the definitions directly only when 42883
        // modulo the divisor is 4. When it is 3, the Module is filled only if 13940 modulo the
        // same divisor is 4.
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            // A non-Module argument throws ClassCastException here. The included modules are passed
            // to includes before any of this module's own definitions are built.
            val module = args[0] as Module

            // Included modules
            module.includes(
                module(moduleDeclaration = FeatureModule), module(moduleDeclaration = MmeModule),
                module(moduleDeclaration = SerializationModule), module(moduleDeclaration = CoreModule)
            )

            // Services
            val koin = ScopeRegistry
            // ScopeRegistry's rootScopeQualifier places every definition below in the root scope.
            // Kind.Singleton with SingleInstanceFactory means each one is created once and the
            // same object is returned to later gets.
            val kind = Kind.Singleton

            // Each block runs the same four steps in order: build with SingleInstanceFactory(BeanDefinition(...)),
            // pass to indexPrimaryType, pass to prepareForCreationAtStart when _createdAtStart is
            // true, then hand KoinDefinition(module, factory) to onOptions. A new service should copy all four.
            // ProviderFactory and ComposedFactory both resolve SignatureManager from the scope, so
            // removing this definition breaks them.
            val signatureManagerFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                SignatureManager::class,
                null,
                SignatureManagerDefinition(),
                kind,
                emptyList()
            ))
            // indexPrimaryType runs for every factory, whatever _createdAtStart is.
            module.indexPrimaryType(signatureManagerFactory)
            // prepareForCreationAtStart receives the factory only while _createdAtStart is true.
            if (module._createdAtStart)
                // prepareForCreationAtStart adds the factory to the module's eager instances,
                // which Koin creates when the application starts instead of on first request.
                module.prepareForCreationAtStart(signatureManagerFactory)
            // onOptions gets no options block, so it leaves this BeanDefinition unchanged. An
            // options block here would run against the definition, as MMENetworkingRegistration
            // does when it appends a secondary type.
            KoinDefinition(module, signatureManagerFactory).onOptions(null)

            // IdContextFactory is the definition lambda that Koin calls, with the resolving scope
            // and its parameters, the first time an AppObjectProvider is requested; the factory
            // then keeps its result.
            val appObjectProviderFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                AppObjectProvider::class,
                null,
                IdContextFactory(),
                kind,
                emptyList()
            ))
            // The index key joins the primary type's name, the qualifier (empty here, since it is
            // null) and the root scope qualifier, so two blocks with the same primary type would
            // share one key.
            module.indexPrimaryType(appObjectProviderFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(appObjectProviderFactory)
            KoinDefinition(module, appObjectProviderFactory).onOptions(null)

            // If PackageDefinition throws, SingleInstanceFactory keeps no value and Koin reports
            // the failure as an InstanceCreationException; the next get for LogEvaluator calls the
            // definition again.
            val packageFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                LogEvaluator::class,
                null,
                PackageDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(packageFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(packageFactory)
            KoinDefinition(module, packageFactory).onOptions(null)

            // SingleInstanceFactory synchronizes the first creation, so PlainInstanceFactoryM runs
            // once even when several threads resolve AppObjectFactory at the same moment.
            val keyFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                AppObjectFactory::class,
                null,
                PlainInstanceFactoryM(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(keyFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(keyFactory)
            KoinDefinition(module, keyFactory).onOptions(null)

            // Without this block, a get for DataManager fails at the call with Koin's
            // missing-definition exception rather than when the modules load, because nothing here
            // is checked in advance.
            val dataManagerFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                DataManager::class,
                null,
                DataManagerDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(dataManagerFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(dataManagerFactory)
            KoinDefinition(module, dataManagerFactory).onOptions(null)

            val emulatorDetectorFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                EmulatorDetector::class,
                null,
                EmulatorDetectorDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(emulatorDetectorFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(emulatorDetectorFactory)
            KoinDefinition(module, emulatorDetectorFactory).onOptions(null)

            val inAuthRepositoryFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                InAuthRepository::class,
                null,
                InAuthRepositoryDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(inAuthRepositoryFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(inAuthRepositoryFactory)
            KoinDefinition(module, inAuthRepositoryFactory).onOptions(null)

            // ComposedFactory resolves DeviceRegistrar and casts the result, so this definition
            // must yield a DeviceRegistrar or building MessagingSession fails with
            // ClassCastException.
            val deviceRegistrarFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                DeviceRegistrar::class,
                null,
                DeviceRegistrarDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(deviceRegistrarFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(deviceRegistrarFactory)
            KoinDefinition(module, deviceRegistrarFactory).onOptions(null)

            val logCollectorFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                LogCollector::class,
                null,
                LogCollectorDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(logCollectorFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(logCollectorFactory)
            KoinDefinition(module, logCollectorFactory).onOptions(null)

            val modelManagerFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                MLModelManager::class,
                null,
                PairServiceFactory(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(modelManagerFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(modelManagerFactory)
            KoinDefinition(module, modelManagerFactory).onOptions(null)

            val malwareScannerFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                MalwareScanner::class,
                null,
                MalwareScannerDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(malwareScannerFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(malwareScannerFactory)
            KoinDefinition(module, malwareScannerFactory).onOptions(null)

            // Unloading this module or closing the Koin application drops the cached
            // MetadataCollector, and the next get builds a fresh one through
            // RuntimeInfoServiceFactory.
            val metadataCollectorFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                MetadataCollector::class,
                null,
                RuntimeInfoServiceFactory(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(metadataCollectorFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(metadataCollectorFactory)
            KoinDefinition(module, metadataCollectorFactory).onOptions(null)

            val configMigratorFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                ConfigMigrator::class,
                null,
                ConfigMigratorDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(configMigratorFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(configMigratorFactory)
            KoinDefinition(module, configMigratorFactory).onOptions(null)

            val configLoaderFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                InMobileConfigLoader::class,
                null,
                ResolvedDependencyFactory(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(configLoaderFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(configLoaderFactory)
            KoinDefinition(module, configLoaderFactory).onOptions(null)

            // ServiceWrapperFactory and ComposedFactory both resolve this PrescriptionUploader definition.
            val securityFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                PrescriptionUploader::class,
                null,
                SecurityDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(securityFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(securityFactory)
            KoinDefinition(module, securityFactory).onOptions(null)

            val secureTransportFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                SecureTransport::class,
                null,
                CompositeServiceFactory(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(secureTransportFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(secureTransportFactory)
            KoinDefinition(module, secureTransportFactory).onOptions(null)

            val reportingFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                PayloadDebugger::class,
                null,
                ReportingDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(reportingFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(reportingFactory)
            KoinDefinition(module, reportingFactory).onOptions(null)

            val featureFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                DisclosureService::class,
                null,
                FeatureDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(featureFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(featureFactory)
            KoinDefinition(module, featureFactory).onOptions(null)

            val settingsStoreFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                SettingsStore::class,
                null,
                SettingsStoreDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(settingsStoreFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(settingsStoreFactory)
            KoinDefinition(module, settingsStoreFactory).onOptions(null)

            val deviceIdentifierFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                DeviceIdentifier::class,
                null,
                DeviceIdentifierDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(deviceIdentifierFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(deviceIdentifierFactory)
            KoinDefinition(module, deviceIdentifierFactory).onOptions(null)

            val rootDetectorFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                RootDetector::class,
                null,
                PackageAwareFactory(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(rootDetectorFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(rootDetectorFactory)
            KoinDefinition(module, rootDetectorFactory).onOptions(null)

            val configStoreFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                ConfigStore::class,
                null,
                ConfigStoreDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(configStoreFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(configStoreFactory)
            KoinDefinition(module, configStoreFactory).onOptions(null)

            // Because every type here appears once and lookups go by type, a new block can be
            // appended after this one without changing how the others resolve.
            val inboxFactory = SingleInstanceFactory(BeanDefinition(
                koin.rootScopeQualifier,
                OperatingSystemInfo::class,
                null,
                InboxDefinition(),
                kind,
                emptyList()
            ))
            module.indexPrimaryType(inboxFactory)
            if (module._createdAtStart)
                module.prepareForCreationAtStart(inboxFactory)
            KoinDefinition(module, inboxFactory).onOptions(null)
            // Returning null here matches the non-matching branches, so invoke's null result does
            // not show whether the Module was filled.
            return null
        }
        // Branch 3 casts the argument the same way as branch 4, so a non-Module throws
        // ClassCastException here too, before defineModules runs.
        defineModules(args[0] as Module)
        // Unit is returned whatever defineModules did, including when its own dispatch registered
        // nothing.
        return Unit
    }
}
