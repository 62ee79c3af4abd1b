/*
 * Keeps a process-wide set of string keys in a StateFlow and stores every change in encrypted
 * storage as newline-joined text. Updates use compare-and-set retry loops, so concurrent callers
 * never overwrite each other's changes. restoreStats merges the stored keys into memory and starts
 * the coroutine that writes each new state. getEntries drains the set, and that empty set is then
 * written too while the restore job is running.
 */
package app.di

import com.pelveno.internal.internal.AppDispatchers
import com.pelveno.internal.internal.StorageKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
object ApiStats {

    private val state: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet<String>())

    fun addKey(key: String) {
        // Retries until no other writer changed the state between the read and the write; adding a
        // key already present yields an equal set.
        while (true) {
            val currentValue = state.value
            val newValue = currentValue + key
            if (state.compareAndSet(currentValue, newValue)) {
                break
            }
        }
    }

    fun restoreStats(scope: CoroutineScope, storage: SecureStorage): Job {
        val v2 = storage.getEncrypted(StorageKey.COLORBOX_GREY, "apiStats2")
        // Null, empty or whitespace-only stored text leaves the state untouched and lastPersisted
        // null, so the first emitted set gets written.
        val v2notBlank = v2.takeUnless { it.isNullOrBlank() }
        // For example "a\nb\na" becomes {a, b}.
        val keysFromStorage = v2notBlank?.splitToSequence('\n')?.toSet()
        keysFromStorage?.let {
            while (true) {
                val oldState = state.value
                val newState = oldState.plus(keysFromStorage)
                if (state.compareAndSet(oldState, newState)) {
                    break
                }
            }
        }
        val screeLauncherJob = scope.launch(AppDispatchers.io()) {
            // Last set written to storage; an unchanged set is not written again.
            var lastPersisted = keysFromStorage
            // mapLatest cancels an unfinished write once a newer state arrives; the StateFlow
            // first emits its current value, so a merged set equal to storage is not rewritten.
            val flow = state.mapLatest { stats ->
                if (stats != lastPersisted) {
                    runCatching {
                        val storeValue = stats.joinToString(separator = "\n")
                        storage.putEncrypted(StorageKey.COLORBOX_GREY, "apiStats2", storeValue)
                        lastPersisted = stats
                    }.exceptionOrNull()?.let {
                        val text = "ApiStats could not be persisted"
                        SdkLogger.logException(text, it)
                    }
                }
            }
            // Suspends until the scope or the returned Job is cancelled, which is the only way
            // persistence stops.
            flow.collect()
        }
        return screeLauncherJob
    }

    // Takes all collected keys and leaves the state empty.
    fun getEntries(): Set<String> {
        val result = mutableSetOf<String>()
        while (true) {
            val value = state.value
            result.addAll(value)
            if (state.compareAndSet(value, emptySet())) {
                break
            }
        }
        return result
    }

}
