package com.pelveno.internal.internal

import kotlin.coroutines.CoroutineContext

/**
 * Wraps this thread-local and the given value into a coroutine context element.
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T): CoroutineContext.Element = ThreadLocalElement(this, value)

/**
 * Returns the ID of the currently executing thread.
 */
public fun currentThreadId(): Long = Thread.currentThread().id
