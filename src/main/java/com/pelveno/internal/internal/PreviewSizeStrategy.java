/*
 * Scores how well a preview size, once put through scaleCrop against a wanted size, fits that
 * wanted size, and computes a rectangle that centres the scaled preview on it.
 */
package com.pelveno.internal.internal;

import android.graphics.Rect;
import android.util.Log;

public class PreviewSizeStrategy extends SizeStrategy {
    private static final String TAG;

    static {
        TAG = "";
    }

    @Override // com.pelveno.internal.internal.SizeStrategy
    protected float calculateScore(CameraSize cameraSizeParam1, CameraSize cameraSizeParam2) {
        // A preview with a zero or negative side scores 0, which also keeps the width division
        // below off zero.
        if (cameraSizeParam1.width <= 0 || cameraSizeParam1.height <= 0) {
            return 0.0f;
        }
        CameraSize cameraSizeParam3 = cameraSizeParam1.scaleCrop(cameraSizeParam2);
        float widthRatio = (cameraSizeParam3.width * 1.0f) / cameraSizeParam1.width;
        // Growing past the preview width is penalised: a ratio of 2 becomes 0.5 to the power 1.1,
        // about 0.47.
        if (widthRatio > 1.0f) {
            widthRatio = (float) Math.pow(1.0f / widthRatio, 1.1);
        }
        float widthDiff = ((cameraSizeParam3.width * 1.0f) / cameraSizeParam2.width) *
                ((cameraSizeParam3.height * 1.0f) / cameraSizeParam2.height);
        // Score is widthRatio over the cube of the scaled-to-wanted area ratio; an area ratio of
        // 1.2 with widthRatio 1 gives about 0.58.
        return (1.0f / widthDiff) / widthDiff / widthDiff * widthRatio;
    }

    @Override // com.pelveno.internal.internal.SizeStrategy
    public Rect calculatePreviewRect(CameraSize cameraSizeParam1, CameraSize cameraSizeParam2) {
        CameraSize cameraSizeParam3 = cameraSizeParam1.scaleCrop(cameraSizeParam2);
        Log.i(TAG, "Preview: " + cameraSizeParam1 + "; Scaled: " + cameraSizeParam3 + "; Want: " + cameraSizeParam2);
        // Offsets split the overflow evenly, so scaled 1200x900 against wanted 1000x900 gives
        // offset 100 and rect (-100, 0, 1100, 900).
        int leftOffset = (cameraSizeParam3.width - cameraSizeParam2.width) / 2;
        int topOffset = (cameraSizeParam3.height - cameraSizeParam2.height) / 2;
        return new Rect(-leftOffset, -topOffset, cameraSizeParam3.width - leftOffset,
            cameraSizeParam3.height - topOffset);
    }
}
