package app.di

import android.content.Context
import com.pelveno.internal.internal.BeanDefinition
import com.pelveno.internal.internal.Kind
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.KoinDefinition
import com.pelveno.internal.internal.Module
import com.pelveno.internal.internal.ScopeRegistry
import com.pelveno.internal.internal.SingleInstanceFactory
import com.pelveno.internal.internal.StorageClient
import com.pelveno.internal.internal.StorageGateway
import com.pelveno.internal.internal.StorageKey
import com.pelveno.internal.internal.StorageView

/**
 * Binds the [SecureStorage] singleton and the singletons built on top of it.
 */
val CoreModule: Module.() -> Unit = {
    // SecureStorage: a base preferences file plus one preferences file per StorageKey.
    val storageFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            SecureStorage::class,
            null,
            {
                // Context and KeyVault must be bound in a loaded module, or resolution fails when
                // SecureStorage is first built.
                val context = get<Context>(Context::class, null, null)
                val keyVault = get<KeyVault>(KeyVault::class, null, null)
                // The base file name is fixed; renaming it would leave values already stored under
                // the old name unread.
                val sharedPreferences = context.getSharedPreferences(
                    "1b765411-49d1-413b-b667-2950763a671a",
                    Context.MODE_PRIVATE
                )
                // One preferences file per StorageKey, in values() declaration order, so
                // SecureStorage receives the files in that order.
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
        // Eager creation here opens every preferences file at startup rather than on first use.
        prepareForCreationAtStart(storageFactory)
    }
    KoinDefinition(this, storageFactory)
    // Each of the following reads the shared SecureStorage.
    val clientFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            StorageClient::class,
            null,
            { StorageClient(get(SecureStorage::class, null, null)) },
            Kind.Singleton,
            emptyList(),
        )
    )
    indexPrimaryType(clientFactory)
    if (_createdAtStart) {
        // All three wrappers resolve the one SecureStorage singleton, so they share the same
        // preferences files.
        prepareForCreationAtStart(clientFactory)
    }
    KoinDefinition(this, clientFactory)
    val gatewayFactory = SingleInstanceFactory(
        BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            StorageGateway::class,
            null,
            { StorageGateway(get(SecureStorage::class, null, null)) },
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
            StorageView::class,
            null,
            { StorageView(get(SecureStorage::class, null, null)) },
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
