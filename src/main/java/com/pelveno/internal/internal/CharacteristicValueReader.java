/*
 * Reads the value for a camera characteristics key, returned untyped.
 */
package com.pelveno.internal.internal;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicValueReader {
    Object getValue(CameraCharacteristics.Key key);
}
