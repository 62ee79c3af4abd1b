/*
 * Static helper that forwards a camera access-priorities change to a given availability callback.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraManager;

public abstract class CameraCallbacks {
    public static void dispatchAccessPrioritiesChanged(CameraManager.AvailabilityCallback callback) {
        callback.onCameraAccessPrioritiesChanged();
    }
}
