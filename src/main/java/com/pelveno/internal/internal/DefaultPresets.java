/*
 * Builds fifteen fixed Preset values once, during class initialization, and exposes them through
 * getters on the single INSTANCE. Each preset is made by Preset.copyWithDefaults from
 * PresetDefaults.getDefaultPreset() and five values read from PresetTokens.INSTANCE: duration,
 * radius, ar, offset and delay. Every call passes the same remaining arguments, including
 * 16645977, so presets differ only in those five token values.
 */
package com.pelveno.internal.internal;

public final class DefaultPresets {

    /**
     * All fifteen preset fields are static finals, each assigned once in the static block below;
     * the getters read them directly.
     */
    private static final Preset presetAlt;
    private static final Preset presetBase;
    private static final Preset presetBright;
    private static final Preset presetDark;
    private static final Preset presetFast;
    private static final Preset presetHigh;

    /**
     * Assigned at the start of the static block; reaching it from another class triggers class
     * initialization, so callers get it with the presets already assigned.
     */
    public static final DefaultPresets INSTANCE;
    private static final Preset presetLow;
    private static final Preset presetMedium;
    private static final Preset presetMuted;
    private static final Preset presetNarrow;
    private static final Preset presetSharp;
    private static final Preset presetSlow;
    private static final Preset presetSoft;
    private static final Preset presetVivid;
    private static final Preset presetWide;

    static {
        DefaultPresets B = new DefaultPresets();
        INSTANCE = B;
        // Every preset reads its tokens from this one PresetTokens instance.
        PresetTokens P = PresetTokens.INSTANCE;

        // Base preset
        ArValue ar = P.getBaseAr();
        // ar, radius, duration and delay are locals reused by every block below; each block
        // reassigns all four before its call, so a new block that skipped one would take the
        // previous preset's value.
        RadiusValue radius = P.getBaseRadius();
        long duration = P.getBaseDuration();
        long delay = P.getBaseDelay();
        // Arguments are positional: duration is third, radius fourth, ar seventh, offset ninth and
        // delay nineteenth of 27; the zero and null slots and 16645977 are the same in every call
        // below.
        presetBase = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getBaseOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Alt preset
        ar = P.getAltAr();
        radius = P.getAltRadius();
        duration = P.getAltDuration();
        delay = P.getAltDelay();
        // Alt and each later block repeat the base call shape exactly, changing only which
        // PresetTokens getters are read.
        presetAlt = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getAltOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // High preset
        ar = P.getHighAr();
        radius = P.getHighRadius();
        duration = P.getHighDuration();
        delay = P.getHighDelay();
        presetHigh = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getHighOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Low preset
        ar = P.getLowAr();
        radius = P.getLowRadius();
        duration = P.getLowDuration();
        delay = P.getLowDelay();
        presetLow = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getLowOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Medium preset
        ar = P.getMediumAr();
        radius = P.getMediumRadius();
        duration = P.getMediumDuration();
        delay = P.getMediumDelay();
        presetMedium = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getMediumOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Wide preset
        ar = P.getWideAr();
        radius = P.getWideRadius();
        duration = P.getWideDuration();
        delay = P.getWideDelay();
        presetWide = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getWideOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Narrow preset
        ar = P.getNarrowAr();
        radius = P.getNarrowRadius();
        duration = P.getNarrowDuration();
        delay = P.getNarrowDelay();
        presetNarrow = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getNarrowOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Fast preset
        ar = P.getFastAr();
        radius = P.getFastRadius();
        duration = P.getFastDuration();
        delay = P.getFastDelay();
        presetFast = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getFastOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Slow preset
        ar = P.getSlowAr();
        radius = P.getSlowRadius();
        duration = P.getSlowDuration();
        delay = P.getSlowDelay();
        presetSlow = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getSlowOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Sharp preset
        ar = P.getSharpAr();
        radius = P.getSharpRadius();
        duration = P.getSharpDuration();
        delay = P.getSharpDelay();
        presetSharp = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getSharpOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Soft preset
        ar = P.getSoftAr();
        radius = P.getSoftRadius();
        duration = P.getSoftDuration();
        delay = P.getSoftDelay();
        presetSoft = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getSoftOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Bright preset
        ar = P.getBrightAr();
        radius = P.getBrightRadius();
        duration = P.getBrightDuration();
        delay = P.getBrightDelay();
        presetBright = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getBrightOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Dark preset
        ar = P.getDarkAr();
        radius = P.getDarkRadius();
        duration = P.getDarkDuration();
        delay = P.getDarkDelay();
        // The fields are declared alphabetically, but the presets are built in the order of these
        // blocks.
        presetDark = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getDarkOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Muted preset
        ar = P.getMutedAr();
        radius = P.getMutedRadius();
        duration = P.getMutedDuration();
        delay = P.getMutedDelay();
        presetMuted = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getMutedOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);

        // Vivid preset
        ar = P.getVividAr();
        radius = P.getVividRadius();
        duration = P.getVividDuration();
        delay = P.getVividDelay();
        // After this last assignment every preset field is set and the static block ends.
        presetVivid = Preset.copyWithDefaults(PresetDefaults.getDefaultPreset(), 0, duration, radius, null, null, ar, null, P.getVividOffset(), null, null, null, 0, null, null, null, 0, 0, delay, null, null, null, 0, 0, null, 16645977, null);
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private DefaultPresets() {
    }

    /**
     * The getters are instance methods that only read static fields, so they return the same
     * objects on every call.
     */
    public final Preset getPresetAlt() {
        return presetAlt;
    }

    public final Preset getPresetBase() {
        return presetBase;
    }

    public final Preset getPresetBright() {
        return presetBright;
    }

    public final Preset getPresetDark() {
        return presetDark;
    }

    public final Preset getPresetFast() {
        return presetFast;
    }

    public final Preset getPresetHigh() {
        return presetHigh;
    }

    public final Preset getPresetLow() {
        return presetLow;
    }

    public final Preset getPresetMedium() {
        return presetMedium;
    }

    public final Preset getPresetMuted() {
        return presetMuted;
    }

    public final Preset getPresetNarrow() {
        return presetNarrow;
    }

    public final Preset getPresetSharp() {
        return presetSharp;
    }

    public final Preset getPresetSlow() {
        return presetSlow;
    }

    public final Preset getPresetSoft() {
        return presetSoft;
    }

    public final Preset getPresetVivid() {
        return presetVivid;
    }

    public final Preset getPresetWide() {
        return presetWide;
    }
}
