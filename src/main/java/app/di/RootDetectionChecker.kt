package app.di

import com.pelveno.internal.internal.bx
import com.pelveno.internal.internal.za9

/** Runs root detection and records its results into the collected attributes. */
class RootDetectionChecker(
    private val rootDetection: bx,
    evaluator: za9
) : CameraLogSource(AppContainer.instance.rootDetectionSource(), evaluator) {

    override suspend fun collectInto(attributes: AttributeBuilder) {
        // Results are written into the supplied attributes rather than returned.
        RootDetectionCollector.collect(rootDetection, attributes, false)
    }
}
