/*
 * Returns a stream configuration map's high-speed video frame-rate ranges through a
 * selector-checked dispatcher.
 */
package com.pelveno.internal.internal;

import app.di.DispatchKeys;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;

public abstract class CameraCompat {
    public static Object invokeCompat(int i, Object... objArr) {
        // The modulus comes from DispatchKeys.seed() at run time. Any selector whose remainder is
        // not 1 yields null, and the wrapper's cast then returns null too.
        if (i % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
            return null;
        }
        return ((StreamConfigurationMap) objArr[0]).getHighSpeedVideoFpsRanges();
    }

    public static Range[] getHighSpeedVideoFpsRanges2(StreamConfigurationMap streamConfigurationMap) {
        return (Range[]) invokeCompat(30017, streamConfigurationMap);
    }
}
