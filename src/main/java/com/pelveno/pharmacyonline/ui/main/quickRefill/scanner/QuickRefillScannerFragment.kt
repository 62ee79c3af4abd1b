/*
 * Runs a camera-based Rx number scanner: a CameraX preview and a QR frame analyzer feed a Compose
 * screen, and scanned text is passed on to the manual Rx entry destination. initViews reads the
 * navigation arguments. It then either shows a camera placeholder or builds the PreviewView and
 * binds the camera. Screen events go to the view model through handleEvent. The view model's
 * uiEvent flow is collected in observeUiEvents, which pops back, switches the torch or navigates.
 * cameraControl exists only after binding succeeds, so torch changes depend on startCamera having
 * finished.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraControl
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.view.PreviewView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.internal.internal.AppTheme
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.CameraSelector
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.FlashHelper
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.scanner.QrCodeAnalyzer
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

@ExperimentalGetImage
@AndroidEntryPoint
class QuickRefillScannerFragment : Hilt_QuickRefillScannerFragment<QuickRefillScannerViewModel>(),
    FragmentScreen<String> {

    override val viewModel: QuickRefillScannerViewModel by viewModels()
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_SCANNER_RX_ENTER

    /**
     * Runs the QR analyzer off the main thread; created in initViews and shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null when the camera was denied; the Compose screen receives whatever value it holds
     * at composition.
     */
    var previewView: PreviewView? = null
    private var cameraControl: CameraControl? = null
    /**
     * Forwarded unchanged as EDIT_OBJ_INDEX when a scan result navigates onward.
     */
    private var refillObjIndex = -1
    private var returnBack = false

    /**
     * Handles events raised by the screen; ToggleFlash only informs the view model here, while the
     * torch itself is switched in observeUiEvents.
     */
    private fun handleEvent(event: QuickRefillScannerContract.UiEvent) {
        when (event) {
            is QuickRefillScannerContract.UiEvent.Back -> findNavController().popBackStack()
            is QuickRefillScannerContract.UiEvent.ToggleFlash -> viewModel.onToggleFlash()
            is QuickRefillScannerContract.UiEvent.ScanResult -> handleScanResult(event.scannedData)
        }
    }

    private fun handleScanResult(data: String) {
        val bundle = Bundle().apply {
            // Dashes are dropped, so "12-345-6" is sent as "123456".
            val sanitized = data.replace("-", "")
            putString("RX_NUMBER", sanitized)
            putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Scan.code)
            putInt("EDIT_OBJ_INDEX", refillObjIndex)
            putBoolean("QUICK_REFILL_MANUAL_BACK", returnBack)
        }
        // If getNavController returns null, the scan result is dropped without navigating.
        getNavController(R.id.navigation_new_quick_refill_scanner)?.navigate(
            R.id.action_quick_refill_rx_manual,
            bundle,
        )
    }

    private fun observeUiEvents() {
        // Collection is tied to the view lifecycle, so events stop being handled once the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEvent.collect { event ->
                when (event) {
                    is QuickRefillScannerContract.UiEvent.Back -> findNavController().popBackStack()
                    is QuickRefillScannerContract.UiEvent.ToggleFlash -> toggleFlash()
                    is QuickRefillScannerContract.UiEvent.ScanResult -> handleScanResult(event.scannedData)
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Bundle.getInt returns 0 for a missing key, so -1 applies only when there are no
        // arguments at all.
        refillObjIndex = arguments?.getInt("EDIT_OBJ_INDEX") ?: -1
        returnBack = arguments?.getBoolean("QUICK_REFILL_MANUAL_BACK") ?: false
        val denied = arguments?.getBoolean("CAMERA_DENIED") ?: false
        // The check keeps a repeat call from replacing an executor the analyzer may already be
        // using.
        if (!::cameraExecutor.isInitialized) cameraExecutor = Executors.newSingleThreadExecutor()
        if (denied) {
            viewModel.updateCameraPlaceholder(true)
        } else {
            previewView = PreviewView(requireContext()).apply {
                this.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE)
            }
            startCamera()
        }
        // This is a first answer from the device; startCamera later overwrites it with the bound
        // camera's hasFlashUnit.
        val hasFlash = FlashHelper(requireContext()).hasFlash()
        viewModel.updateFlashAvailability(hasFlash)
        observeUiEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val state by viewModel.uiState.collectAsState()
                    QuickRefillScannerScreen(
                        state = state,
                        onEvent = ::handleEvent,
                        previewView = previewView,
                    )
                }
            }
        }
    }

    @androidx.annotation.OptIn(ExperimentalGetImage::class)
    private fun startCamera() {
        // The listener runs on the main thread once the provider future completes.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build()
                // With no PreviewView, the preview use case is bound without a surface.
                previewView?.surfaceProvider?.let { surfaceProvider ->
                    preview.setSurfaceProvider(surfaceProvider)
                }

                // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so
                // scanning never queues a backlog.
                val imageAnalyzer = ImageAnalysis.Builder()
                    .setTargetResolution(CAMERA_RESOLUTION)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                imageAnalyzer.setAnalyzer(
                    cameraExecutor,
                    QrCodeAnalyzer(true, this, requireActivity()),
                )
                val selector = CameraSelector.DEFAULT_BACK_CAMERA
                // Clearing earlier bindings lets startCamera run again without stacking use cases.
                cameraProvider.unbindAll()
                // Bound to the fragment's lifecycle, not the view's.
                val camera = cameraProvider.bindToLifecycle(
                    this,
                    selector,
                    preview,
                    imageAnalyzer,
                )
                this.cameraControl = camera.cameraControl
                val hasFlash = camera.cameraInfo.hasFlashUnit()
                viewModel.updateFlashAvailability(hasFlash)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(requireActivity()))
    }

    /**
     * Routes scanned text through the view model rather than navigating directly.
     */
    override fun onItemClicked(data: String) {
        viewModel.onScanResult(data)
    }

    fun toggleFlash() {
        // Reads isFlashOn at the moment the event is handled, so the state must already hold the
        // new value.
        cameraControl?.enableTorch(viewModel.uiState.value.isFlashOn)
    }

    companion object {
        /**
         * Portrait 1080x1920 target for analysis frames; CameraX may choose the nearest supported
         * size.
         */
        private val CAMERA_RESOLUTION: Size = Size(1080, 1920)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor is only created in initViews, which may not have run.
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }
}
