package app.di

import com.belnevio.MME
import com.belnevio.MMEController
import com.belnevio.MMEWrapper
import com.pelveno.internal.internal.PayloadSender
import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.i95
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7

/**
 * Registers MME, MMEController, MMEWrapper, PayloadSender, MmeComponent and MmeComponent.Provider,
 * each with its own factory.
 */
object MmeModule : (cf4) -> Unit {
    // Each definition is registered as a singleton in the root scope.
    override fun invoke(module: cf4) {
        val mmeFactory = ph7(k10(o07.e.a(), MME::class, null, MMEFactory, hq3.Singleton, emptyList()))
        module.g(mmeFactory)
        if (module.e()) {
            module.i(mmeFactory)
        }
        mq3(module, mmeFactory)

        val controllerFactory = ph7(k10(o07.e.a(), MMEController::class, null, MMEControllerFactory, hq3.Singleton, emptyList()))
        module.g(controllerFactory)
        if (module.e()) {
            module.i(controllerFactory)
        }
        mq3(module, controllerFactory)

        val wrapperFactory = ph7(k10(o07.e.a(), MMEWrapper::class, null, MMEWrapperFactory, hq3.Singleton, emptyList()))
        module.g(wrapperFactory)
        if (module.e()) {
            module.i(wrapperFactory)
        }
        mq3(module, wrapperFactory)

        // ServiceWrapperFactory, ComposedFactory and ProviderFactory are built anew on each
        // invoke, while the first three factories are shared objects.
        val senderFactory = ph7(k10(o07.e.a(), PayloadSender::class, null, ServiceWrapperFactory(), hq3.Singleton, emptyList()))
        module.g(senderFactory)
        if (module.e()) {
            module.i(senderFactory)
        }
        // Only PayloadSender gets an extra option, MMENetworking. The later calls to i95.a pass
        // null, and the first three definitions never call i95.a.
        i95.a(mq3(module, senderFactory), MMENetworking)

        val componentFactory = ph7(k10(o07.e.a(), MmeComponent::class, null, ComposedFactory(), hq3.Singleton, emptyList()))
        module.g(componentFactory)
        if (module.e()) {
            module.i(componentFactory)
        }
        i95.a(mq3(module, componentFactory), null)

        // MmeComponent.Provider is registered under its own nested class, separate from
        // MmeComponent above.
        val providerFactory = ph7(k10(o07.e.a(), MmeComponent.Provider::class, null, ProviderFactory(), hq3.Singleton, emptyList()))
        module.g(providerFactory)
        if (module.e()) {
            module.i(providerFactory)
        }
        i95.a(mq3(module, providerFactory), null)
    }
}
