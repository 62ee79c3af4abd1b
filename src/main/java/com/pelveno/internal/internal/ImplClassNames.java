/*
 * Holds one public, non-final static string with a fully qualified class name, which any code can
 * reassign.
 */
package com.pelveno.internal.internal;

public abstract class ImplClassNames {
    public static String implementationClassName = "com.pelveno.internal.internal.r54";
}
