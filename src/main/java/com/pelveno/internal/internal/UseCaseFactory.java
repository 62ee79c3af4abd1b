/*
 * Creates camera use cases from camera info and a Context; EMPTY always returns null.
 */
package com.pelveno.internal.internal;

import android.content.Context;

public interface UseCaseFactory {
     UseCaseFactory EMPTY =(cameraInfo, context) -> null;

    androidx.camera.core.impl.f createUseCase(InternalCameraInfo cameraInfoInternal, Context context);
}
