/*
 * Shows a bottom sheet that previews the back camera and feeds its frames to QrCodeAnalyzer,
 * passing along the listener, the pharmacy flag, the activity and this fragment. initViews either
 * shows a placeholder or creates a single-thread executor and starts the camera. startCamera waits
 * for the camera provider, then binds a preview and an image analysis use case to this fragment's
 * lifecycle and keeps the camera control. The flash button uses that control to toggle the torch.
 * onViewCreated expands the sheet and caps its content height, and onDestroy shuts the executor
 * down if one was created.
 */
package com.pelveno.pharmacyonline.ui.main.scanner

import android.content.res.Resources
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageAnalysis
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.internal.internal.BaseBottomSheetFragment
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.CameraSelector
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.FlashHelper
import com.pelveno.internal.internal.FragmentBarcodeScannerBinding
import androidx.camera.core.Preview
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.pharmacyonline.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * With showPlaceholder true, no executor or camera is started, so the flash button has no camera
 * control to act on.
 */
class PharmacyScannerFragment(
    private val listener: FragmentScreen<String>? = null,
    private val showPlaceholder: Boolean = false,
    private val isPelvenoPharmacy: Boolean = true
) : BaseBottomSheetFragment() {

    private lateinit var binding: FragmentBarcodeScannerBinding
    /**
     * Assigned only on the camera path, which is why onDestroy checks isInitialized before
     * shutting it down.
     */
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Stays null until binding succeeds, and also if binding throws, so taps on the flash button
     * do nothing in those cases.
     */
    private var cameraControl: CameraControl? = null
    private var isFleshOn = false
    override fun getLayoutId(): Int = R.layout.fragment_barcode_scanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no listener, so it closes before the camera starts; the
        // user opens it again.
        if (listener == null) dismiss()
    }

    override fun initViews() {
        super.initViews()

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        if (showPlaceholder) {
            binding.placeholder.visibility = View.VISIBLE
        } else {
            // Must exist before startCamera, because the provider callback hands this executor to
            // setAnalyzer.
            cameraExecutor = Executors.newSingleThreadExecutor()
            startCamera()
        }

        val flashHelper = FlashHelper(requireContext())

        if (flashHelper.hasFlash()) {
            binding.flashButton.visibility = View.VISIBLE
            binding.flashButton.contentDescription = getString(R.string.flash_on)

            binding.flashButton.setOnClickListener {
                cameraControl?.let {
                    // The state flips only when a camera control exists, so the icon and
                    // description never drift from the torch.
                    isFleshOn = !isFleshOn
                    it.enableTorch(isFleshOn)

                    if (isFleshOn) {
                        binding.flashButton.setImageResource(R.drawable.ic_flash_off)
                        binding.flashButton.contentDescription = getString(R.string.flash_off)
                    } else {
                        binding.flashButton.setImageResource(R.drawable.ic_flash_on)
                        binding.flashButton.contentDescription = getString(R.string.flash_on)
                    }
                }
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())

        // The provider future completes asynchronously, and the listener runs on the main
        // executor, so the views and the lifecycle binding are touched on the main thread.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

            // Preview setup
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)

            // ImageAnalysis setup
            val imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            // The analyzer runs on cameraExecutor, off the main thread.
            imageAnalysis.setAnalyzer(
                cameraExecutor,
                QrCodeAnalyzer(isPelvenoPharmacy, listener, requireActivity(), this)
            )

            // Select back camera as default
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbind all use cases before rebinding
                cameraProvider.unbindAll()

                // Bind use cases to lifecycle
                val camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
                cameraControl = camera.cameraControl

            } catch (e: Exception) {
                // On failure, the sheet stays open with no preview and cameraControl stays null.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }

        }, ContextCompat.getMainExecutor(requireActivity()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBarcodeScannerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.parent as View
        // BottomSheetBehavior.from throws if the parent view carries no bottom sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // For example, a 2400 px screen with an actionbarHeight of 168 caps the content at 2232
        // px.
        binding.content.maxHeight = Resources.getSystem().displayMetrics.heightPixels - actionbarHeight
    }
}
