package com.pelveno.internal.internal;

/**
 * DimenIds.java
 * <p>
 * Holds dimension resource ids.
 */
public abstract class DimenIds {

    public static final int firstDimenId = 2131165271;
    public static final int secondDimenId = 2131165272;

}
