/*
 * Holds three int constants for use elsewhere.
 */
package com.pelveno.internal.internal;

public abstract class ViewIds {

    public static final int idFirst = 2131296950;

    public static final int idSecond = 2131297785;

    public static final int idThird = 2131298166;

}
