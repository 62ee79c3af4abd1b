package app.di

import com.belnevio.sse.models.RuntimeInfo
import com.pelveno.internal.internal.BeanDefinition
import com.pelveno.internal.internal.Kind
import com.pelveno.internal.internal.KoinDefinition
import com.pelveno.internal.internal.Module
import com.pelveno.internal.internal.ScopeRegistry
import com.pelveno.internal.internal.SingleInstanceFactory

/**
 * Binds a singleton [RuntimeInfo] describing the SDK runtime version.
 */
val RuntimeInfoModule: Module.() -> Unit = {
    val runtimeInfoFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            RuntimeInfo::class,
            null,
            { RuntimeInfo("Android-MME-ST-2024.5.1", "ARXAN") },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(runtimeInfoFactory)
    if (_createdAtStart) {
        // In created-at-start mode the singleton is queued for eager creation at startup instead
        // of being built on first lookup.
        prepareForCreationAtStart(runtimeInfoFactory)
    }
    KoinDefinition(this, runtimeInfoFactory)
}
