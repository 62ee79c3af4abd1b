package app.di

import com.belnevio.MMEController
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.k07
import kotlin.jvm.internal.Lambda

/**
 * Branch 3 returns whatever MMEController.getInstance() gives. The scope and parameters are only
 * type-checked.
 */
object MMEControllerFactory : Lambda<Any?>(2), Function2<k07, cf5, Any?> {
    override fun invoke(p1: k07, p2: cf5): Any? {
        return dispatch(81476, p1, p2)
    }

    fun createController(scope: k07, parameters: cf5): MMEController? {
        return dispatch(53603, scope, parameters) as MMEController?
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            return createController(args[0] as k07, args[1] as cf5)
        }
        // A wrong argument type throws ClassCastException here before getInstance is reached.
        args[0] as k07
        args[1] as cf5
        return MMEController.getInstance()
    }

}
