package app.di

import com.belnevio.sse.models.RuntimeInfo
import com.pelveno.internal.internal.EmulatorDetector
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.pelveno.internal.internal.OperatingSystemInfo

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for MetadataCollector, the type CompositeServiceFactory later asks the
 * scope for.
 */
internal class RuntimeInfoServiceFactory : Lambda<MetadataCollector>(2), Function2<Scope, ParametersHolder, MetadataCollector>{

    /**
     * Five lookups run left to right; RuntimeInfo is the only one from com.belnevio.sse.models.
     * Any null or wrongly typed result makes its cast throw and aborts construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MetadataCollector = MetadataCollector(scope.get(Reflection.getOrCreateKotlinClass(DataManager::class.java), null, null) as DataManager,scope.get(Reflection.getOrCreateKotlinClass(EmulatorDetector::class.java), null, null) as EmulatorDetector,scope.get(Reflection.getOrCreateKotlinClass(OperatingSystemInfo::class.java), null, null) as OperatingSystemInfo,scope.get(Reflection.getOrCreateKotlinClass(RuntimeInfo::class.java), null, null) as RuntimeInfo,scope.get(Reflection.getOrCreateKotlinClass(ConfigStore::class.java), null, null) as ConfigStore,)
}
