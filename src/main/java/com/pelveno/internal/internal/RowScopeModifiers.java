/*
 * Row scope that gives a modifier either a weight or a vertical alignment.
 */
package com.pelveno.internal.internal;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface RowScopeModifiers {
   Modifier weight(Modifier modifier, float weight, boolean fill);

   /**
    * Default-argument bridge: a non-null handler throws, and bit 2 of mask forces fill to true, so
    * mask 2 with fill false still weights with fill true.
    */
   static Modifier weight$default(RowScopeModifiers receiver, Modifier modifier, float weight, boolean fill, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: weight");
      } else {
         if ((mask & 2) != 0) {
            fill = true;
         }

         return receiver.weight(modifier, weight, fill);
      }
   }

   Modifier align(Modifier modifier, Alignment.Vertical alignment);
}
