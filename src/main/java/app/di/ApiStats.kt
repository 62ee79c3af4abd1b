package app.di

import com.pelveno.internal.internal.CoroutineBuildersKt
import com.pelveno.internal.internal.CoroutineScope
import com.pelveno.internal.internal.Dispatchers2
import com.pelveno.internal.internal.Job
import com.pelveno.internal.internal.MutableState2
import com.pelveno.internal.internal.StateFlowFactory
import com.pelveno.internal.internal.StorageKey
import com.pelveno.internal.internal.collect
import com.pelveno.internal.internal.mapLatest

/**
 * Keys are kept as a set, so adding the same key twice leaves one entry.
 */
object ApiStats {

    private val state: MutableState2<Set<String>> = StateFlowFactory.create(emptySet<String>())

    fun addKey(key: String) {
        // Retries until no other thread replaced the set between the read and the swap, so
        // concurrent additions are never lost.
        while (true) {
            val currentValue = state.value
            val newValue = currentValue + key
            if (state.compareAndSet(currentValue, newValue)) {
                break
            }
        }
    }

    fun restoreStats(scope: CoroutineScope, storage: SecureStorage): Job {
        val v2 = storage.read(StorageKey.COLORBOX_GREY, "apiStats2")
        val v2notBlank = v2.takeUnless { it.isNullOrBlank() }
        // Stored form is one key per line, matching the joinToString below.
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
        val screeLauncherJob = CoroutineBuildersKt.launch(scope, Dispatchers2.io()) {
            // Last set written to storage; an unchanged set is not written again.
            var lastPersisted = keysFromStorage
            // With mapLatest, a newer set cancels any unfinished handling of the previous one.
            val flow = state.mapLatest { stats ->
                if (stats != lastPersisted) {
                    runCatching {
                        val storeValue = stats.joinToString(separator = "\n")
                        storage.write(StorageKey.COLORBOX_GREY, "apiStats2", storeValue)
                        lastPersisted = stats
                    }.exceptionOrNull()?.let {
                        val text = "ApiStats could not be persisted"
                        Logger.Logger2.reportError(text, it)
                    }
                }
            }
            flow.collect()
        }
        return screeLauncherJob
    }

    // Takes all collected keys and leaves the state empty.
    fun getEntries(): Set<String> {
        val result = mutableSetOf<String>()
        while (true) {
            val value = state.value
            // If the swap fails, the set is read again; adding into a set makes the repeated keys
            // harmless.
            result.addAll(value)
            if (state.compareAndSet(value, emptySet())) {
                break
            }
        }
        return result
    }

}
