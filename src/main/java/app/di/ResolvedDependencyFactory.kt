package app.di

import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for ConfigLoader; arity 2 matches Function2.
 */
class ResolvedDependencyFactory : Lambda<ConfigLoader>(2), Function2<Scope, Tracker, ConfigLoader>{
    /**
     * The 'as' cast throws here if scope.b returns null or a non-JsonSerializer2, not later inside
     * ConfigLoader.
     */
    override fun invoke(scope: Scope, tracker: Tracker): ConfigLoader = ConfigLoader(scope.b(Reflection.getOrCreateKotlinClass(JsonSerializer2::class.java), null, null) as JsonSerializer2)
}
