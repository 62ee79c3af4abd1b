/*
 * Checks once per instance whether TorchIsClosedAfterImageCapturingQuirk is present. withFlashOff
 * copies a capture config's parts into a new builder and adds an option with FLASH_MODE 0.
 * hasTorchOn looks for FLASH_MODE 2 in the given requests only when the quirk applies and the
 * camera is front-facing.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;

public class TorchFlashHelper {
    private final boolean hasTorchQuirk = androidx.camera.camera2.internal.compat.quirk.b.b(TorchIsClosedAfterImageCapturingQuirk.class) != null;

    public androidx.camera.core.impl.i withFlashOff(androidx.camera.core.impl.i captureConfig) {
        androidx.camera.core.impl.i.a captureConfigBuilder = new androidx.camera.core.impl.i.a();
        captureConfigBuilder.r(captureConfig.k());
        for (DeferrableSurface surface : (List<DeferrableSurface>) captureConfig.i()) {
            captureConfigBuilder.f(surface);
        }
        captureConfigBuilder.e(captureConfig.g());
        CaptureOptions.Builder optionsBuilder = new CaptureOptions.Builder();
        // In the Android camera2 API, 0 is CaptureRequest.FLASH_MODE_OFF.
        optionsBuilder.setRequestOption(CaptureRequest.FLASH_MODE, 0);
        captureConfigBuilder.e(optionsBuilder.build());
        return captureConfigBuilder.h();
    }

    public boolean hasTorchOn(List cameraCaptureResult, boolean isFrontCamera) {
        // Without the quirk, or for a camera that is not front-facing, the list is never read and
        // the answer is false; an empty list also gives false.
        if (hasTorchQuirk && isFrontCamera) {
            for (CaptureRequest captureRequest : (List<CaptureRequest>) cameraCaptureResult) {
                Integer flashMode = captureRequest.get(CaptureRequest.FLASH_MODE);
                // The null check comes first because comparing a null Integer with 2 would throw
                // on unboxing. In camera2, 2 is FLASH_MODE_TORCH.
                if (flashMode != null && flashMode == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
