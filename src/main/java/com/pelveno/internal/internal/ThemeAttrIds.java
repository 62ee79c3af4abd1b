/*
 * Holds four int constants with consecutive values, for use elsewhere.
 */
package com.pelveno.internal.internal;

public abstract class ThemeAttrIds {

    public static final int attrFirst = 2130772013;

    public static final int attrSecond = 2130772014;

    public static final int attrThird = 2130772015;

    public static final int attrFourth = 2130772016;

}
