package app.di

import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.ib9
import com.pelveno.internal.internal.k07
import com.pelveno.internal.internal.pg1
import kotlin.jvm.internal.Lambda

class ServiceWrapperFactory : Lambda<Any?>(2), Function2<k07, cf5, Any?> {
    override fun invoke(p1: k07, p2: cf5): Any? {
        return dispatch(8578, p1, p2)
    }

    fun create(scope: k07, parameters: cf5): Any? {
        return dispatch(43955, scope, parameters)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Unlike the object factories, this class acts on branches 2 and 3. Branch 2 forwards to
        // create, and branch 3 builds the result.
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 2) {
            if (branch != 3) {
                return null
            }
            val scope = args[0] as k07
            args[1] as cf5
            // ib9 is resolved from the scope on every call and passed to pg1. The cf5 argument is
            // only type-checked.
            val component = scope.b<ib9>(ib9::class, null, null)
            return pg1(component)
        }
        return create(args[0] as k07, args[1] as cf5)
    }

}
