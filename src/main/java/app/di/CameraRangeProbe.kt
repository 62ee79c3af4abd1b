/*
 * Reports, for each camera the system lists, its high-speed frame-rate span and its largest JPEG
 * output width and height. The configuration adds an SDK 21 requirement and the CameraManager
 * service to the inherited default. Collection stops early when the camera service or id list is
 * absent, and a camera without a stream configuration map contributes null.
 */
package app.di

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import com.pelveno.internal.internal.LogEvaluator
import com.pelveno.internal.internal.d71

internal class CameraRangeProbe(appContext: Context, evaluator: LogEvaluator) : CameraLogSource(Checks.Device.camera.subject(), evaluator) {
    private val context = appContext

    override fun getConfig(): Attribute =
        combine(
            combine(super.getConfig(), Attribute.forSdk(21)),
            Attribute.forService(CameraManager::class),
        )

    private fun queryFpsRange(characteristics: CameraCharacteristics, map: StreamConfigurationMap): Pair<Int, Int>? {
        val caps = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) ?: return null
        // 9: constrained high-speed video capability
        if (caps.contains(9)) {
            map.getHighSpeedVideoFpsRanges()?.let {
                if (it.isNotEmpty()) {
                    // Lowest lower bound and highest upper bound may come from different ranges,
                    // e.g. [120,120] and [30,240] give (30,240).
                    var minFps = it[0].lower
                    for (range in it) if (minFps > range.lower) minFps = range.lower
                    
                    var maxFps = it[0].upper
                    for (range in it) if (maxFps < range.upper) maxFps = range.upper
                    
                    return Pair(minFps, maxFps)
                }
            }
        }
        return null
    }

    private fun querySizeRange(map: StreamConfigurationMap): Pair<Int, Int>? {
        // 256: ImageFormat.JPEG
        return map.getOutputSizes(256)?.let {
            if (it.isNotEmpty()) {
                // Width and height are maximized separately, so sizes 4000x3000 and 3000x4000 give
                // (4000,4000), which need not be an actual output size.
                var maxWidth = it[0].width
                for (size in it) if (maxWidth < size.width) maxWidth = size.width
                
                var maxHeight = it[0].height
                for (size in it) if (maxHeight < size.height) maxHeight = size.height
                
                Pair(maxWidth, maxHeight)
            } else null
        }
    }

    override suspend fun collectInto(builder: AttributeBuilder) {
        val cm = d71.getSystemService(context, CameraManager::class.java) ?: return
        val ids = cm.cameraIdList ?: return
        for (s in ids) {
            builder.add {
                val characteristics = cm.getCameraCharacteristics(s)
                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?: return@add null
                // Each half of the pair is null on its own when that query finds nothing, so a
                // camera can report sizes without frame rates.
                Pair(queryFpsRange(characteristics, map), querySizeRange(map))
            }
        }
    }
}
