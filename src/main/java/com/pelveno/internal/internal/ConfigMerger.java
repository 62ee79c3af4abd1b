/*
 * Layers one MergeableConfig over another field by field, returning the other side unchanged when
 * either one is null.
 */
package com.pelveno.internal.internal;

public abstract class ConfigMerger {

    public static MergeableConfig merge(MergeableConfig base, MergeableConfig override) {
        if (override == null) {
            return base;
        }
        if (base == null) {
            return override;
        }
        // Starts from a builder copied from base; each non-null override field and any non-zero
        // flags value replace base's, so override flags 0 over base flags 4 keep 4.
        MergeableConfig.Builder builder = MergeableConfig.Builder.from(base);
        if (override.getPrimary() != null) {
            builder.setPrimary(override.getPrimary());
        }
        if (override.getSecondary() != null) {
            builder.setSecondary(override.getSecondary());
        }
        if (override.getTertiary() != null) {
            builder.setTertiary(override.getTertiary());
        }
        if (override.getFlags() != 0) {
            builder.setFlags(override.getFlags());
        }
        return builder.build();
    }
}
