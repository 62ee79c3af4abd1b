package app.di

import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Two-argument factory for AppObjectFactory; the 2 passed to Lambda is the arity it reports and
 * must match Function2.
 */
class PlainInstanceFactoryM : Lambda<AppObjectFactory>(2), Function2<Scope, Tracker, AppObjectFactory>{

    /**
     * Builds a new AppObjectFactory on every call without reading the scope.
     */
    override fun invoke(scope: Scope, tracker: Tracker): AppObjectFactory = AppObjectFactory()
}
