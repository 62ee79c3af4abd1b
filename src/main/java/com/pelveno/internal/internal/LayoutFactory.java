/*
 * Composable helper that passes its nav types, composer and change flags straight to
 * NavControllers.rememberController.
 */
package com.pelveno.internal.internal;

public abstract class LayoutFactory {
   public static final NavController2 create(NavArgumentType[] navTypes, Composer $composer, int $changed) {
      return NavControllers.rememberController(navTypes, $composer, $changed);
   }
}
