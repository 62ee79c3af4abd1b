package app.di

import android.content.Context
import com.pelveno.internal.internal.Evaluator

/**
 * Loads the entries stored under [EnvKeys.sessionKey] from the data manager and hands
 * each of them to the collector.
 */
class SessionBootstrap(
    private val appContext: Context,
    private val dataManager: DataManager,
    evaluator: Evaluator
) : CameraLogSource(EnvKeys.Sources.session(), evaluator) {

    override suspend fun collectInto(collector: JsonAttributeCollector) {
        // The key requested from the data manager is the one read back; each stored entry gets its
        // own collector, so no entries collects nothing.
        for (attr in dataManager.load(listOf(EnvKeys.sessionKey())).valuesFor(EnvKeys.sessionKey())) {
            collector.collect(DisplayMetricsCollector(attr, this))
        }
    }
}
