/*
 * Creates a ContextService whose only constructor argument is a Context taken from the scope's b
 * call.
 */
package app.di

import android.content.Context

import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.ContextService

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

class ContextServiceFactory : Lambda<ContextService>(2), Function2<Scope, Tracker, ContextService>{

    /**
     * The cast throws if the value returned for the Context class is null or not a Context, so no
     * ContextService is built.
     */
    override fun invoke(scope: Scope, tracker: Tracker): ContextService = ContextService(scope.b(Reflection.getOrCreateKotlinClass(Context::class.java), null, null) as Context,)
}
