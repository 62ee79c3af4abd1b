/*
 * Koin factory that wraps the scope's SignatureManager in a new MessagingSession.Payloads on each
 * call that reaches branch 3 of dispatch. Branch 2 re-enters through createProvider, and other
 * branches return null. The parameters are cast but not read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ProviderFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return dispatch(96482, p1, p2)
    }

    fun createProvider(scope: Scope, parameters: ParametersHolder): Any? {
        return dispatch(51459, scope, parameters)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 2) {
            if (branch != 3) {
                return null
            }
            val scope = args[0] as Scope
            args[1] as ParametersHolder
            // get with no qualifier finds the root-scope SignatureManager singleton defined in
            // ServiceModule; if none is loaded, Koin throws here.
            val signatureManager = scope.get<SignatureManager>(SignatureManager::class, null, null)
            return MessagingSession.Payloads(signatureManager)
        }
        return createProvider(args[0] as Scope, args[1] as ParametersHolder)
    }

}
