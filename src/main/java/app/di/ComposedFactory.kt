package app.di

import com.belnevio.MMENetworking
import org.koin.core.parameter.ParametersHolder
import com.pelveno.internal.internal.PrescriptionUploader
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ComposedFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return dispatch(2146, p1, p2)
    }

    fun createComposed(scope: Scope, parameters: ParametersHolder): Any? {
        return dispatch(39667, scope, parameters)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // This factory acts on branches 2 and 3. Branch 2 forwards to createComposed, which
        // dispatches again.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 2) {
            if (branch != 3) {
                return null
            }
            val scope = args[0] as Scope
            args[1] as ParametersHolder
            // All five dependencies are resolved in this order before MessagingSession is built, so a
            // missing definition fails here first.
            val signatureManager = scope.get<Any?>(SignatureManager::class, null, null)
            val component = scope.get<Any?>(PrescriptionUploader::class, null, null)
            val networking = scope.get<Any?>(MMENetworking::class, null, null)
            val payloads = scope.get<Any?>(MessagingSession.Payloads::class, null, null)
            // Only the registrar is cast at resolution. The other four are cast in the constructor
            // call, where a wrong type throws ClassCastException.
            val registrar = scope.get<Any?>(DeviceRegistrar::class, null, null) as DeviceRegistrar
            // The argument order must match the MessagingSession constructor.
            return MessagingSession(
                signatureManager as SignatureManager,
                component as PrescriptionUploader,
                networking as MMENetworking,
                payloads as MessagingSession.Payloads,
                registrar
            )
        }
        return createComposed(args[0] as Scope, args[1] as ParametersHolder)
    }

}
