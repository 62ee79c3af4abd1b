package app.di

import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.ContextService

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for SecureTransport, the widest consumer here with eight dependencies.
 */
class CompositeServiceFactory : Lambda<SecureTransport>(2), Function2<Scope, Tracker, SecureTransport>{

    /**
     * Lookups are positional: this list must stay in the order of SecureTransport's constructor
     * parameters. MetadataCollector is the type RuntimeInfoServiceFactory builds. Each cast throws
     * on null or a mismatched type, so one bad lookup stops the whole object.
     */
    override fun invoke(scope: Scope, tracker: Tracker): SecureTransport = SecureTransport(scope.b(Reflection.getOrCreateKotlinClass(KeyVault::class.java), null, null) as KeyVault,scope.b(Reflection.getOrCreateKotlinClass(DataManager::class.java), null, null) as DataManager,scope.b(Reflection.getOrCreateKotlinClass(MetadataCollector::class.java), null, null) as MetadataCollector,scope.b(Reflection.getOrCreateKotlinClass(ContextService::class.java), null, null) as ContextService,scope.b(Reflection.getOrCreateKotlinClass(SettingsStore::class.java), null, null) as SettingsStore,scope.b(Reflection.getOrCreateKotlinClass(JsonSerializer2::class.java), null, null) as JsonSerializer2,scope.b(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,scope.b(Reflection.getOrCreateKotlinClass(ConfigStore::class.java), null, null) as ConfigStore,)
}
