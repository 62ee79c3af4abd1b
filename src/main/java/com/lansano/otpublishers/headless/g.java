/*
 * Four distinct int compile-time constants, a to d, each above every value in class d.
 */
package com.lansano.otpublishers.headless;

public abstract class g {

    public static final int a = 2132017507;

    public static final int b = 2132017509;

    public static final int c = 2132017511;

    public static final int d = 2132017844;
}
