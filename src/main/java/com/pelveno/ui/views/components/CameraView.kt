/*
 * Shows a CameraX back-camera preview with an OverlayView stacked over it in a FrameLayout, and
 * sends frames to the given analyzer on one background thread. The factory builds the Preview use
 * case right away and stores it in state. The provider listener, which runs later on the main
 * executor, binds the preview and analysis use cases to the lifecycle and keeps the resulting
 * CameraControl. Torch changes go through that CameraControl, and leaving composition unbinds the
 * camera and shuts the executor down.
 */
package com.pelveno.ui.views.components

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executors

@Composable
fun CameraView(
    context: Context,
    analyzer: ImageAnalysis.Analyzer,
    lifecycleOwner: LifecycleOwner,
    enableFlash: Boolean,
    cardNumberBox: Rect? = null,
    expDateBox: Rect? = null
) {
    // Remembered so that recomposition does not request the provider again.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    val preview = remember { mutableStateOf<Preview?>(null) }
    val cameraControl: MutableState<CameraControl?> = remember { mutableStateOf(null) }

    // Runs the provider listener on the main thread, where binding and the state writes happen.
    val mainExecutor = ContextCompat.getMainExecutor(context)
    // A single thread runs analyzer calls one after another; remembered so that the same executor
    // is the one shut down on dispose.
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }
    AndroidView(
        factory = { ctx ->
            val parentLayout = FrameLayout(ctx)

            val previewView = PreviewView(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            val overlayView = OverlayView(ctx, cardNumberBox, expDateBox).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            parentLayout.addView(previewView)
            parentLayout.addView(overlayView)

            cameraProviderFuture.addListener({
                // get() does not block here, because the listener only runs once the future has
                // completed.
                cameraProvider.value = cameraProviderFuture.get()

                val imageAnalyzer = ImageAnalysis.Builder()
                    .setImageQueueDepth(0)
                    .build()

                imageAnalyzer.setAnalyzer(cameraExecutor, analyzer)

                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()

                // Clears any earlier bindings before binding; the camera then runs while the
                // lifecycle owner is started.
                cameraProvider.value?.unbindAll()
                // preview.value is assigned further down in this factory; the listener is
                // dispatched through the main executor, so it reads the preview after that
                // assignment.
                cameraControl.value = cameraProvider.value?.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    imageAnalyzer,
                    preview.value
                )?.cameraControl

            }, mainExecutor)

            val previewBuilder = Preview.Builder().build()
            previewBuilder.setSurfaceProvider(previewView.surfaceProvider)
            preview.value = previewBuilder

            parentLayout
        },
        Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    )

    // Restarts only when enableFlash changes; if binding has not yet set cameraControl, the
    // request is skipped and is not retried until the flag changes again.
    LaunchedEffect(enableFlash) {
        cameraControl.value?.enableTorch(enableFlash)
    }

    // The Unit key means this is disposed only when CameraView leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            cameraProvider.value?.unbindAll()
            cameraExecutor.shutdown()
        }
    }
}
