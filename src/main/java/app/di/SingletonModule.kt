/*
 * Registers a root-scope singleton KeyStoreCrypto in a Koin module that can also be resolved as
 * KeyVault.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.pelveno.internal.internal.KeyStoreCrypto
import com.pelveno.internal.internal.KeyVault
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
object SingletonModule: (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // A new SingletonFactory is made on each invoke, but the SingleInstanceFactory keeps
            // the first KeyStoreCrypto it builds and returns it on later requests.
            val factory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, KeyStoreCrypto::class, null, SingletonFactory(), Kind.Singleton, emptyList()))
            indexPrimaryType(factory)
            if (_createdAtStart) {
                prepareForCreationAtStart(factory)
            }
            // Applying SingleOfBinding adds KeyVault as a secondary type, so injecting KeyVault
            // yields this same KeyStoreCrypto instance.
            KoinDefinition(this, factory).onOptions(SingleOfBinding)
        }
    }
    class SingletonFactory : (Scope, ParametersHolder) -> KeyStoreCrypto {
        override fun invoke(scope: Scope, parameters: ParametersHolder): KeyStoreCrypto {
            // Ignores the scope and parameters: KeyStoreCrypto takes no constructor arguments, so
            // this definition depends on no other registration.
            return KeyStoreCrypto()
        }
    }
    // Adds KeyVault to the definition's secondary types.
    object SingleOfBinding : (BeanDefinition<KeyStoreCrypto>) -> Unit {
        override fun invoke(o: BeanDefinition<KeyStoreCrypto>) {
            o.secondaryTypes = o.secondaryTypes + KeyVault::class
        }
    }
}
