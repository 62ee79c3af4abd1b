/*
 * Supplies one log entry per subclass. evaluateLog answers only for the subject given at
 * construction. It first asks the evaluator to resolve the subclass's configuration and returns
 * that outcome if there is one. Otherwise the subclass fills a fresh collector, and its results
 * are wrapped with the subject id and configuration.
 */
package app.di

import com.pelveno.internal.internal.CheckSubject
import com.pelveno.internal.internal.LogEntry
import com.pelveno.internal.internal.LogEvaluator
import com.pelveno.internal.internal.ThreatChecker

internal abstract class CameraLogSource(
    private val logId: CheckSubject,
    private val evaluator: LogEvaluator,
) : ThreatChecker {
    private val logIds = listOf(logId)

    abstract suspend fun collectInto(builder: JsonAttributeCollector)

    open fun getConfig(): Attribute = EmptyAttribute

    override fun getLogIds(): List<CheckSubject> = logIds

    override suspend fun evaluateLog(ld: CheckSubject): Any? {
        // Any other subject yields null, so only the single id from getLogIds produces output.
        if (ld != logId) return null
        val d = getConfig()
        // An existing resolution for this configuration short-circuits collection
        evaluator.resolve(d)?.let { return Outcome.of(it.value()) }
        val k = JsonAttributeCollector(evaluator)
        collectInto(k)
        return LogEntry(ld.id(), d, k.results)
    }
}
