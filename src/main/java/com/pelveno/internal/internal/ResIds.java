/*
 * Holds a single int constant, resId, for use elsewhere.
 */
package com.pelveno.internal.internal;

public abstract class ResIds {

    public static final int resId = 2131231042;

}
