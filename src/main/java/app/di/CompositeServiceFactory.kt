/*
 * Builds a SecureTransport from eight dependencies, each fetched by type from the Koin scope, one
 * lookup per constructor argument. Nothing is read from the call's ParametersHolder. Koin runs
 * invoke as the definition body whenever it needs a SecureTransport from this factory.
 */
package app.di

import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.SdkJsonSerializer
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.pelveno.internal.internal.PayloadDebugger

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

internal class CompositeServiceFactory : Lambda<SecureTransport>(2), Function2<Scope, ParametersHolder, SecureTransport>{

    /**
     * Kotlin evaluates arguments left to right, so KeyVault is resolved first and ConfigStore
     * last. A failed lookup or cast stops construction before any later lookup runs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SecureTransport = SecureTransport(scope.get(Reflection.getOrCreateKotlinClass(KeyVault::class.java), null, null) as KeyVault,scope.get(Reflection.getOrCreateKotlinClass(DataManager::class.java), null, null) as DataManager,scope.get(Reflection.getOrCreateKotlinClass(MetadataCollector::class.java), null, null) as MetadataCollector,scope.get(Reflection.getOrCreateKotlinClass(PayloadDebugger::class.java), null, null) as PayloadDebugger,scope.get(Reflection.getOrCreateKotlinClass(SettingsStore::class.java), null, null) as SettingsStore,scope.get(Reflection.getOrCreateKotlinClass(SdkJsonSerializer::class.java), null, null) as SdkJsonSerializer,scope.get(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,scope.get(Reflection.getOrCreateKotlinClass(ConfigStore::class.java), null, null) as ConfigStore,)
}
