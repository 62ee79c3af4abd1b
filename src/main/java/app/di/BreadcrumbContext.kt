package app.di

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that records breadcrumbs for the given entry point.
 */
class BreadcrumbContext(val entryPoint: String) : AbstractCoroutineContextElement(Key) {

    private val breadcrumbs = mutableListOf<String>()

    fun addBreadcrumb(breadcrumb: String) { breadcrumbs.add(breadcrumb) }

    /**
     * Returns the backing list itself, so later additions show through earlier results.
     */
    fun getBreadcrumbs(): List<String> = breadcrumbs

    /**
     * Lookup key, as in coroutineContext[BreadcrumbContext].
     */
    companion object Key : CoroutineContext.Key<BreadcrumbContext>
}
