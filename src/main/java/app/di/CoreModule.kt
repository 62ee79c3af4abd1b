/*
 * Registers four root-scope singletons in a Koin module: a SecureStorage built from Android
 * preferences files and a KeyVault, then ClearBox, GreyBox and BlackBox, each built around that
 * same SecureStorage. Every binding follows one sequence: wrap a BeanDefinition in a
 * SingleInstanceFactory, index it under its primary type so get can find it, and queue it for
 * eager creation when the module is flagged created-at-start. The file-level suppression lets this
 * code call Koin members that are not publicly visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import com.pelveno.internal.internal.BlackBox
import com.pelveno.internal.internal.ClearBox
import com.pelveno.internal.internal.GreyBox
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.StorageKey
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Binds the [SecureStorage] singleton and the singletons built on top of it.
 */
@OptIn(KoinInternalApi::class)
val CoreModule: Module.() -> Unit = {
    // SecureStorage: a base preferences file plus one preferences file per StorageKey.
    val storageFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SecureStorage::class,
            null,
            {
                // Context and KeyVault must already be bound in the same Koin application, or get
                // throws when this lambda first runs.
                val context = get<Context>(Context::class, null, null)
                val keyVault = get<KeyVault>(KeyVault::class, null, null)
                // A fixed file name, opened in private mode, holds the base preferences that are
                // kept apart from the per-key files.
                val sharedPreferences = context.getSharedPreferences(
                    "1b765411-49d1-413b-b667-2950763a671a",
                    Context.MODE_PRIVATE
                )
                // The list follows the declaration order of StorageKey.values(), one preferences
                // file per constant.
                val preferences = StorageKey.values().map { storageKey ->
                    context.getSharedPreferences(storageKey.preferencesName, Context.MODE_PRIVATE)
                }
                SecureStorage(keyVault, sharedPreferences, preferences)
            },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(storageFactory)
    if (_createdAtStart) {
        // Eager creation runs the lambda at Koin start, so Context and KeyVault must be resolvable
        // by then rather than on first use.
        prepareForCreationAtStart(storageFactory)
    }
    KoinDefinition(this, storageFactory)
    // Each of the following reads the shared SecureStorage.
    val clientFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ClearBox::class,
            null,
            { ClearBox(get(SecureStorage::class, null, null)) },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(clientFactory)
    if (_createdAtStart) {
        // ClearBox, GreyBox and BlackBox all receive the one cached SecureStorage instance,
        // because its factory is a singleton.
        prepareForCreationAtStart(clientFactory)
    }
    KoinDefinition(this, clientFactory)
    val gatewayFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            GreyBox::class,
            null,
            { GreyBox(get(SecureStorage::class, null, null)) },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(gatewayFactory)
    if (_createdAtStart) {
        prepareForCreationAtStart(gatewayFactory)
    }
    KoinDefinition(this, gatewayFactory)
    val viewFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            BlackBox::class,
            null,
            { BlackBox(get(SecureStorage::class, null, null)) },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(viewFactory)
    if (_createdAtStart) {
        prepareForCreationAtStart(viewFactory)
    }
    KoinDefinition(this, viewFactory)
}
