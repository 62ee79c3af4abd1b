// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): the camera is a
// device. This camera sees one picture, `scene`: binding an ImageAnalysis use case hands its
// analyzer that picture as a YUV frame (luminance plane from the picture, neutral chroma).
// Preview shows nothing; the torch and zoom controls do nothing.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {

    companion object {
        /** What the camera sees; null: no frames. */
        @JvmStatic
        var scene: Bitmap? = null

        /**
         * Each call builds a new provider and returns it already completed, whereas CameraX's
         * getInstance gives one shared provider for the process once CameraX has initialized.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ProcessCameraProvider())
    }

    /**
     * Unbinds nothing, unlike CameraX, where this detaches every bound use case.
     */
    fun unbindAll() {}

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        val picture = scene
        for (useCase in useCases) {
            if (useCase !is ImageAnalysis || picture == null) continue
            // ImageAnalysis keeps the analyzer set by setAnalyzer in these fields.
            val analyzer = field(useCase, "mSubscribedAnalyzer") as ImageAnalysis.Analyzer? ?: continue
            val executor = field(useCase, "mSubscribedAnalyzerExecutor") as Executor
            // CameraX streams frames to the analyzer while the lifecycle is started. Here each
            // bind sends one frame per analysis use case, and none when scene is null or no
            // analyzer is set.
            executor.execute { analyzer.analyze(Frame(picture)) }
        }
        return StandInCamera
    }

    private fun field(target: Any, name: String): Any? =
        ImageAnalysis::class.java.getDeclaredField(name).apply { isAccessible = true }.get(target)

    private object StandInCamera : Camera {
        override fun getCameraControl(): CameraControl = Control
        override fun getCameraInfo(): CameraInfo = throw UnsupportedOperationException("stand-in camera")
        override fun getExtendedConfig(): CameraConfig = throw UnsupportedOperationException("stand-in camera")
    }

    private object Control : CameraControl {
        private fun <T> done(): ListenableFuture<T> = Futures.immediateFuture(null)
        override fun enableTorch(torch: Boolean): ListenableFuture<Void> = done()
        override fun startFocusAndMetering(action: FocusMeteringAction) = done<androidx.camera.core.FocusMeteringResult>()
        override fun cancelFocusAndMetering(): ListenableFuture<Void> = done()
        override fun setZoomRatio(ratio: Float): ListenableFuture<Void> = done()
        override fun setLinearZoom(linearZoom: Float): ListenableFuture<Void> = done()
        override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> = done()
    }

    /** One YUV_420_888 frame of the picture. */
    private class Frame(private val picture: Bitmap) : ImageProxy {
        private val w = picture.width
        private val h = picture.height
        private val yuvPlanes: Array<Image.Plane> = run {
            val pixels = IntArray(w * h).also { picture.getPixels(it, 0, w, 0, 0, w, h) }
            val luma = ByteArray(w * h) { i ->
                val p = pixels[i]
                ((Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000).toByte()
            }
            val chroma = ByteArray((w / 2) * (h / 2)) { 128.toByte() }
            arrayOf(plane(luma, w), plane(chroma, w / 2), plane(chroma, w / 2))
        }
        private var crop = Rect(0, 0, w, h)

        private fun plane(bytes: ByteArray, rowStride: Int) = object : Image.Plane() {
            override fun getRowStride() = rowStride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        }

        private val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = 0L
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Image.Plane> = yuvPlanes
            override fun close() {}
        }

        /**
         * Releases nothing, whereas in CameraX the analyzer must close each frame before it gets
         * the next.
         */
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight(): Int = h
        override fun getWidth(): Int = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = yuvPlanes.map { p ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride(): Int = p.rowStride
                override fun getPixelStride(): Int = p.pixelStride
                override fun getBuffer(): ByteBuffer = p.buffer
            }
        }.toTypedArray()
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }
        override fun getImage(): Image = image
        // CameraX converts the YUV frame in its Android-only native library; the frame is the picture.
        override fun toBitmap(): Bitmap = picture.copy(Bitmap.Config.ARGB_8888, false)
    }
}
