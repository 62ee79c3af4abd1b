/*
 * Turns one CameraCallback into a single Camera2 CaptureCallback. collectCallbacks flattens nested
 * Combined callbacks depth-first, unwraps holders and wraps every other callback.
 * toCaptureCallback then returns a lone result directly, or merges several through
 * CaptureCallbackUtil.combine.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraCaptureSession;

import java.util.ArrayList;
import java.util.List;

abstract class CaptureCallbackCombiner {

    static CameraCaptureSession.CaptureCallback toCaptureCallback(CameraCallback callback) {
        // A null callback yields null rather than a combined callback.
        if (callback == null) {
            return null;
        }

        final List<CameraCaptureSession.CaptureCallback> captureCallbacks = new ArrayList<>();
        collectCallbacks(callback, captureCallbacks);

        // A single entry is returned as is, so no combining layer is added around it.
        if (captureCallbacks.size() == 1) {
            return captureCallbacks.get(0);
        }

        return CaptureCallbackUtil.combine(captureCallbacks);
    }

    static void collectCallbacks(CameraCallback callback,
            List<CameraCaptureSession.CaptureCallback> captureCallbacks) {
        if (callback instanceof CameraCallbacks.Combined) {
            // Nested Combined callbacks are expanded recursively, keeping list order.
            for (CameraCallback c : (List<CameraCallback>) ((CameraCallbacks.Combined) callback).getCallbacks()) {
                collectCallbacks(c, captureCallbacks);
            }
        } else if (callback instanceof CaptureCallbackHolder) {
            CaptureCallbackHolder cb2 = (CaptureCallbackHolder) callback;
            captureCallbacks.add(cb2.getCaptureCallback());
        } else {
            captureCallbacks.add(new CaptureCallbackWrapper(callback));
        }
    }
}
