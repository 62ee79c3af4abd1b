/*
 * Shares dispatcher instances through a singleton companion. DispatcherFactory builds all four
 * once, when Companion is initialized, and every later call reuses them. Getters exist for the
 * main and unconfined dispatchers.
 */
package com.pelveno.internal.internal;

public interface CoroutineDispatchers {
   Companion instance = Companion.$$INSTANCE;

   public static final class Companion {
      static final Companion $$INSTANCE = new Companion();
      private static final CoroutineDispatchers mainDispatcher = DispatcherFactory.createMain();
      private static final CoroutineDispatchers defaultDispatcher = DispatcherFactory.createDefault();
      private static final CoroutineDispatchers ioDispatcher = DispatcherFactory.createIo();
      private static final CoroutineDispatchers unconfinedDispatcher = DispatcherFactory.createUnconfined();

      private Companion() {
      }

      public final CoroutineDispatchers getMainDispatcher() {
         return mainDispatcher;
      }

      public final CoroutineDispatchers getUnconfinedDispatcher() {
         return unconfinedDispatcher;
      }
   }
}
