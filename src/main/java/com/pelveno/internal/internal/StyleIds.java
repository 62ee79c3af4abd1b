/*
 * Holds a single int constant, resId, for use elsewhere.
 */
package com.pelveno.internal.internal;

public abstract class StyleIds {

    public static final int resId = 2132017152;

}
