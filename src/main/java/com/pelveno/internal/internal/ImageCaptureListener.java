/*
 * Contract for an image capture component that can be started, stopped, given a callback and
 * released. It also declares a factory that builds one from a CaptureRequestConfig, and a value
 * type pairing an error code with its ImageCaptureException.
 */
package com.pelveno.internal.internal;

import androidx.camera.core.ImageCaptureException;

public interface ImageCaptureListener {

    void startCapture();

    void stopCapture();

    void setCaptureCallback(CaptureCallback callback);

    void release();

    interface ImageCaptureFactory {
        ImageCaptureListener createCapture(CaptureRequestConfig cameraConfig);
    }

    /**
     * Error code of a failed capture together with its exception.
     */
    abstract class CaptureFailure {
        abstract int getErrorCode();

        abstract ImageCaptureException getException();

        static CaptureFailure create(int errorCode, ImageCaptureException error) {
            return new CaptureFailureImpl(errorCode, error);
        }
    }
}
