/*
 * Supplies the root detection log as a CameraLogSource registered under the root detection log
 * name. It fills the collector through RootDetectionLogs.collect, passing true.
 */
package app.di

import com.pelveno.internal.internal.RootDetector
import com.pelveno.internal.internal.RuleEvaluator

class RootDetectionCollector(
    private val rootDetection: RootDetector,
    evaluator: RuleEvaluator
) : CameraLogSource(Dependencies.AppContainer.logNames.rootDetection(), evaluator) {
    override suspend fun collectInto(collector: JsonAttributeCollector) {
        RootDetectionLogs.collect(rootDetection, collector, true)
    }
}
