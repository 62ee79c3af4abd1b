/*
 * Turns one string value into a value of type T.
 */
package com.pelveno.core.config;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ElementConverter<T> {

    public T convert(String value);
}
