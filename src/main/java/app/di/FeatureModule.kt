/*
 * Registers one root-scope CoroutineScope singleton in a Koin module, backed by the scope that
 * InMobileCore exposes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import kotlinx.coroutines.CoroutineScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
object FeatureModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // FeatureFactory is a single object shared by every load of this module; with a null
            // qualifier, an unqualified request for CoroutineScope resolves here.
            val factory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, CoroutineScope::class, null, FeatureFactory, Kind.Singleton, emptyList()))
            indexPrimaryType(factory)
            // Eager modules resolve the scope when Koin starts, so InMobileCore.scope must be
            // ready by then rather than at first injection.
            if (_createdAtStart) {
                prepareForCreationAtStart(factory)
            }
            KoinDefinition(this, factory)
        }
    }
    object FeatureFactory : (Scope, ParametersHolder) -> CoroutineScope {
        override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
            // Declared with Kind.Singleton, so the scope InMobileCore holds at first resolution is
            // the one handed out afterwards.
            return InMobileCore.scope
        }
    }
}
