/*
 * Factory lambda over k07 and cf5 that hands out MME.getInstance(). In dispatch, branch 3 casts
 * both arguments, ignores them and returns that value, branch 4 re-enters through createMme, and
 * any other branch returns null, which createMme passes on unchanged as MME?.
 */
package app.di

import com.belnevio.MME
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.k07
import kotlin.jvm.internal.Lambda

object MMEFactory : Lambda<Any?>(2), Function2<k07, cf5, Any?> {
    override fun invoke(p1: k07, p2: cf5): Any? {
        return dispatch(82548, p1, p2)
    }

    fun createMme(scope: k07, parameters: cf5): MME? {
        return dispatch(55747, scope, parameters) as MME?
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            return createMme(args[0] as k07, args[1] as cf5)
        }
        args[0] as k07
        args[1] as cf5
        return MME.getInstance()
    }

}
