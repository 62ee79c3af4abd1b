/*
 * Static helpers that copy an int array and compare two arrays element by element.
 */
package com.pelveno.internal.internal;

public abstract class IntArrays {

    public static int[] copyOf(int[] a) {
        int[] b = new int[a.length];
        System.arraycopy(a, 0, b, 0, a.length);
        return b;
    }

    public static boolean equalArrays(int[] a1, int[] a2) {

        if (a1.length != a2.length)
            return false;

        boolean result = true;

        // Scans all indices even after a mismatch; a null array throws on length.
        for (int i = a1.length - 1; i >= 0; i--) {
            result &= a1[i] == a2[i];
        }

        return result;
    }


}
