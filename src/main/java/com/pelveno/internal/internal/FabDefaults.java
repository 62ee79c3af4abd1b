/*
 * Builds a remembered FabElevation inside a Compose composer. Any elevation whose bit is set in
 * defaultElevationFlag is replaced by a built-in dp value, and the previous object is reused until
 * an input changes.
 */
package com.pelveno.internal.internal;

public final class FabDefaults {

    public static final int DEFAULT_ELEVATION_FLAG;
    public static final FabDefaults INSTANCE = new FabDefaults();

    static
    {
        DEFAULT_ELEVATION_FLAG = 0;
    }

    private FabDefaults()
    {
    }

    public final FabElevation elevation(final float defaultElevation, final float pressedElevation, final float hoveredElevation, final float focusedElevation, final Composer composer, final int n, final int defaultElevationFlag)
    {
        composer.startReplaceableGroup(380403812);
        // Bits 1, 2, 4 and 8 select defaults of 6, 12, 8 and 8 dp for default, pressed, hovered
        // and focused; for example, flag 5 replaces only default and hovered.
        float a = (defaultElevationFlag & 1) != 0 ? DpUtils.dp(6) : defaultElevation;
        float b = (defaultElevationFlag & 2) != 0 ? DpUtils.dp(12) : pressedElevation;
        float c = (defaultElevationFlag & 4) != 0 ? DpUtils.dp(8) : hoveredElevation;
        float d = (defaultElevationFlag & 8) != 0 ? DpUtils.dp(8) : focusedElevation;
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(380403812, n, -1, "androidx.compose.material.FloatingActionButtonDefaults.elevation (FloatingActionButton.kt:244)");
        }
        Object[] array = { DpUtils.box(a), DpUtils.box(b), DpUtils.box(c), DpUtils.box(d) };
        composer.startReplaceableGroup(-568225417);
        boolean b2 = false;
        for (int i = 0; i < 4; ++i) {
            // With no short-circuit, changed is called for all four values on every call.
            b2 |= composer.changed(array[i]);
        }
        Object f = composer.rememberedValue();
        // A new FabElevationImpl is built only on first composition or when any input differs.
        if (b2 || f == Composer.Companion.getEmpty()) {
            f = new FabElevationImpl(a, b, c, d, null);
            composer.updateRememberedValue(f);
        }
        composer.endReplaceableGroup();
        final FabElevationImpl result = (FabElevationImpl)f;
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return result;
    }
}
