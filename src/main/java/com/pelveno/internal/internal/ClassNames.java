/*
 * Holds one mutable static string naming a fully qualified class in this package.
 */
package com.pelveno.internal.internal;

public abstract class ClassNames {

    public static String targetClassName = "com.pelveno.internal.internal.k75";

}
