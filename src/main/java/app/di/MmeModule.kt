@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import com.belnevio.MMEController
import com.pelveno.internal.internal.PayloadSender
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.registry.ScopeRegistry

/**
 * Registers MMEController, PayloadSender, MessagingSession and MessagingSession.Payloads,
 * each with its own factory.
 */
@OptIn(KoinInternalApi::class)
object MmeModule : (Module) -> Unit {
    // Each definition is registered as a singleton in the root scope.
    override fun invoke(module: Module) {
        val controllerFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MMEController::class, null, MMEControllerFactory, Kind.Singleton, emptyList()))
        module.indexPrimaryType(controllerFactory)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(controllerFactory)
        }
        KoinDefinition(module, controllerFactory)

        // ServiceWrapperFactory, ComposedFactory and ProviderFactory are built anew on each
        // invoke, while the first factory is a shared object.
        val senderFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, PayloadSender::class, null, ServiceWrapperFactory(), Kind.Singleton, emptyList()))
        module.indexPrimaryType(senderFactory)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(senderFactory)
        }
        // Only PayloadSender gets an extra option, MMENetworking. The later calls to onOptions pass
        // null, and the first definition never calls onOptions.
        KoinDefinition(module, senderFactory).onOptions { MMENetworkingRegistration(this) }

        val componentFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MessagingSession::class, null, ComposedFactory(), Kind.Singleton, emptyList()))
        module.indexPrimaryType(componentFactory)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(componentFactory)
        }
        KoinDefinition(module, componentFactory).onOptions(null)

        // MessagingSession.Payloads is registered under its own nested class, separate from
        // MessagingSession above.
        val providerFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, MessagingSession.Payloads::class, null, ProviderFactory(), Kind.Singleton, emptyList()))
        module.indexPrimaryType(providerFactory)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(providerFactory)
        }
        KoinDefinition(module, providerFactory).onOptions(null)
    }
}
