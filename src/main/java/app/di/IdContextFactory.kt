package app.di

import android.content.Context

import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for AppObjectProvider; arity 2 matches Function2.
 */
class IdContextFactory : Lambda<AppObjectProvider>(2), Function2<Scope, Tracker, AppObjectProvider>{

    /**
     * AppObjectFactory is the type PlainInstanceFactoryM builds. Both casts throw on null or a
     * wrong type.
     */
    override fun invoke(scope: Scope, tracker: Tracker): AppObjectProvider = AppObjectProvider(scope.b(Reflection.getOrCreateKotlinClass(AppObjectFactory::class.java), null, null) as AppObjectFactory,scope.b(Reflection.getOrCreateKotlinClass(Context::class.java), null, null) as Context,)
}
