/*
 * Produces a fresh StateCache with its no-argument constructor on every invoke, needing nothing
 * from the scope.
 */
package app.di

import com.pelveno.internal.internal.Scope
import com.pelveno.internal.internal.Tracker
import com.pelveno.internal.internal.StateCache

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class EmptyServiceFactory : Lambda<StateCache>(2), Function2<Scope, Tracker, StateCache>{

    override fun invoke(scope: Scope, tracker: Tracker): StateCache = StateCache()
}
