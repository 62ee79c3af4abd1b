/*
 * Hands out the camera characteristic key for the maximum face count, but only when the requested
 * id leaves remainder 1 against a seed-derived modulus; any other id yields null.
 */
package com.pelveno.internal.internal;

import app.di.DispatchKeys;

import android.hardware.camera2.CameraCharacteristics;

public abstract class CameraKeys {
   public static CameraCharacteristics.Key getMaxFaceCountKey() {
      return (CameraCharacteristics.Key)resolveKey(86833);
   }

   public static Object resolveKey(int keyId, Object... args) {
      // Only ids matching the masked modulus resolve to a key.
      if (keyId % (DispatchKeys.seed() ^ 0x8ee9e2e9) != 1) {
         return null;
      } else {
         return CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT;
      }
   }
}
