/*
 * Koin factory that answers a scope-and-parameters call with MMEController.getInstance(). invoke
 * and createController pass different selectors to dispatch: branch 3 type-checks both arguments
 * and returns that value, branch 4 re-enters through createController, and any other branch yields
 * null.
 */
package app.di

import com.belnevio.MMEController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object MMEControllerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return dispatch(81476, p1, p2)
    }

    fun createController(scope: Scope, parameters: ParametersHolder): MMEController? {
        return dispatch(53603, scope, parameters) as MMEController?
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            return createController(args[0] as Scope, args[1] as ParametersHolder)
        }
        // Neither argument is used, but a wrong type still throws ClassCastException here before
        // getInstance runs.
        args[0] as Scope
        args[1] as ParametersHolder
        return MMEController.getInstance()
    }

}
