package com.pelveno.internal.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The values of a state that starts as null, from the first one set.
 */
fun <T : Any> StateFlow<T?>.toFlow(): Flow<T> = filterNotNull()
