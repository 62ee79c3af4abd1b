package app.di

import com.belnevio.MMENetworking
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.ib9
import com.pelveno.internal.internal.k07
import kotlin.jvm.internal.Lambda

class ComposedFactory : Lambda<Any?>(2), Function2<k07, cf5, Any?> {
    override fun invoke(p1: k07, p2: cf5): Any? {
        return dispatch(2146, p1, p2)
    }

    fun createComposed(scope: k07, parameters: cf5): Any? {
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
            val scope = args[0] as k07
            args[1] as cf5
            // All five dependencies are resolved in this order before MmeService is built, so a
            // missing definition fails here first.
            val signatureManager = scope.b<Any?>(SignatureManager::class, null, null)
            val component = scope.b<Any?>(ib9::class, null, null)
            val networking = scope.b<Any?>(MMENetworking::class, null, null)
            val payloads = scope.b<Any?>(MmeService.Payloads::class, null, null)
            // Only the registrar is cast at resolution. The other four are cast in the constructor
            // call, where a wrong type throws ClassCastException.
            val registrar = scope.b<Any?>(DeviceRegistrar::class, null, null) as DeviceRegistrar
            // The argument order must match the MmeService constructor.
            return MmeService(
                signatureManager as SignatureManager,
                component as ib9,
                networking as MMENetworking,
                payloads as MmeService.Payloads,
                registrar
            )
        }
        return createComposed(args[0] as k07, args[1] as cf5)
    }

}
