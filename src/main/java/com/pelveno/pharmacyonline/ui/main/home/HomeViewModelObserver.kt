/*
 * Wraps a lambda as a LiveData Observer that passes each changed value to it, and bases equality
 * and hashing on that lambda so wrappers around one function match.
 */
package com.pelveno.pharmacyonline.ui.main.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class HomeViewModelObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Another observer counts as equal only if it also exposes a function delegate and the two
        // delegates are equal, so every other object is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the same delegate that equals compares, so equal observers get equal hash codes.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
