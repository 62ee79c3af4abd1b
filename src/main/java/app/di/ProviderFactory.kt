package app.di

import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.k07
import kotlin.jvm.internal.Lambda

class ProviderFactory : Lambda<Any?>(2), Function2<k07, cf5, Any?> {
    override fun invoke(p1: k07, p2: cf5): Any? {
        return dispatch(96482, p1, p2)
    }

    fun createProvider(scope: k07, parameters: cf5): Any? {
        return dispatch(51459, scope, parameters)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // This factory acts on branches 2 and 3, not 3 and 4. Any other branch returns null.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 2) {
            if (branch != 3) {
                return null
            }
            val scope = args[0] as k07
            args[1] as cf5
            // SignatureManager must be resolvable from this scope, and ServiceModule defines it.
            // The parameters are not used.
            val signatureManager = scope.b<SignatureManager>(SignatureManager::class, null, null)
            return MmeService.Payloads(signatureManager)
        }
        return createProvider(args[0] as k07, args[1] as cf5)
    }

}
