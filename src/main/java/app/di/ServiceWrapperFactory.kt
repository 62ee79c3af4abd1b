package app.di

import org.koin.core.parameter.ParametersHolder
import com.pelveno.internal.internal.PayloadSender
import com.pelveno.internal.internal.PrescriptionUploader
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ServiceWrapperFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return dispatch(8578, p1, p2)
    }

    fun create(scope: Scope, parameters: ParametersHolder): Any? {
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
            val scope = args[0] as Scope
            args[1] as ParametersHolder
            // PrescriptionUploader is resolved from the scope on every call and passed to PayloadSender. The ParametersHolder argument is
            // only type-checked.
            val component = scope.get<PrescriptionUploader>(PrescriptionUploader::class, null, null)
            return PayloadSender(component)
        }
        return create(args[0] as Scope, args[1] as ParametersHolder)
    }

}
