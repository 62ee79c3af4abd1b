/*
 * Camera source that hands out cameras by id and exposes ids, states, info and config until
 * shutdown; its nested Factory builds one from a context, factory config, manager handle, timeout
 * in seconds, executor and registry config, or throws InitializationException.
 */
package com.pelveno.internal.internal;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.Set;

public interface CameraRegistry extends CameraSource {

    public interface Factory {
        CameraRegistry create(Context context, CameraFactoryConfig cameraFactory, CameraManagerHandle cameraManager, long stateWaitTimeoutSeconds, CameraExecutor executor, RegistryConfig config) throws InitializationException;
    }

    Object getConfig();

    CameraHandle getCamera(String cameraId) throws CameraUnavailableException;

    StateObservable getCameraStates();

    Set getCameraIds();

    CameraDetails getCameraInfo();

    void shutdown();
}
