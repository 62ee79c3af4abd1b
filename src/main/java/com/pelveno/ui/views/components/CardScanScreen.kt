/*
 * Shows a full-screen card scanner: it asks for camera permission when first composed, then layers
 * the camera preview, a cutout overlay, flash and back buttons, instruction text and a
 * manual-entry button inside one Box. Camera frames go to the caller's analyzer through
 * CameraView, and the flash flag is local remembered state that CameraView receives on each
 * recomposition. A permission denial is reported to the view model. The view model's
 * errorDialogEvent, observed as state, decides whether an alert dialog is shown, and its confirm
 * action either leaves the screen or clears the event.
 */
package com.pelveno.ui.views.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.ui.viewmodels.CardScannerViewModel

/**
 * The caller supplies what the screen says and does: the text, the analyzer that processes frames,
 * and what the manual-entry button does.
 */
@Composable
fun CardScanScreen(
    viewModel: CardScannerViewModel,
    navController: NavController,
    analyzer: ImageAnalysis.Analyzer,
    instructionText: String,
    manualEntryButtonText: String,
    onManualEntryClick: () -> Unit
) {
    // Only a denial is handled here; a grant takes no action in this callback.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            // Denial is logged under the "CardScanScreen" tag before it is reported to the view
            // model.
            Log.d("CardScanScreen", "Permission not granted!")

            // Gives the view model the title and message string resource ids to use for the
            // no-camera case.
            viewModel.showDialogAndDismissScreen(
                R.string.POPS_gift_card_no_camera_title,
                R.string.POPS_gift_card_no_camera)
        }
    }
    // The key is the launcher, which stays stable across recompositions, so the request runs when
    // the screen enters composition and not on each flash toggle.
    LaunchedEffect(requestPermissionLauncher) {
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
    }


    // Safely get the context and lifecycleOwner from the composition
    val context = LocalContext.current as Context
    // CameraView binds the camera to this owner, so the preview follows the lifecycle of the
    // hosting screen.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Stays null until the LiveData holds a value, and null means no dialog is drawn. Its first
    // and second values become the dialog title and text.
    val errorDialogEvent by viewModel.errorDialogEvent.observeAsState()
    
    // State for flash control
    var isFlashEnabled by remember { mutableStateOf(false) }

    // Box to hold the camera preview and icons
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Camera preview with the current flash state
        CameraView(
            context = context, 
            analyzer = analyzer,
            lifecycleOwner = lifecycleOwner,
            enableFlash = isFlashEnabled
        )

        // Box draws its children in order, so the cutout is placed after CameraView to sit on top
        // of the preview.
        CameraCutout()

        // Flash Toggle Icon (Always enabled)
        IconButton(
            onClick = { isFlashEnabled = !isFlashEnabled },
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 48.dp, end = 16.dp)
        ) {
            // The icon and its accessibility description both read isFlashEnabled, so they always
            // describe the same state.
            Icon(
                imageVector = if (isFlashEnabled) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                contentDescription = stringResource(if (isFlashEnabled) R.string.pops_scan_flashbutton_enabled else R.string.pops_scan_flashbutton_disabled),
                tint = Color.White
            )
        }

        // Back Arrow Icon (Always enabled)
        IconButton(
            onClick = { navController.popBackStack() },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, top = 48.dp)
        ) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = stringResource(R.string.pops_back_navigation),
                tint = Color.White
            )
        }

        // This column fills the Box and is drawn after the buttons, so it overlaps them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Takes 65% of the available height, which pushes the instruction text and button into
            // the lower part of the screen.
            Spacer(modifier = Modifier.fillMaxSize(fraction = 0.65f))

            Text(
                text = instructionText,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(16.dp)
            )

            // Manual Entry Button
            ScanButton(onManualEntryClick, manualEntryButtonText, null, true)
        }

        // Error Dialog
        errorDialogEvent?.let {
            // Confirm either leaves the screen or only hides the dialog, depending on
            // dismissOnAction. A null dismissOnAction counts as false.
            AlertDialogPopUpConfirmAndSettings(
                onConfirmation = {

                    if (viewModel.dismissOnAction.value == true) {
                        navController.popBackStack()
                        // The completion flag is set only on the leaving path, after the back
                        // stack has been popped.
                        if (viewModel.doCompleteOnCallback.value == true) {
                            viewModel._isUserBackedCompleteOnCallbackReady.value = true
                        }
                    } else {
                        // This will hide the dialog
                        viewModel.errorDialogEvent.value = null
                    }
                },
                onSettings = {
                    // Open settings action
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The "package:" URI opens this app's details page in system settings,
                            // where the user can grant camera access.
                            data = Uri.parse("package:${context.packageName}")
                        }
                    context.startActivity(intent)
                },
                settingsText = stringResource(R.string.POPS_btn_setting),
                confirmText = stringResource(R.string.POPS_btn_ok),
                dialogTitle = it.first,
                dialogText = it.second,
                icon = Icons.Filled.Info
            )
        }
    }

}
