/*
 * Factory lambda whose dispatch, on branch 3, type-checks the scope and parameters and returns
 * MMEWrapper itself without constructing anything. Branch 4 re-enters through create with another
 * selector, and other branches return null.
 */
package app.di

import com.belnevio.MMEWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

object MMEWrapperFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return dispatch(36452, p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder): MMEWrapper? {
        // The cast to MMEWrapper? lets null through but throws ClassCastException for a result of
        // any other type.
        return dispatch(85763, scope, parameters) as MMEWrapper?
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            return create(args[0] as Scope, args[1] as ParametersHolder)
        }
        args[0] as Scope
        args[1] as ParametersHolder
        return MMEWrapper
    }

}
