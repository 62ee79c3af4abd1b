/*
 * Registers a root-scope singleton KeyStoreCrypto2 in a Koin module and, through ContextBinding,
 * also exposes it under KeyVault. Koin calls ContextFactory on first request, or at start when the
 * module is eager. ContextFactory pulls a Context from the scope, so a Context definition such as
 * the one in AndroidModule must be loaded in the same Koin instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import com.pelveno.internal.internal.KeyStoreCrypto2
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
object ContextModule: (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            val factory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, KeyStoreCrypto2::class, null, ContextFactory(), Kind.Singleton, emptyList()))
            indexPrimaryType(factory)
            if (_createdAtStart) {
                prepareForCreationAtStart(factory)
            }
            // The binding runs here, after the primary type is indexed, so KeyVault is added as a
            // secondary type and a request for KeyVault returns this same KeyStoreCrypto2.
            KoinDefinition(this, factory).onOptions(ContextBinding)
        }
    }
    // Adds KeyVault to the definition's secondary types.
    internal object ContextBinding : (BeanDefinition<KeyStoreCrypto2>) -> Unit {
        override fun invoke(o: BeanDefinition<KeyStoreCrypto2>) {
            o.secondaryTypes = o.secondaryTypes + KeyVault::class
        }
    }
    // Builds KeyStoreCrypto2 from the Context held by the scope.
    internal class ContextFactory : (Scope, ParametersHolder) -> KeyStoreCrypto2 {
        override fun invoke(scope: Scope, parameters: ParametersHolder): KeyStoreCrypto2 {
            val context: Context = scope.get(Context::class, null, null)
            return KeyStoreCrypto2(context)
        }
    }
}
