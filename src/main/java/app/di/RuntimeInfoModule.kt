/*
 * Registers one root-scope singleton RuntimeInfo whose two fields are fixed string literals, so
 * every resolution returns the same instance with the same values. The factory is indexed under
 * RuntimeInfo and queued for eager creation only when the module is marked created-at-start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.belnevio.sse.models.RuntimeInfo
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Binds a singleton [RuntimeInfo] describing the SDK runtime version.
 */
@OptIn(KoinInternalApi::class)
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
        // The constructor needs nothing from Koin, so eager creation cannot fail on a missing
        // binding.
        prepareForCreationAtStart(runtimeInfoFactory)
    }
    KoinDefinition(this, runtimeInfoFactory)
}
