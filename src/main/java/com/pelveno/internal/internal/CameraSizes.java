/*
 * Wraps StreamConfigurationMap.getOutputSizes behind a keyed dispatch: getOutputSizes passes a
 * fixed key, the map and the format, and dispatch returns null unless the key passes the seeded
 * modulus check.
 */
package com.pelveno.internal.internal;

import app.di.DispatchKeys;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public abstract class CameraSizes {

    public static Size[] getOutputSizes(StreamConfigurationMap map, int format) {
        return (Size[]) dispatch(17153, map, format);
    }

    /**
     * A zero divisor throws ArithmeticException; args must hold the map then an Integer format.
     */
    public static Object dispatch(int key, Object... args) {
        // Keys that do not match the seeded modulus yield no result.
        if (key % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
            return null;
        }
        StreamConfigurationMap map = (StreamConfigurationMap) args[0];
        int format = (Integer) args[1];
        return map.getOutputSizes(format);
    }
}
