/*
 * Hosts the quick-refill option screen as a Compose view and turns the view model's events into
 * navigation within the quick refill nav graph. onCreate registers the camera permission launcher,
 * onViewCreated collects events, and handleEvent routes each one through nav. A camera request
 * suspends on a CompletableDeferred that the launcher callback completes, then opens the scanner,
 * adding a CAMERA_DENIED flag when the user refuses.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.RefillType
import androidx.core.content.ContextCompat
import com.pelveno.pharmacyonline.R
import kotlinx.coroutines.launch

class QuickRefillSelectionFragment :
    Hilt_QuickRefillSelectionFragment<QuickRefillSelectionViewModel>() {

    override val viewModel: QuickRefillSelectionViewModel by viewModels()
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_OPTION_SELECTION

    // For permission continuation
    private var permissionDeferred: kotlinx.coroutines.CompletableDeferred<Boolean>? = null
    /**
     * Assigned in onCreate, so it must not be used before onCreate has run.
     */
    private lateinit var cameraPermissionLauncher:
            androidx.activity.result.ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initMutableLiveData()

        // Registration has to happen before the fragment is started, which is why it sits in
        // onCreate rather than in the event handler.
        cameraPermissionLauncher =
            registerForActivityResult(
                androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                val deferred = permissionDeferred
                // If a coroutine in requestCameraPermissionSuspend is waiting, the result only
                // completes its deferred, and that coroutine navigates. If no deferred has been
                // set, the callback opens the scanner itself and flags a denial.
                if (deferred != null) deferred.complete(isGranted)
                else nav(
                    R.id.action_new_quick_refill_scanner,
                    if (!isGranted) bundleOf("CAMERA_DENIED" to true) else null
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    QuickRefillSelectionScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycle scope, so it stops when the view is
            // destroyed and no event is handled against a dead view.
            viewModel.events.collect { e -> handleEvent(e) }
        }
    }

    private fun handleEvent(e: UiEvent) {
        when (e) {
            // Handle back press
            UiEvent.Back ->
                requireActivity().onBackPressedDispatcher.onBackPressed()

            // Routed navigation events
            is UiEvent.Navigate -> when (e.route) {
                Route.Existing ->
                    nav(R.id.action_quick_existing_rx)

                Route.Manual ->
                    nav(
                        R.id.action_quick_refill_rx_manual,
                        bundleOf(
                            "QUICK_REFILL_SELECTION_TYPE" to RefillType.Manual.code,
                            "EDIT_OBJ_INDEX" to -1
                        )
                    )

                Route.Scan ->
                    nav(R.id.action_new_quick_refill_scanner)
            }

            is UiEvent.RequireCameraPermission -> {
                // Runs in the fragment's scope rather than the view's. The wait for the dialog
                // result therefore survives a view recreation but is cancelled with the fragment.
                lifecycleScope.launch {
                    val granted = requestCameraPermissionSuspend()
                    nav(
                        R.id.action_new_quick_refill_scanner,
                        if (!granted) bundleOf("CAMERA_DENIED" to true) else null
                    )
                }
            }
        }
    }

    private fun nav(actionId: Int, args: Bundle? = null) {
        // Because of the safe call, navigation is silently skipped when no controller is found for
        // this host.
        val navController = getNavController(R.id.navigation_new_quick_refill)
        navController?.navigate(actionId, args)
    }

    /**
     * Returns true at once when the permission is already held, with no dialog. Otherwise it sets
     * a fresh deferred before launching, so the callback has a target, and suspends until the user
     * answers.
     */
    private suspend fun requestCameraPermissionSuspend(): Boolean =
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) true
        else {
            permissionDeferred = kotlinx.coroutines.CompletableDeferred()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            permissionDeferred?.await() == true
        }
}
