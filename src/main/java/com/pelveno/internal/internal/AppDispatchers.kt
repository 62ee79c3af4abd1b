package com.pelveno.internal.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The dispatchers the app starts its own work on.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object AppDispatchers {
    /** One lane, so auth client setup and token refreshes never overlap. */
    private val auth: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    fun authDispatcher(): CoroutineDispatcher = auth

    fun startupDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
}
