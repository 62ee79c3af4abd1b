package app.di

import java.util.Collections
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Coroutine context element holding the map an SDK API call and its nested calls share. */
class SynchronizedMapContext : AbstractCoroutineContextElement(Key) {
    val map: MutableMap<String, Any?> = Collections.synchronizedMap(mutableMapOf())

    companion object Key : CoroutineContext.Key<SynchronizedMapContext>
}
