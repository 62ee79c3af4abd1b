/*
 * Tests a key/value pair; resolve returns null unless an implementation overrides it.
 */
package com.pelveno.internal.internal;

public interface PairMatcher {

    boolean matches(Object keyMatcher, Object valueMatcher);

    default Object resolve(Object k, Object v, Object res) {
        return null;
    }

}
