package com.pelveno.internal.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * KeyedCache.java
 * <p>
 * A class that stores keyed objects by identifier.
 *
 */
public class KeyedCache {

    /**
     * A Map that stores the keyed objects.
     */
    private final Map cache = new HashMap<>();
}
