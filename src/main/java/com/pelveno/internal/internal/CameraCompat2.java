package com.pelveno.internal.internal;

import app.di.DispatchKeys;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * CameraCompat2.java
 * <p>
 * Routes camera characteristics lookups through a keyed dispatch method.
 */
public abstract class CameraCompat2 {

    /**
     * Returns the characteristics of the given camera.
     *
     * @param cameraManager the camera manager of the device
     * @param cameraId the id of the camera
     * @return CameraCharacteristics, or null when the dispatch key does not match
     */
    public static CameraCharacteristics getCameraCharacteristics2(CameraManager cameraManager, String cameraId) {
        return (CameraCharacteristics) CameraCompat2.invokeCameraMethod(55745,
                cameraManager, cameraId);
    }

    /**
     * Calls CameraManager.getCameraCharacteristics when the id matches the current dispatch key.
     *
     * @param id the dispatch id
     * @param args the camera manager and the camera id
     * @return the camera characteristics, or null
     */
    public static Object invokeCameraMethod(int id, Object... args) {
        try {
            if (id % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
                return null;
            }
            return ((CameraManager) args[0]).getCameraCharacteristics(((String) args[1]));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
