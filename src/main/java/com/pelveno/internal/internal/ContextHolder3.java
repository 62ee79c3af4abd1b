/*
 * Keeps per-thread context maps in an inheritable thread-local; each child thread gets a separate
 * HashMap copy, so later writes on either side stay apart.
 */
package com.pelveno.internal.internal;

import java.util.HashMap;
import java.util.Map;

public class ContextHolder3 implements ContextAdapter {
   private final ThreadLocalHolder store = new ThreadLocalHolder();

   // Child threads start with their own copy of the parent's map.
   private final InheritableThreadLocal threadContext = new InheritableThreadLocal() {
      protected Map copy(Map map) {
         // A null parent map stays null in the child instead of becoming an empty map.
         return (Map)(map == null ? (Map)null : new HashMap(map));
      }

      @Override
      protected Object childValue(Object parentValue) {
         return this.copy((Map)parentValue);
      }
   };
}
