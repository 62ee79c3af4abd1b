/*
 * Declares the operations of a camera capture session: open on a CameraDevice with a config and
 * opener, parameters, repeating and single captures, abort and close.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraDevice;

import java.util.List;
import java.util.Map;

interface CaptureSessionOps {

    void close();

    PendingResult openSession(androidx.camera.core.impl.v sessionConfig, CameraDevice cameraDevice,
            SyncCaptureSession.Opener opener);

    void abortCaptures();

    void setParameters(Map parameters);

    void setSessionConfig(androidx.camera.core.impl.v sessionConfig);

    List getCaptureRequests();

    PendingResult setRepeating(boolean update);

    void submitCaptures(List captures);

    androidx.camera.core.impl.v getSessionConfig();

    boolean isConfigured();

}
