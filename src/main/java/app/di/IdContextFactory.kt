/*
 * Builds an AppObjectProvider from two dependencies resolved by type from the Koin scope: an
 * AppObjectFactory and the Android Context.
 */
package app.di

import android.content.Context

import com.pelveno.internal.internal.AppObjectFactory
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

class IdContextFactory : Lambda<AppObjectProvider>(2), Function2<Scope, ParametersHolder, AppObjectProvider>{

    /**
     * AppObjectFactory is looked up before Context. If either has no definition or its cast fails,
     * invoke throws and no provider is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppObjectProvider = AppObjectProvider(scope.get(Reflection.getOrCreateKotlinClass(AppObjectFactory::class.java), null, null) as AppObjectFactory,scope.get(Reflection.getOrCreateKotlinClass(Context::class.java), null, null) as Context,)
}
