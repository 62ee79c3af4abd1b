/*
 * Shows a live camera preview for scanning a prescription barcode. Each scanned value is sent on
 * to the manual Rx entry screen, along with the edit index and back-navigation flag this screen
 * received. initViews reads the arguments, creates the analysis executor and starts the camera.
 * Binding happens asynchronously, and bindCamera stores the CameraControl that toggleFlash later
 * uses for the torch. onDestroy shuts the executor down.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraControl
import androidx.camera.core.ImageAnalysis
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.internal.internal.AA
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.BarcodeAnalyzer
import com.pelveno.internal.internal.BarcodeScanListener
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.FlashAvailabilityChecker
import com.pelveno.internal.internal.FragmentQuickRefillBarcodeScannerBinding
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.SP0
import com.pelveno.internal.internal.Xo
import com.pelveno.internal.internal.pP0
import com.pelveno.internal.internal.xm0
import com.pelveno.pharmacyonline.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QuickRefillScannerFragment : BaseViewModelFragment<QuickRefillScannerViewModel>(), BarcodeScanListener {

    private lateinit var binding: FragmentQuickRefillBarcodeScannerBinding
    override fun getLayoutId(): Int = R.layout.fragment_quick_refill_barcode_scanner
    override val viewModel: QuickRefillScannerViewModel by viewModels()

    /**
     * Stays -1 unless a caller passes an index; forwarded unchanged to the next screen.
     */
    private var editObjIndex = -1
    private lateinit var cameraExecutor: ExecutorService
    private var cameraControl: CameraControl? = null
    /**
     * Tracks the torch state this screen last requested, starting off; it is not read back from
     * the camera.
     */
    private var flashEnabled: Boolean = false
    override val analyticsScreen: PharmacyScreen = PharmacyScreen.QUICK_REFILL_SCANNER_RX_ENTER
    private var manualBack = false

    override fun initViews() {
        super.initViews()
        binding.toolbar.backButton.setOnClickListener {
            navigateBack()
        }

        // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
        // arguments is null.
        editObjIndex = arguments?.getInt("EDIT_OBJ_INDEX") ?: -1
        manualBack = arguments?.getBoolean("QUICK_REFILL_MANUAL_BACK") ?: false

        (arguments?.getBoolean("CAMERA_DENIED") == true).let {
            // The denied view is only shown here; startCamera below still runs either way.
            if(it) binding.cameraDeniedView.visibility = View.VISIBLE
        }

        // The guard keeps a single executor if initViews runs again on a recreated view, because
        // the field lives with the fragment and is shut down only in onDestroy.
        if (!::cameraExecutor.isInitialized) cameraExecutor = Executors.newSingleThreadExecutor()
        startCamera()

        // When no flash is reported, the button keeps its layout visibility and gets no click
        // handler.
        if(FlashAvailabilityChecker(requireContext()).isFlashAvailable()) {
            binding.toolbar.flashButton.visibility = View.VISIBLE
            binding.toolbar.flashButton.setOnClickListener { toggleFlash() }
        }
    }

    override fun onBarcodeScanned(data: String) {
        val bundle = Bundle()
        // Dashes are stripped, so a scan of "12-345-67" is sent as "1234567".
        bundle.putString("RX_NUMBER", data.replace("-", ""))
        bundle.putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Scan.code)
        bundle.putInt("EDIT_OBJ_INDEX", editObjIndex)
        bundle.putBoolean("QUICK_REFILL_MANUAL_BACK", manualBack)
        // If getNavController returns null, the safe call skips navigation and the scan is
        // dropped.
        getNavController(R.id.navigation_new_quick_refill_scanner)?.U(R.id.action_quick_refill_rx_manual,bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The theme is set before inflation so the binding's views pick it up.
        inflater.context.setTheme(R.style.MaterialTheme)
        val view = FragmentQuickRefillBarcodeScannerBinding.inflate(inflater)
        binding = view
        val root: View = binding.root;
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    private fun startCamera() {
        val cameraProviderFuture = SP0.i.b(requireActivity())
        cameraProviderFuture.a(
            Runnable { bindCamera(cameraProviderFuture) },
            AA.getMainExecutor(requireActivity())
        )
    }

    private fun bindCamera(cameraProviderFuture: xm0) {
        val cameraProvider = cameraProviderFuture.get() as SP0
        // Preview
        val preview = pP0.a().c()
        preview.l0(binding.previewView.surfaceProvider)
        // ImageAnalysis
        val imageAnalysis = ImageAnalysis.Builder()
            .o(
                Size(1080, 1920)
            )
            .f(0)
            .c()
        // This fragment is the listener, so every barcode the analyzer reports arrives in
        // onBarcodeScanned.
        imageAnalysis.setAnalyzer(cameraExecutor, BarcodeAnalyzer(true, this@QuickRefillScannerFragment, requireActivity()))
        val cameraSelector = Xo.d
        // On failure the exception is recorded and cameraControl is left unchanged, which is null
        // on a first bind, so toggleFlash then does nothing.
        try {
            // Unbind use cases before rebinding
            cameraProvider.z()
            // Bind use cases to camera
            cameraControl =
                cameraProvider.n(
                    this,
                    cameraSelector,
                    preview,
                    imageAnalysis
                ).a()
        } catch (exc: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exc)
            exc.printStackTrace()
        }
    }

    private fun navigateBack() {
        findNavController().d0()
    }

    private fun toggleFlash() {
        // Without a bound camera, the state and icon are left untouched.
        cameraControl?.run {
            flashEnabled = !flashEnabled
            enableTorch(flashEnabled)
            // The icon shows the action the next tap will take: flash-off while the torch is on,
            // flash-on while it is off.
            if (flashEnabled) {
                binding.toolbar.flashButton.setImageResource(R.drawable.ic_flash_off2)
                binding.toolbar.flashButton.contentDescription = getString(R.string.flash_off)
            } else {
                binding.toolbar.flashButton.setImageResource(R.drawable.ic_flash_on2)
                binding.toolbar.flashButton.contentDescription = getString(R.string.flash_on)
            }
        }
    }
}
