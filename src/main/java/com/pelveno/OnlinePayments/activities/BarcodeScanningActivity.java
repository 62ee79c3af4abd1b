/*
 * Shows the back camera preview and scans frames for Code 128 barcodes with ML Kit, returning a
 * 19-character gift card number to the caller as the "giftcard" extra with RESULT_OK. onCreate
 * builds the layout, the single analysis thread and the scanner, then waits for the camera
 * provider; once it arrives, bindPreview attaches a preview and an analysis use case whose
 * analyzer is analyze. analyze cuts the number out of each decoded value and checks it with
 * CardValidator; a miss pauses analysis and shows a retry-or-cancel dialog. onResume and
 * onRequestPermissionsResult manage the camera permission, offering the app settings screen when
 * it is denied.
 */
package com.pelveno.OnlinePayments.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.PreviewView;

import com.pelveno.OnlinePayments.mobilesdk.R;
import androidx.appcompat.app.ActionBar;
import androidx.activity.result.ActivityResultLauncher;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.pelveno.internal.internal.BaseActivity;
import androidx.camera.core.CameraSelector;
import com.pelveno.internal.internal.CardValidator;
import androidx.core.content.ContextCompat;
import com.google.mlkit.vision.common.InputImage;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.Preview;
import com.pelveno.internal.internal.PaymentContext;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanningActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult when the denied-permission dialog opens the
     * app settings screen.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 0;

    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    private ProcessCameraProvider cameraProvider;
    /**
     * Shared by bindPreview and analyze: analyze clears its analyzer while the wrong-barcode
     * dialog is open, and the dialog's OK button sets it again.
     */
    private ImageAnalysis imageAnalysis;

    /**
     * A single thread, so frames are analyzed one at a time and off the main thread; it is shut
     * down in onDestroy.
     */
    private ExecutorService cameraExecutor;

    private PreviewView previewView;
    private Context mContext;
    private BarcodeScanner scanner;
    private boolean isBackPressed = false;
    private boolean mUserCameraPermission = false;

    /**
     * Makes onResume issue the permission request only on its first call; later resumes only
     * recheck the grant.
     */
    private boolean permissionDialogShown = false;

    /**
     * Finishes the activity when the user refuses the camera permission requested through this
     * launcher.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted) {
                    finish();
                }
            });

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isBackPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar myactionbar = getSupportActionBar();

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        // FLAG_SECURE blocks screenshots and hides the window content from the recent-apps
        // thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Resources mLocalizedStrings = null;
        // The icon resources come from the context held by PaymentContext; if getting them throws,
        // the activity finishes before any layout, camera or scanner is created.
        try {
            mLocalizedStrings = PaymentContext
                    .getInstance()
                    .getContext().getResources();
        } catch (Exception e) {
            finish();
            return;
        }

        if (mLocalizedStrings != null) {
            if (myactionbar != null) {
                myactionbar.setDisplayHomeAsUpEnabled(true);
                myactionbar.setHomeAsUpIndicator(mLocalizedStrings.getDrawable(R.drawable.pops_ic_close_white_24dp));
                myactionbar.setTitle(null);
            }
        }

        setContentView(R.layout.activity_barcode_scanning);
        previewView = findViewById(R.id.previewView);
        cameraExecutor = Executors.newSingleThreadExecutor();
        mContext = getBaseContext();

        cameraProviderFuture
                = ProcessCameraProvider.getInstance(this);

        // Runs on the main thread once the provider is ready; if get throws, nothing is bound and
        // the preview stays empty.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();

                bindPreview(cameraProvider);

            } catch (ExecutionException | InterruptedException e) {
            }
        }, ContextCompat.getMainExecutor(this));

        // Limiting detection to Code 128 means other barcode formats are never reported to
        // analyze.
        BarcodeScannerOptions options =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_CODE_128).build();

        scanner = BarcodeScanning.getClient(options);
    }

    void bindPreview(ProcessCameraProvider cameraProvider) {

        Preview preview = new Preview.Builder().build();

        CameraSelector cameraSelector =
                new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_BACK).build();


        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        Point point = new Point();

        // On API 30 and above the activity's own display gives its real size; older versions read
        // the metrics of the window manager's default display instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.getDisplay().getRealSize(point);
        } else {
            DisplayMetrics m = new DisplayMetrics();
            WindowManager windowManager =
                    (WindowManager) getWindowManager();

            windowManager.getDefaultDisplay().getMetrics(m);
            int drawerHeight = m.heightPixels;
            int drawerWidth = m.widthPixels;
            point.x = drawerWidth;
            point.y =drawerHeight;
        }

        // Analyze frames at the size of the screen
        imageAnalysis =
                new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(point.x, point.y))
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

        imageAnalysis.setAnalyzer(cameraExecutor, this::analyze);

        // Binding to this activity's lifecycle starts and stops the camera with it.
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    /**
     * Called on cameraExecutor for each frame; the frame stays open until the ML Kit task
     * completes, so no newer frame is delivered until then.
     */
    public void analyze(@NonNull ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();

        if (mediaImage != null) {
            // Passing the frame's rotation lets ML Kit read barcodes whatever the device
            // orientation.
            InputImage image =
                    InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());

            scanner.process(image)
                    .addOnSuccessListener(barcodes -> {
                        for (Barcode barcode : barcodes) {
                            final String rawValue = barcode.getRawValue();
                            final int valueType = barcode.getFormat();

                            if( rawValue == null || valueType != Barcode.FORMAT_CODE_128 ){
                                continue;
                            }
                            // Take the 19-character card number out of the scanned value
                            String giftCardNumber = "";
                            // A 23-character value keeps its first 19 characters, dropping the
                            // last 4; a longer value keeps its last 19, so a 30-character value
                            // yields characters 11 to 29. Values shorter than 23 leave the number
                            // empty for the range check.
                            if( rawValue.length() == 23 ){
                                giftCardNumber = rawValue.substring(0, 19);
                            } else if( rawValue.length() > 23 ) {
                                giftCardNumber = rawValue.substring(rawValue.length() - 19);
                            }

                            // On a match the number goes back to the caller and the return leaves
                            // the listener, so later barcodes in the same frame are ignored.
                            if( CardValidator.isInIssuerRange(giftCardNumber) ){
                                Intent intent = new Intent();
                                intent.putExtra("giftcard", giftCardNumber);
                                setResult(RESULT_OK, intent);
                                finish();
                                return;
                            }

                            // Clearing the analyzer stops scanning while the dialog is open. ML
                            // Kit success listeners run on the main thread, so the dialog can be
                            // built here.
                            imageAnalysis.clearAnalyzer();
                            new AlertDialog.Builder(this)
                                    .setTitle(R.string.POPS_gift_card_wrong_barcode_title)
                                    .setMessage(R.string.POPS_gift_card_wrong_barcode)
                                    .setPositiveButton(R.string.POPS_btn_ok,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    // Resumes scanning with the same executor and method
                                                    // that bindPreview used.
                                                    imageAnalysis.setAnalyzer(cameraExecutor,
                                                                BarcodeScanningActivity.this::analyze);
                                                }
                                            }
                                    )
                                    .setNegativeButton(R.string.POPS_btn_cancel,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Cancel finishes without calling setResult.
                                                    finish();
                                                }
                                            }
                                    )
                                    .show();
                        }
                    })
                    .addOnFailureListener(e -> {
                    })
                    .addOnCompleteListener(task -> {
                        // Runs after either success or failure, releasing the frame so the
                        // analysis use case can deliver the next one.
                        imageProxy.close();
                    });
        }
    }

    public void dontAnalyze(@NonNull ImageProxy imageProxy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because onCreate can finish early, before the executor and
        // scanner exist.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        if (scanner != null) {
            // Releases the detector's resources.
            scanner.close();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        isBackPressed = true;
        // Hides the soft keyboard, if it is showing, before the activity closes.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (inputManager.isAcceptingText() && v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        finish();
        return true;
    }

    /**
     * Request code for requestPermissions in onResume, matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume asks for the camera permission; later resumes, such as the return from
        // the settings screen, only record whether it has been granted meanwhile.
        if (!permissionDialogShown) {
            permissionDialogShown = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            } else {
                this.mUserCameraPermission = true;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                this.mUserCameraPermission = true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // An empty grantResults counts as a denial, like an explicit refusal, and both
                // show the non-cancelable dialog below.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mUserCameraPermission = true;
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.POPS_gift_card_no_camera_title)
                            .setMessage(R.string.POPS_gift_card_no_camera).setCancelable(false)
                            .setPositiveButton(R.string.POPS_btn_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's page in the system settings so the user can
                                    // grant the camera permission by hand; onResume rechecks it on
                                    // return.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, PERMISSION_REQUEST_CAMERA);

                                }
                            })
                            .setNegativeButton(R.string.POPS_btn_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Leaving without the permission closes the scanner without a
                                    // result.
                                    finish();
                                }
                            }).show();
                }
                return;
            }
        }
    }
}
