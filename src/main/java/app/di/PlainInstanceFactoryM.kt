/*
 * Returns a newly constructed AppObjectFactory on each invoke, with no dependencies resolved from
 * the Koin scope or the parameters.
 */
package app.di

import com.pelveno.internal.internal.AppObjectFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.internal.Lambda

class PlainInstanceFactoryM : Lambda<AppObjectFactory>(2), Function2<Scope, ParametersHolder, AppObjectFactory>{

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppObjectFactory = AppObjectFactory()
}
