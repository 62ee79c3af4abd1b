/*
 * Holds three single-entry attribute id arrays, and each is paired with index 0 into its array.
 */
package com.pelveno.internal.internal;

public abstract class StyleableIds {
    /**
     * StyleableIds.java
     * <p>
     * Holds styleable attribute ids and indexes.
     */

    public static final int firstAttrIndex = 0;

    /**
     * The first and second arrays hold the same id.
     */
    public static final int[] firstAttrs = {
            16842755
    };

    public static final int secondAttrIndex = 0;

    public static final int[] secondAttrs = {
            16842755
    };

    public static final int thirdAttrIndex = 0;

    public static final int[] thirdAttrs = {
            2130969001
    };

}
