/*
 * Returns a KClass's qualified name, or null when the KClass itself is null.
 */
package com.pelveno.internal.internal;

import kotlin.reflect.KClass;

public abstract class KClassNames {
    public static final String qualifiedNameOf(KClass kClass) {
        if (kClass != null) {
            return kClass.getQualifiedName();
        }
        return null;
    }
}
