/*
 * Holds camera collaborators and two flags that are worked out once from the camera
 * characteristics during construction. One flag records whether the reported hardware level is
 * legacy, and the other whether FeatureSupport accepts the characteristics. A mutable state
 * integer starts at 1 and is replaced by setState.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraCharacteristics;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

class CameraRequestController {
    private final CameraDeviceHandle cameraConfig;
    private final TimeSource clock;
    private final Executor executor;
    private final boolean isLegacy;
    private final boolean isPrimed;
    private final ScheduledExecutorService scheduler;
    private int state = 1;
    private final DelayCalculator delayCalculator;

    CameraRequestController(CameraDeviceHandle cameraConfig, CameraCharacteristicsWrapper characteristics, TimeSource clock, Executor executor, ScheduledExecutorService scheduler) {
        this.cameraConfig = cameraConfig;
        // A null hardware level counts as not legacy.
        Integer hardwareLevel = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // hardware level 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        this.isLegacy = hardwareLevel != null && hardwareLevel.intValue() == 2;
        this.executor = executor;
        this.scheduler = scheduler;
        this.clock = clock;
        this.delayCalculator = new DelayCalculator(clock);
        // The lambda forwards each key lookup to characteristics, so FeatureSupport reads the same
        // values the constructor sees.
        this.isPrimed = FeatureSupport.isSupported(key -> characteristics.get(key));
    }

    /**
     * Stores any value without range checks.
     */
    public void setState(int state) {
        this.state = state;
    }
}
