package app.di

import com.pelveno.internal.internal.JsonSerializer2
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Two-argument factory for MLModelManager; arity 2 matches Function2.
 */
class PairServiceFactory : Lambda<MLModelManager>(2), Function2<Scope, Tracker, MLModelManager>{

    /**
     * Argument order must follow MLModelManager's constructor, and each cast throws on null or a
     * mismatched type.
     */
    override fun invoke(scope: Scope, tracker: Tracker): MLModelManager = MLModelManager(scope.b(Reflection.getOrCreateKotlinClass(JsonSerializer2::class.java), null, null) as JsonSerializer2,scope.b(Reflection.getOrCreateKotlinClass(SecureStorage::class.java), null, null) as SecureStorage,)
}
