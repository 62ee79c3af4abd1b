package app.di

import com.belnevio.sse.models.RuntimeInfo
import com.pelveno.internal.internal.EmulatorDetector
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.MetadataSource

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for MetadataCollector, the type CompositeServiceFactory later asks the
 * scope for.
 */
class RuntimeInfoServiceFactory : Lambda<MetadataCollector>(2), Function2<Scope, Tracker, MetadataCollector>{

    /**
     * Five lookups run left to right; RuntimeInfo is the only one from com.belnevio.sse.models.
     * Any null or wrongly typed result makes its cast throw and aborts construction.
     */
    override fun invoke(scope: Scope, tracker: Tracker): MetadataCollector = MetadataCollector(scope.b(Reflection.getOrCreateKotlinClass(DataManager::class.java), null, null) as DataManager,scope.b(Reflection.getOrCreateKotlinClass(EmulatorDetector::class.java), null, null) as EmulatorDetector,scope.b(Reflection.getOrCreateKotlinClass(MetadataSource::class.java), null, null) as MetadataSource,scope.b(Reflection.getOrCreateKotlinClass(RuntimeInfo::class.java), null, null) as RuntimeInfo,scope.b(Reflection.getOrCreateKotlinClass(ConfigStore::class.java), null, null) as ConfigStore,)
}
