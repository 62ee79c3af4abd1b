/*
 * Static null checks that throw on null and otherwise return the argument unchanged; they differ
 * only in exception type and message.
 */
package com.pelveno.internal.internal;

public abstract class Preconditions3 {

    public static void checkSet(Object obj, Class<?> clazz) {
        if (obj == null) {
            // Throws IllegalStateException rather than NullPointerException, with a message naming
            // the class by its canonical name.
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNullClass(Object obj) {
        // throws NullPointerException when obj is null
        obj.getClass();
        return obj;
    }

    public static Object checkNotNull(final Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
        return obj;
    }

    public static Object checkProvidesNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return obj;
    }

}
