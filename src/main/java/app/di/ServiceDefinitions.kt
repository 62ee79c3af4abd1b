/*
 * Koin definitions as function classes: invoke ignores its ParametersHolder and returns a new
 * instance, either from a no-argument constructor or with one scope.get() per constructor
 * parameter. Koin resolves each get() from the parameter type inferred at that position. An
 * unbound type fails only when the definition is invoked, not when the module is loaded.
 */
package app.di

import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.DisclosureService
import com.pelveno.internal.internal.EmulatorDetector
import com.pelveno.internal.internal.LogEvaluator
import com.pelveno.internal.internal.OperatingSystemInfo
import com.pelveno.internal.internal.PayloadDebugger
import com.pelveno.internal.internal.PrescriptionUploader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// ServiceModule's definitions that have no factory of their own: each builds its service from
// the scope, in constructor order.

internal class DataManagerDefinition : (Scope, ParametersHolder) -> DataManager {
    /**
     * The first get() resolves a Context and the second a DeviceIdentifier, as DataManager's
     * constructor requires.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DataManager(scope.get(), scope.get())
}

internal class EmulatorDetectorDefinition : (Scope, ParametersHolder) -> EmulatorDetector {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = EmulatorDetector(scope.get())
}

/**
 * Eight dependencies; MMEController and MMESystemModule resolve the result and call initialize on
 * it.
 */
internal class DeviceRegistrarDefinition : (Scope, ParametersHolder) -> DeviceRegistrar {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DeviceRegistrar(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}

internal class ConfigMigratorDefinition : (Scope, ParametersHolder) -> ConfigMigrator {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigMigrator(scope.get(), scope.get(), scope.get())
}

/**
 * The class name differs from the type built; MMEController resolves this PrescriptionUploader as
 * network.
 */
internal class SecurityDefinition : (Scope, ParametersHolder) -> PrescriptionUploader {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PrescriptionUploader()
}

internal class ReportingDefinition : (Scope, ParametersHolder) -> PayloadDebugger {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PayloadDebugger()
}

internal class FeatureDefinition : (Scope, ParametersHolder) -> DisclosureService {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DisclosureService()
}

/**
 * The number of get() calls must match SettingsStore's constructor, five here.
 */
internal class SettingsStoreDefinition : (Scope, ParametersHolder) -> SettingsStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SettingsStore(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

/**
 * Gives DataManager its DeviceIdentifier, used there for the resilient id.
 */
internal class DeviceIdentifierDefinition : (Scope, ParametersHolder) -> DeviceIdentifier {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DeviceIdentifier(scope.get())
}

internal class ConfigStoreDefinition : (Scope, ParametersHolder) -> ConfigStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigStore(scope.get())
}

internal class InboxDefinition : (Scope, ParametersHolder) -> OperatingSystemInfo {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OperatingSystemInfo()
}

/**
 * Thirteen dependencies; MMEController resolves the result to build requests and apply the
 * server's answers.
 */
internal class SignatureManagerDefinition : (Scope, ParametersHolder) -> SignatureManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SignatureManager(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}

/**
 * MMEController resolves this as inAuthenticate for the message and customer response jobs.
 */
internal class InAuthRepositoryDefinition : (Scope, ParametersHolder) -> InAuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = InAuthRepository(scope.get(), scope.get(), scope.get())
}

internal class LogCollectorDefinition : (Scope, ParametersHolder) -> LogCollector {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LogCollector(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

internal class MalwareScannerDefinition : (Scope, ParametersHolder) -> MalwareScanner {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = MalwareScanner()
}

/**
 * Builds a LogEvaluator with no arguments, like the other no-argument definitions above.
 */
internal class PackageDefinition : (Scope, ParametersHolder) -> LogEvaluator {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LogEvaluator()
}
