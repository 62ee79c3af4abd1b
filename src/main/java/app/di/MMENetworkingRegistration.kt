package app.di

import com.belnevio.MMENetworking
import com.pelveno.internal.internal.k10
import kotlin.jvm.internal.Lambda

object MMENetworkingRegistration : Lambda<Any?>(1), Function1<k10, Any?> {
    override fun invoke(p1: k10): Any? {
        return dispatch(48243, p1)
    }

    fun configure(k: k10) {
        dispatch(71828, k)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Only branch 4 changes k. Branch 3 forwards to configure, which dispatches again with
        // another selector.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            val k = args[0] as k10
            // Also bind the definition to MMENetworking
            k.g( k.e() + MMENetworking::class)
            return null
        }
        configure(args[0] as k10)
        return Unit
    }

}
